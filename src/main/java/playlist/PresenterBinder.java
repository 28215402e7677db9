/*
 * Stores the given presenter in the activity's controller field and does nothing else.
 */
package playlist;

import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;

public abstract class PresenterBinder {
    public static void bindPresenter(MainActivity mainActivity, PlaylistPresenter presenter) {
        mainActivity.controller = presenter;
    }
}
