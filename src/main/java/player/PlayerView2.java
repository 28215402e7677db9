/*
 * Lists what the presenter may ask of the player screen. This covers playback and seeking, speed
 * steps, muting and volume icons, video fit, full-screen and orientation changes, playlist
 * display, titles, alerts and errors.
 */
package player;

import android.net.Uri;

import java.util.List;

import com.google.android.exoplayer2.source.MediaSource;

import model.Channel;

import app.base.ActivityView;

public interface PlayerView2 extends ActivityView {
    void setVisibility(int visibility);

    void rebuildPlayer();

    void hidePlaylist();

    void setSpeed4x();

    void setSpeed3x();

    void mute();

    void enterFullScreen(int fitMode);

    void hideOverlay(int duration);

    void exitFullScreen(int fitMode);

    void setLandscape();

    void showVolumeIcon(int resId);

    void showPauseIcon();

    void setSpeed2x();

    /**
     * Builds a playable source from a parsed URI; playStream passes the result straight to
     * playSource.
     */
    MediaSource createMediaSource(Uri parse);

    void showPlaylist();

    void seekTo(long newPos);

    void unmute();

    void updateVolumeLevel();

    void fitVideo();

    void fillVideo();

    void resetSpeed();

    void showPlayIcon();

    void setTitle(String url);

    /**
     * Takes a View visibility constant; the presenter passes GONE before playing a source.
     */
    void setPlayCircleVisibility(int i);

    void setSpeed5x();

    void setPortrait();

    void setVolumeIcon(int resId);

    void showError(String message);

    void setPlaylist(List<Channel> items);

    void playSource(MediaSource mediaSource);
}
