/*
 * Injects a RecentPresenter into a RecentActivity by writing its presenter field directly, with no
 * checks.
 */
package app.recent;

import com.torlavan.iptv.player.livetv.ui.mobile.recent.RecentActivity;

public abstract class RecentBinder {
    public static void setPresenter(RecentActivity recentActivity, RecentPresenter presenter) {
        recentActivity.presenter = presenter;
    }
}
