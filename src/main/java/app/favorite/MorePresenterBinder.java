/*
 * Injects a MorePresenter into a MoreActivity by assigning the activity's presenter field
 * directly.
 */
package app.favorite;

import com.torlavan.iptv.player.livetv.ui.mobile.more.MoreActivity;

public abstract class MorePresenterBinder {

    public static void bindPresenter(MoreActivity moreActivity, MorePresenter presenter) {
        moreActivity.presenter = presenter;
    }
}
