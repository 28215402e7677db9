package app.db;

import java.util.List;

/**
 * Access to saved favourites, looked up by channel id or by url.
 */
public interface FavouriteDao {
    List<app.model.FavoriteItem> getAll();

    app.model.FavoriteItem findByChannelId(int channelId);

    app.model.FavoriteItem findByUrl(String url);

    void insertFavourite(app.model.FavoriteItem favourite);

    long insertAndReturnId(app.model.FavoriteItem favourite);

    int deleteFavourite(app.model.FavoriteItem favourite);

    int updateFavourite(app.model.FavoriteItem favourite);

    int deleteByUrl(String url);

    void clearAll();
}
