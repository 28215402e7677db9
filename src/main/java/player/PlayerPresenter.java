/*
 * Declares the presenter contract for the player screen. The activity forwards touches, control
 * clicks, intents, configuration and volume changes, and player lifecycle events here. An
 * implementation turns each of them into calls on the view.
 */
package player;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import model.Channel;

import model.FavoriteItem;

import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.source.MediaSource;

import app.base.Presenter2;

public interface PlayerPresenter extends Presenter2 {
    void seekBack(long currentPos);

    void stopPlayer(ExoPlayer player);

    void setControlsVisibility(int visibility);

    /**
     * When hasLocked is true, the shown implementation ignores the touch entirely.
     */
    void onTouch(boolean hasLocked, View v, MotionEvent event, AudioManager audioManager);

    void loadFromIntent(Intent intent);

    /**
     * The id picks the action, and each other argument matters only to the one control that reads
     * it.
     */
    void onControlAction(int id, String currentSelectedSpeed, boolean vResize, MediaSource mediaSource, int currentFullScreenState, boolean hasPlaylist);

    void addToFavorites(String media_url, FavoriteItem item);

    void playLink(String url);

    void onError(String message);

    void addToRecent(String url, Channel channel);

    void seekForward(long currentPos, long duration);

    void onPlaybackStateChanged(int playbackState);

    void playStream(String url);

    void onConfigurationChanged(Configuration configuration);

    void resumePlayer(ExoPlayer player);

    void onVolumeChanged(boolean hasSound, int currentVolume);
}
