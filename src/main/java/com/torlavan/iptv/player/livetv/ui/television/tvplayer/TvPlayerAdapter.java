/*
 * Drives an ExoPlayer on behalf of a Leanback playback glue, turning player events into the glue's
 * callbacks. setDataSource starts a new URI as HLS, and each later player error restarts the same
 * URI as another stream type until the list runs out. The prepared flag is set when the player
 * first reaches STATE_READY and cleared by reset; it gates positions, seeking and play. When the
 * host supplies a SurfaceHolder, preparedness is reported only once a surface exists. A handler
 * runnable pushes position updates while progress updating is on, and detaching from the host
 * releases the player.
 */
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

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import app.player.source.DataSourceProvider;

public class TvPlayerAdapter extends PlayerAdapter implements Player.Listener {
    /**
     * Reposts itself after every run, so once started it repeats every getUpdatePeriod() ms until
     * setProgressUpdatingEnabled removes it.
     */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            getCallback().onCurrentPositionChanged(TvPlayerAdapter.this);
            getCallback().onBufferedPositionChanged(TvPlayerAdapter.this);
            handler.postDelayed(this, getUpdatePeriod());
        }
    };
    final ExoPlayer player;
    private final DataSource.Factory dataSourceFactory;
    final Handler handler = new Handler();
    /**
     * Whether a surface holder is currently set on the player; changed only by setDisplay and
     * release.
     */
    boolean hasSurface;
    /**
     * Whether initialization of the video source has completed. Playback can't start until this is
     * true.
     */
    boolean prepared = false;
    SurfaceHolderGlueHost surfaceHolderHost;
    /**
     * The current stream URI, which onPlayerError reuses to rebuild the stream as each fallback
     * type.
     */
    Uri dataSourceUri = null;
    int displayMode;
    Context context;
    boolean buffering;
    /**
     * Which stream type onPlayerError tries next. It starts at 0 because setDataSource always tries HLS
     * first.
     */
    private int sourceIndex = 0;
    private Player.Listener videoSizeListener;

    TvPlayerAdapter(Context context) {
        this.context = context;
        player = new ExoPlayer.Builder(context).build();

        // Listen for events from the player.
        player.addListener(this);
        // Factory for the data sources read by the media sources.
        this.dataSourceFactory =
                DataSourceProvider.getDataSourceFactory(context);
    }


    /**
     * reset stops the player and clears prepared, so the new source's first STATE_READY reports
     * preparation again. Nothing is loaded when no URI is set.
     */
    private void startPlayback(MediaSource mediaSource) {
        reset();
        if (dataSourceUri != null) {
            player.setMediaSource(mediaSource);
            player.prepare();
            // Repeat the current item.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            // The size listener of the previous call is replaced, so one is attached besides the adapter itself.
            if (videoSizeListener != null) player.removeListener(videoSizeListener);
            player.addListener(videoSizeListener = new Player.Listener() {
                // Reports 1280x720 unless the video is at least 1280x720 and about 16:9 or wider.
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    if (videoSize.width >= 1280 && videoSize.height >= 720) {
                        // For example, 1920x1080 gives 1.777..., which is at least 1.77, so it is
                        // reported as is. 1440x1080 gives 1.333 and 640x480 is too small, so both
                        // are reported as 1280x720.
                        float aspect = (float) videoSize.width / (float) videoSize.height;
                        if (aspect < 1.77f) {
                            getCallback().onVideoSizeChanged(TvPlayerAdapter.this, 1280, 720);
                        } else {
                            getCallback().onVideoSizeChanged(TvPlayerAdapter.this, videoSize.width, videoSize.height);
                        }
                    } else {
                        getCallback().onVideoSizeChanged(TvPlayerAdapter.this, 1280, 720);
                    }
                }
            });
            // prepared is false after reset, so this reports buffering as started.
            notifyBufferingStartEnd();
            getCallback().onPlayStateChanged(TvPlayerAdapter.this);

        }
    }

    /**
     * Each builder wraps the URI in a MediaItem for one stream type, and all of them read through
     * the shared data source factory.
     */
    private MediaSource dashSource(Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType("application/dash+xml").build());
    }

    private MediaSource hlsSource(Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build());
    }

    private MediaSource progressiveSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
    }

    private MediaSource smoothStreamingSource(Uri uri) {
        return new SsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
    }


    /**
     * Acts only on a prepared adapter. It clears prepared, then reports buffering (since prepared
     * is now false) and, when a surface is attached, a change in prepared state.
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
    public void onPlayerError(PlaybackException error) {
        // Trace for one URI: setDataSource sets 0 and plays HLS. Successive errors move to 1
        // (progressive), 2 (HLS again), 3 (DASH) and 4 (Smooth Streaming). The fifth error wraps
        // to 0, which starts nothing and only shows the toast. A further error would begin the
        // cycle again at 1.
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
    public void onPlaybackStateChanged(int playbackState) {
        // buffering is cleared first, so every state other than STATE_BUFFERING ends buffering.
        buffering = false;
        if (playbackState == Player.STATE_READY && !prepared) {
            prepared = true;
            // Only the first STATE_READY after a reset counts, since prepared is false then. With
            // a surface host but no surface yet, the prepared notice is held back, and setDisplay
            // sends it when the surface arrives.
            if (surfaceHolderHost == null || hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            buffering = true;
        } else if (playbackState == Player.STATE_ENDED) {
            // The end of the stream updates the play state and tells the glue that playback
            // completed.
            getCallback().onPlayStateChanged(this);
            getCallback().onPlayCompleted(this);
        }
        notifyBufferingStartEnd();
    }


    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public long getCurrentPosition() {
        // Both positions report -1 until prepared; TvPlaybackGlue.fastForward checks for that to
        // skip seeking.
        return prepared ? player.getCurrentPosition() : -1;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }


    @Override
    public boolean isPlaying() {
        // Playing means prepared, the player in STATE_READY and play-when-ready set; a buffering
        // or paused player counts as not playing.
        boolean stateReady = player.getPlaybackState() == Player.STATE_READY;
        boolean willPlay = player.getPlayWhenReady();
        return prepared && stateReady && willPlay;
    }

    @Override
    public boolean isPrepared() {
        // Without a surface host only prepared matters; with one, a surface must also exist, so a
        // prepared stream whose surface was destroyed reads as not prepared here.
        return prepared && (surfaceHolderHost == null || hasSurface);
    }

    void notifyBufferingStartEnd() {
        // Reports buffering while the player buffers, and also whenever the adapter is not
        // prepared, such as just after reset.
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
        // The surface callback is removed first, so later surface events no longer call
        // setDisplay.
        if (surfaceHolderHost != null) {
            surfaceHolderHost.setSurfaceHolderCallback(null);
            surfaceHolderHost = null;
        }
        reset();
        // release calls ExoPlayer.release, after which this adapter cannot play again.
        release();
    }


    @Override
    public void pause() {
        // Acts only when actually playing, so repeated pauses send no extra callbacks.
        if (isPlaying()) {
            player.setPlayWhenReady(false);
            getCallback().onPlayStateChanged(this);
        }
    }

    @Override
    public void play() {
        // Ignored before preparation; the position callback refreshes the progress display on
        // resume.
        if (prepared && !isPlaying()) {
            player.setPlayWhenReady(true);
            getCallback().onPlayStateChanged(TvPlayerAdapter.this);
            getCallback().onCurrentPositionChanged(this);
        }
    }


    public void release() {
        // finishPreparing runs before the player is released, so the glue is told the adapter is
        // no longer prepared.
        finishPreparing();
        hasSurface = false;
        player.release();
    }

    public void reset() {
        finishPreparing();
        player.stop();
    }

    @Override
    public void seekTo(long newPosition) {
        // Seeks before preparation are dropped.
        if (!prepared) {
            return;
        }
        player.seekTo(newPosition);
    }

    public boolean setDataSource(Uri source) {
        // Null-safe comparison: passing the current URI again returns false and leaves playback
        // untouched.
        if (dataSourceUri != null ? dataSourceUri.equals(source) : source == null) {
            return false;
        }
        dataSourceUri = source;
        // Every new URI starts with HLS. onPlayerError falls back to the other stream types.
        sourceIndex = 0;
        startPlayback(hlsSource(dataSourceUri));
        return true;
    }

    void setDisplay(SurfaceHolder surfaceHolder) {
        // Acts only on a switch between having no surface and having one; a new holder while one
        // is already set, or a second null, returns early.
        boolean hadSurface = hasSurface;
        hasSurface = surfaceHolder != null;
        if (hadSurface == hasSurface) {
            return;
        }
        // Both directions notify the glue when prepared, because isPrepared depends on hasSurface.
        player.setVideoSurfaceHolder(surfaceHolder);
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
        // Removing first keeps at most one progressRunnable chain pending, even if updating is
        // enabled twice.
        handler.removeCallbacks(progressRunnable);
        if (!enabled) {
            return;
        }
        handler.postDelayed(progressRunnable, getUpdatePeriod());
    }

    int getUpdatePeriod() {
        // 16 ms, about 60 updates per second.
        return 16;
    }

    /**
     * Passes surface creation and destruction from the host on to setDisplay; size and format
     * changes are not used.
     */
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
