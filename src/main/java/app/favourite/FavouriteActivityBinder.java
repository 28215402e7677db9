/*
 * Gives a FavouriteActivity its presenter by writing the activity's presenter field directly.
 */
package app.favourite;

import com.torlavan.iptv.player.livetv.ui.mobile.favourite.FavouriteActivity;

public abstract class FavouriteActivityBinder {
    public static void bindPresenter(FavouriteActivity activity, FavouritePresenterContract presenter) {
        activity.presenter = presenter;
    }
}
