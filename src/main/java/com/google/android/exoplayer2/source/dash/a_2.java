package com.google.android.exoplayer2.source.dash;

import java.util.List;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.analytics.PlayerId;

import com.google.android.exoplayer2.source.chunk.ChunkSource;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

public interface a_2 extends ChunkSource {
    /**
     * a_3 returns an a_2 for the given manifest, index, selection, handler and observers.
     */
    interface a_3 {
        a_2 a(LoaderErrorThrower errorSource, DashManifest manifest, BaseUrlExclusionList exclusions, int index, int[] indices,
                ExoTrackSelection selection, int type, long offsetMs, boolean enabled, List formats,
                PlayerEmsgHandler.PlayerTrackEmsgHandler handler, TransferListener observer, PlayerId playerTag);
    }

    void i(DashManifest manifest, int index);

    void b(ExoTrackSelection selection);
}
