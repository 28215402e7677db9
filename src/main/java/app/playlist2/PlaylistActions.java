/*
 * Declares the calls the TV main screen forwards to its presenter, each given the Activity to act
 * on, including clicks by view id and permission-request results.
 */
package app.playlist2;

import android.app.Activity;

import app.base.Presenter2;

/**
 * The TV main screen's presenter: opens the stored playlist, a playlist from a URL, or the picker
 * of playlist files.
 */
public interface PlaylistActions extends Presenter2 {
    void loadPreviousPlaylist(Activity activity);

    void readFromUrl(Activity activity, String url);

    void loadFilePlaylist(Activity activity);

    void onViewClicked(Activity activity, int viewId);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
