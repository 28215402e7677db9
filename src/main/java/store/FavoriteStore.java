/*
 * Every instance shares one Room database held in a static field, which is built with the first
 * application context seen and rebuilt only when a different one comes in. Each method then passes
 * its work to the favourite, history or playlist DAO of that database.
 */
package store;

import android.content.Context;

import androidx.room.Room;

import java.util.List;

import app.db.AppDatabase;
import app.db.ChannelDao;
import app.db.FavouriteDao;
import app.db.PlaylistDao;
import model.FavoriteItem;

/**
 * Holds the app's one AppDatabase, opened on first use for the running application. The TV
 * screens call it on the main thread, so the database allows main-thread queries.
 */
public class FavoriteStore implements FavoriteStoreContract {
    /**
     * Shared by every FavoriteStore. It is read and replaced only inside the synchronized open.
     */
    private static AppDatabase database;
    /**
     * The application context that database was built with, compared by identity to decide whether
     * it can be reused.
     */
    private static Context databaseOwner;

    private final AppDatabase db;

    public FavoriteStore(Context context) {
        // Passing the application context means activities and fragments all resolve to the same
        // context, so they share one database.
        db = open(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads arriving at once can't both build a database.
     */
    private static synchronized AppDatabase open(Context app) {
        // A null database means first use. A different context object means a new application, and
        // a fresh database is built for it.
        if (database == null || databaseOwner != app) {
            database = Room.databaseBuilder(app, AppDatabase.class, AppDatabase.NAME)
                    .allowMainThreadQueries()
                    .build();
            databaseOwner = app;
        }
        return database;
    }

    @Override
    public FavouriteDao getFavouriteDao() {
        return db.favouriteDao();
    }

    @Override
    public ChannelDao getHistoryDao() {
        return db.historyDao();
    }

    @Override
    public PlaylistDao getPlaylistDao() {
        return db.playlistDao();
    }

    @Override
    public FavoriteItem findByUrl(String url) {
        return db.favouriteDao().findByUrl(url);
    }

    @Override
    public int deleteByUrl(String url) {
        return db.favouriteDao().deleteByUrl(url);
    }

    @Override
    public void insert(FavoriteItem item) {
        db.favouriteDao().insertFavourite(item);
    }

    @Override
    public List<FavoriteItem> getFavorites() {
        return db.favouriteDao().getAll();
    }

    @Override
    public void clearFavorites() {
        db.favouriteDao().clearAll();
    }

    @Override
    public void clearHistory() {
        db.historyDao().clearChannels();
    }

    @Override
    public void clearPlaylists() {
        db.playlistDao().deleteAll();
    }
}
