/*
 * Builds a VideosProvider for favourites, handing it FavoriteItem::getUrl to read each item's url.
 */
package playlist;

import model.FavoriteItem;

/**
 * Next and previous favourite of the favourites list the TV player was opened from.
 */
public class FavVideosProvider extends VideosProvider<FavoriteItem> {
    public FavVideosProvider() {
        super(FavoriteItem::getUrl);
    }
}
