package playlist;

import android.app.Activity;

import text.b_2;
import text.c_2;

import app.base.ActivityView;

public interface PlaylistView extends ActivityView {
    void openPlaylist(String str);

    void requestStoragePermission();

    void showPermissionState(int i);

    /**
     * Two view ids, two texts and two styling objects, passed through as given.
     */
    void showPlaylistMenu(Activity activity, int targetId, int secondaryTargetId, String primaryText, String secondaryText, b_2 background, c_2 focal);

    void showProgress(int i);
}
