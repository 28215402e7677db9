/*
 * Lists the operations the app needs on its stored data: direct access to the three DAOs, plus
 * favourite lookup, insert and delete by url, and clearing each table. FavoriteStore implements it
 * over Room.
 */
package store;

import java.util.List;

import app.db.ChannelDao;
import app.db.FavouriteDao;
import app.db.PlaylistDao;
import model.FavoriteItem;

/**
 * The app's stored data: favourites, play history and playlists.
 */
public interface FavoriteStoreContract {
    FavouriteDao getFavouriteDao();

    ChannelDao getHistoryDao();

    PlaylistDao getPlaylistDao();

    /**
     * Finds a favourite by its stream url.
     */
    FavoriteItem findByUrl(String url);

    int deleteByUrl(String url);

    void insert(FavoriteItem item);

    List<FavoriteItem> getFavorites();

    void clearFavorites();

    void clearHistory();

    void clearPlaylists();
}
