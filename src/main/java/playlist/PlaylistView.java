/*
 * View contract the presenter drives: opening a playlist path, showing permission state, a
 * tap-target menu with its background and focal shape, and progress. The other view calls the
 * presenter makes come through ActivityView.
 */
package playlist;

import android.app.Activity;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptFocal;

import app.base.ActivityView;

public interface PlaylistView extends ActivityView {
    void openPlaylist(String path);

    void requestStoragePermission();

    void showPermissionState(int state);

    void showPlaylistMenu(Activity activity, int targetId, int secondaryTargetId, String primaryText, String secondaryText, PromptBackground background, PromptFocal focal);

    void showProgress(int pending);
}
