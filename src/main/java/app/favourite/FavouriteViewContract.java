/*
 * Callbacks the presenter uses to show the favourites list or one item's details.
 */
package app.favourite;

import java.util.List;

import app.base.ActivityView;
import model.FavoriteItem;

public interface FavouriteViewContract extends ActivityView {
    void showFavourites(List list);
    void showChannelDetails(FavoriteItem item);
}
