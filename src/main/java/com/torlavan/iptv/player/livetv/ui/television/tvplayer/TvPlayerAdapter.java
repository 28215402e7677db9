package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import o3.m_2;

import q1.e3_2;
import q1.l2_2;
import q1.p2_2;
import q1.v1_2;

import r3.b0_2;

import t2.h0_2;
import t2.u_2;

/**
 * Leanback player adapter that plays one URI and, whenever playback fails, retries it as another
 * stream type.
 */
public class TvPlayerAdapter extends PlayerAdapter implements p2_2.d_2 {
    /**
     * Reposts itself every getUpdatePeriod() ms until setProgressUpdatingEnabled(false) removes
     * it.
     */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            getCallback().onCurrentPositionChanged(TvPlayerAdapter.this);
            getCallback().onBufferedPositionChanged(TvPlayerAdapter.this);
            handler.postDelayed(this, getUpdatePeriod());
        }
    };
    final e3_2 player;
    private final m_2.a_2 dataSourceFactory;
    final Handler handler = new Handler();
    boolean hasSurface;
    /**
     * Whether initialization of the video source has completed. Playback can't start until this is
     * true.
     */
    boolean prepared = false;
    SurfaceHolderGlueHost surfaceHolderHost;
    Uri dataSourceUri = null;
    int displayMode;
    Context context;
    boolean buffering;
    /**
     * Which stream type R0 tries next. It starts at 0 because setDataSource always tries HLS
     * first.
     */
    private int sourceIndex = 0;

    TvPlayerAdapter(Context context) {
        this.context = context;
        player = new e3_2.a_2(context).a();

        // Listen for events from the player.
        player.j(this);
        // Factory for the data sources read by the media sources.
        this.dataSourceFactory =
                b1.a_2.b(context);
    }


    /**
     * reset() runs even when no URI is set, so this stops the current item even if nothing new
     * starts.
     */
    private void startPlayback(u_2 mediaSource) {
        reset();
        if (dataSourceUri != null) {
            player.l0(mediaSource);
            player.f();
            // Repeat the current item.
            player.m0(1);
            // A new listener is attached on every call, in addition to the adapter itself.
            player.j(new p2_2.d_2() {
                // Reports 1280x720 unless the video is at least 1280x720 and about 16:9 or wider.
                @Override
                public void c(b0_2 videoSize) {
                    if (videoSize.b >= 1280 && videoSize.c >= 720) {
                        // Example: 1920x1080 gives 1.777..., which is not below 1.77, so it is
                        // reported unchanged. 1920x1200 gives 1.6 and is reported as 1280x720.
                        float aspect = (float) videoSize.b / (float) videoSize.c;
                        if (aspect < 1.77f) {
                            getCallback().onVideoSizeChanged(TvPlayerAdapter.this, 1280, 720);
                        } else {
                            getCallback().onVideoSizeChanged(TvPlayerAdapter.this, videoSize.b, videoSize.c);
                        }
                    } else {
                        getCallback().onVideoSizeChanged(TvPlayerAdapter.this, 1280, 720);
                    }
                }
            });
            notifyBufferingStartEnd();
            getCallback().onPlayStateChanged(TvPlayerAdapter.this);

        }
    }

    private u_2 dashSource(Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory)
                .a(new v1_2.c_2().f(uri).d("application/dash+xml").a());
    }

    private u_2 hlsSource(Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory)
                .a(new v1_2.c_2().f(uri).d("application/x-mpegURL").a());
    }

    private u_2 progressiveSource(Uri uri) {
        return new h0_2.b_2(dataSourceFactory)
                .b(new v1_2.c_2().f(uri).a());
    }

    private u_2 smoothStreamingSource(Uri uri) {
        return new SsMediaSource.Factory(dataSourceFactory)
                .a(new v1_2.c_2().f(uri).a());
    }


    /**
     * Despite its name, this clears the prepared flag. It does nothing if the flag is already
     * false, so repeated calls notify only once.
     */
    void finishPreparing() {
        if (!prepared) {
            return;
        }
        prepared = false;
        notifyBufferingStartEnd();
        if (hasSurface) {
            getCallback().onPreparedStateChanged(this);
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    // On each error, retry with the next source type; after all have failed, show an error.
    @Override
    public void R0(l2_2 error) {
        sourceIndex++;
        if (sourceIndex >= 5) sourceIndex = 0;
        switch (sourceIndex) {
            case 1:
                startPlayback(progressiveSource(dataSourceUri));
                break;
            case 2:
                startPlayback(hlsSource(dataSourceUri));
                break;
            case 3:
                startPlayback(dashSource(dataSourceUri));
                break;
            case 4:
                startPlayback(smoothStreamingSource(dataSourceUri));
                break;
            default:
                Toast.makeText(context, "ERROR PLAYING", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void T(int playbackState) {
        // buffering is true only while the last reported state is 2. Any other state clears it.
        buffering = false;
        // prepared is reported only when a surface is present, or when the host has no surface.
        // Otherwise setDisplay reports it once the surface arrives.
        if (playbackState == 3 && !prepared) {
            prepared = true;
            if (surfaceHolderHost == null || hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        } else if (playbackState == 2) {
            buffering = true;
        } else if (playbackState == 4) {
            getCallback().onPlayStateChanged(this);
            getCallback().onPlayCompleted(this);
        }
        notifyBufferingStartEnd();
    }


    @Override
    public long getBufferedPosition() {
        return player.j0();
    }

    @Override
    public long getCurrentPosition() {
        // -1 signals "unknown" until prepared. The glue checks for it before seeking.
        return prepared ? player.getCurrentPosition() : -1;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }


    @Override
    public boolean isPlaying() {
        boolean stateReady = player.r() == 3;
        boolean willPlay = player.l();
        return prepared && stateReady && willPlay;
    }

    @Override
    public boolean isPrepared() {
        // With a surface host, being prepared also needs a live surface.
        return prepared && (surfaceHolderHost == null || hasSurface);
    }

    void notifyBufferingStartEnd() {
        // While not yet prepared, the adapter reports buffering even if the last state was not 2.
        getCallback().onBufferingStateChanged(this, buffering || !prepared);
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHolderHost = ((SurfaceHolderGlueHost) host);
            surfaceHolderHost.setSurfaceHolderCallback(new SurfaceCallback());
        }
    }

    @Override
    public void onDetachedFromHost() {
        // The surface callback is detached first, so a later surface event cannot reach the
        // released player.
        if (surfaceHolderHost != null) {
            surfaceHolderHost.setSurfaceHolderCallback(null);
            surfaceHolderHost = null;
        }
        reset();
        release();
    }


    @Override
    public void pause() {
        if (isPlaying()) {
            player.z(false);
            getCallback().onPlayStateChanged(this);
        }
    }

    @Override
    public void play() {
        if (prepared && !isPlaying()) {
            player.z(true);
            getCallback().onPlayStateChanged(TvPlayerAdapter.this);
            getCallback().onCurrentPositionChanged(this);
        }
    }


    public void release() {
        // Runs first so that listeners hear the prepared state drop before the player goes.
        finishPreparing();
        hasSurface = false;
        player.release();
    }

    public void reset() {
        finishPreparing();
        player.o0();
    }

    @Override
    public void seekTo(long newPosition) {
        if (!prepared) {
            return;
        }
        player.F(newPosition);
    }

    public boolean setDataSource(Uri source) {
        // Null-safe comparison. The same URI, or null twice, returns false and leaves playback
        // untouched.
        if (dataSourceUri != null ? dataSourceUri.equals(source) : source == null) {
            return false;
        }
        dataSourceUri = source;
        // Every new URI starts with HLS. R0 falls back to the other stream types.
        startPlayback(hlsSource(dataSourceUri));
        return true;
    }

    void setDisplay(SurfaceHolder surfaceHolder) {
        boolean hadSurface = hasSurface;
        hasSurface = surfaceHolder != null;
        // Only a change between having and not having a surface is acted on. Repeated create or
        // destroy events are ignored.
        if (hadSurface == hasSurface) {
            return;
        }
        player.n0(surfaceHolder);
        // Both branches notify because isPrepared() depends on hasSurface. A surface arriving or
        // leaving flips it while prepared stays true.
        if (hasSurface) {
            if (prepared) {
                getCallback().onPreparedStateChanged(TvPlayerAdapter.this);
            }
        } else {
            if (prepared) {
                getCallback().onPreparedStateChanged(TvPlayerAdapter.this);
            }
        }
    }

    @Override
    public void setProgressUpdatingEnabled(final boolean enabled) {
        // Removed first so that enabling twice cannot run two update loops.
        handler.removeCallbacks(progressRunnable);
        if (!enabled) {
            return;
        }
        handler.postDelayed(progressRunnable, getUpdatePeriod());
    }

    int getUpdatePeriod() {
        // 16 ms is about 60 position updates per second.
        return 16;
    }

    class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            setDisplay(null);
        }
    }
}
