package com.google.android.exoplayer2.source.dash;

import java.util.List;

import selection.StreamSelection;

import upstream.ErrorSource;
import upstream.TransferObserver;

import playback.PlayerTag;

import chunk.ChunkSourceBase;

import manifest.StreamManifest;

import baseurls.UrlExclusions;

public interface a_2 extends ChunkSourceBase {
    /**
     * a_3 returns an a_2 for the given manifest, index, selection, handler and observers.
     */
    interface a_3 {
        a_2 a(ErrorSource errorSource, StreamManifest manifest, UrlExclusions exclusions, int index, int[] indices,
                StreamSelection selection, int type, long offsetMs, boolean enabled, List formats,
                e_2.c_2 handler, TransferObserver observer, PlayerTag playerTag);
    }

    void i(StreamManifest manifest, int index);

    void b(StreamSelection selection);
}
