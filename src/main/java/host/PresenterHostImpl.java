/*
 * Implements PresenterHost by handing favourite, history and playlist calls to the DAOs of the
 * FavoriteStoreContract, and preference calls to SettingsStore. Several interface methods with
 * different names share one DAO call, such as the three url lookups for favourites. The DAO
 * getters ask the store again on every call instead of keeping a DAO. The selected index, playlist
 * name and view mode live only in fields of this instance, so a newly built host does not have
 * them.
 */
package host;

import android.content.Context;

import java.util.List;

import app.db.ChannelDao;
import app.db.FavouriteDao;
import app.db.PlaylistDao;
import app.host.PresenterHost;
import model.Channel;
import model.FavoriteItem;
import model.PlaylistItem;
import prefs.SettingsStore;
import store.FavoriteStoreContract;

/**
 * Hands each PresenterHost call on to a DAO of the store or to the settings.
 */
public class PresenterHostImpl implements PresenterHost {
    private final FavoriteStoreContract store;
    private final SettingsStore settings;
    private String playlistName;
    private int selectedIndex;
    private int viewMode;

    /**
     * Only the store and the settings are kept; the Context is not stored.
     */
    public PresenterHostImpl(Context context, FavoriteStoreContract store, SettingsStore settings) {
        this.store = store;
        this.settings = settings;
    }

    private FavouriteDao favourites() {
        return store.getFavouriteDao();
    }

    /**
     * The Channel methods below read and write rows through the store's history DAO.
     */
    private ChannelDao history() {
        return store.getHistoryDao();
    }

    private PlaylistDao playlists() {
        return store.getPlaylistDao();
    }

    @Override
    public List getFavoriteItems() {
        return favourites().getAll();
    }

    @Override
    public FavoriteItem getFavoriteItem(int channelId) {
        return favourites().findByChannelId(channelId);
    }

    @Override
    public long insertFavoriteItem(FavoriteItem item) {
        return favourites().insertAndReturnId(item);
    }

    @Override
    public int updateFavoriteItem(FavoriteItem item) {
        return favourites().updateFavourite(item);
    }

    @Override
    public int deleteFavoriteItem(FavoriteItem item) {
        return favourites().deleteFavourite(item);
    }

    @Override
    public FavoriteItem getFavourite(String url) {
        // getFavourite, findFavorite and getFavoriteByUrl all run this same findByUrl lookup.
        return favourites().findByUrl(url);
    }

    @Override
    public FavoriteItem findFavorite(String url) {
        return favourites().findByUrl(url);
    }

    @Override
    public FavoriteItem getFavoriteByUrl(String url) {
        return favourites().findByUrl(url);
    }

    @Override
    public void insertFavourite(FavoriteItem item) {
        // insertFavourite, addFavorite and insertFavorite all use the DAO's insertFavourite and
        // return nothing, unlike insertFavoriteItem, which returns the long from
        // insertAndReturnId.
        favourites().insertFavourite(item);
    }

    @Override
    public void addFavorite(FavoriteItem item) {
        favourites().insertFavourite(item);
    }

    @Override
    public void insertFavorite(FavoriteItem item) {
        favourites().insertFavourite(item);
    }

    @Override
    public void clearFavorites() {
        favourites().clearAll();
    }

    @Override
    public void setTempRecentLink(String url) {
        settings.setTempRecentLink(url);
    }

    @Override
    public Channel getChannelByUrl(String url) {
        return history().findChannelByUrl(url);
    }

    @Override
    public Channel findChannel(String url) {
        return history().findChannelByUrl(url);
    }

    @Override
    public Channel getRecentByUrl(String url) {
        return history().findChannelByUrl(url);
    }

    @Override
    public long insertChannel(Channel channel) {
        // insertChannel and insertRecent share this insert and return its long result.
        return history().insertChannel(channel);
    }

    @Override
    public long insertRecent(Channel channel) {
        return history().insertChannel(channel);
    }

    @Override
    public List getAllRecent() {
        return history().getAllChannels();
    }

    @Override
    public int deleteRecent(String url) {
        return history().deleteByUrl(url);
    }

    @Override
    public void deleteAllRecent() {
        history().clearChannels();
    }

    @Override
    public List getPlaylists() {
        return playlists().getAll();
    }

    @Override
    public PlaylistItem getPlaylistByPath(String path) {
        return playlists().findByPath(path);
    }

    @Override
    public PlaylistItem findPlaylist(String path) {
        return playlists().findByPath(path);
    }

    @Override
    public void insertPlaylist(PlaylistItem item) {
        playlists().insert(item);
    }

    @Override
    public void updatePlaylistDate(String date, String path) {
        playlists().updateTime(date, path);
    }

    @Override
    public int deletePlaylist(int id) {
        return playlists().deleteById(id);
    }

    @Override
    public void removePlaylist(String path) {
        playlists().delete(path);
    }

    @Override
    public void clearPlaylists() {
        playlists().deleteAll();
    }

    @Override
    public int getPlaylistCount() {
        // Loads every playlist row and counts them, so the cost grows with the table.
        return playlists().getAll().size();
    }

    @Override
    public void filterPlaylists(String path) {
        // Only stores the path as the current playlist path, the same as selectPlaylist.
        settings.setM3uPath(path);
    }

    @Override
    public void selectPlaylist(String path) {
        settings.setM3uPath(path);
    }

    @Override
    public String getPreferenceString(String defaultValue) {
        return settings.getM3uPath(defaultValue);
    }

    @Override
    public String getPlaylistUrl() {
        // Reads the stored playlist path with a null default, finds the playlist row with that
        // path and returns its url; with no matching row it returns null.
        PlaylistItem item = playlists().findByPath(settings.getM3uPath(null));
        return item == null ? null : item.getUrl();
    }

    @Override
    public void setPlaylistName(String name) {
        playlistName = name;
    }

    @Override
    public void setSelectedIndex(int index) {
        // Kept in memory only, unlike the device choice, the launch flag and the rating, which go
        // to settings.
        selectedIndex = index;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setViewMode(int mode) {
        viewMode = mode;
    }

    @Override
    public int getDeviceChosen() {
        return settings.getDeviceChosen();
    }

    @Override
    public void setDeviceChosen(int device) {
        settings.setDeviceChosen(device);
    }

    @Override
    public boolean isFirstTimeLaunch() {
        return settings.isFirstTimeLaunch();
    }

    @Override
    public void setFirstTimeLaunch(boolean firstTime) {
        settings.setFirstTimeLaunch(firstTime);
    }

    @Override
    public int getRating() {
        return settings.getRating();
    }

    @Override
    public void setRating(int rating) {
        settings.setRating(rating);
    }
}
