/*
 * Declares favourite-table access: lookups by channel id or url, listing all, inserting with or
 * without the new id, update, delete by item or url, and clearing.
 */
package app.db;

import java.util.List;

public interface FavouriteDao {
    List<model.FavoriteItem> getAll();

    model.FavoriteItem findByChannelId(int channelId);

    model.FavoriteItem findByUrl(String url);

    void insertFavourite(model.FavoriteItem favourite);

    long insertAndReturnId(model.FavoriteItem favourite);

    int deleteFavourite(model.FavoriteItem favourite);

    int updateFavourite(model.FavoriteItem favourite);

    int deleteByUrl(String url);

    void clearAll();
}
