/*
 * Builds and shows the playlist screen's two storage permission alert dialogs. In each, the
 * positive button calls into the activity's presenter, and the cancel button has no listener, so
 * it only dismisses the dialog. Nothing is kept after show, so each call shows a new dialog.
 */
package dialog;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;

/**
 * The playlist screen's storage permission dialogs: why the permission is asked for (OK asks the
 * system), and where to allow it once it was turned down (opens the app's settings).
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void requestStoragePermission(PlaylistActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.storage_permission_needed)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.presenter.requestStoragePermission(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The positive button goes through the presenter's openAppSettings, not the permission
     * request.
     */
    public static void continueDownload(PlaylistActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.storage_permission_settings)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> activity.presenter.openAppSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
