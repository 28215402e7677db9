/*
 * Declares the storage calls presenters reach through the host, grouped by kind: favourites looked
 * up by channel id or by url, recent channels by url, playlists by path or by id, and single
 * settings values with getters and setters.
 */
package app.host;

import java.util.List;

import model.Channel;
import model.FavoriteItem;
import model.PlaylistItem;

/**
 * The data every presenter reaches through getModule(): favourites, play history (recent),
 * stored playlists and settings. Names that differ but do the same work are kept side by side,
 * as the presenters call them.
 */
public interface PresenterHost {
    List getFavoriteItems();

    /**
     * Looks up by channel id, unlike the url lookups below.
     */
    FavoriteItem getFavoriteItem(int channelId);

    long insertFavoriteItem(FavoriteItem item);

    int updateFavoriteItem(FavoriteItem item);

    int deleteFavoriteItem(FavoriteItem item);

    FavoriteItem getFavourite(String url);

    /**
     * Returns null when the url has no favourite; MorePresenterImpl relies on that null before
     * calling addFavorite.
     */
    FavoriteItem findFavorite(String url);

    FavoriteItem getFavoriteByUrl(String url);

    void insertFavourite(FavoriteItem item);

    void addFavorite(FavoriteItem item);

    void insertFavorite(FavoriteItem item);

    void clearFavorites();

    /** Keeps the link of the stream being opened as the temporary recent link. */
    void setTempRecentLink(String url);

    Channel getChannelByUrl(String url);

    Channel findChannel(String url);

    Channel getRecentByUrl(String url);

    long insertChannel(Channel channel);

    long insertRecent(Channel channel);

    List getAllRecent();

    int deleteRecent(String url);

    void deleteAllRecent();

    List getPlaylists();

    PlaylistItem getPlaylistByPath(String path);

    PlaylistItem findPlaylist(String path);

    void insertPlaylist(PlaylistItem item);

    void updatePlaylistDate(String date, String path);

    /**
     * Removes by numeric id, while removePlaylist below takes the path.
     */
    int deletePlaylist(int id);

    void removePlaylist(String path);

    void clearPlaylists();

    int getPlaylistCount();

    /** Stores the chosen playlist's path as the one to open. */
    void filterPlaylists(String path);

    void selectPlaylist(String path);

    /** The stored playlist path, or defaultValue when none is stored. */
    String getPreferenceString(String defaultValue);

    String getPlaylistUrl();

    void setPlaylistName(String name);

    void setSelectedIndex(int index);

    int getSelectedIndex();

    void setViewMode(int mode);

    int getDeviceChosen();

    void setDeviceChosen(int device);

    boolean isFirstTimeLaunch();

    void setFirstTimeLaunch(boolean firstTime);

    int getRating();

    void setRating(int rating);
}
