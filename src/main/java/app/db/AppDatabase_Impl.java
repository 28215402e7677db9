/*
 * Implements AppDatabase for Room: it creates the schema, opens the database, tracks table changes
 * and hands out one instance of each DAO. createOpenHelper wraps a RoomOpenHelper delegate at
 * version 1. Its createAllTables makes the three tables, and its onOpen keeps the connection and
 * starts invalidation tracking. TABLES is shared by dropAllTables, clearAllTables and the tracker,
 * so a new table must be listed there as well as created.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema of the three tables
 * the DAO implementations' SQL uses, and one instance of each DAO implementation.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The names must match the CREATE statements exactly, including the capital P in Playlist.
     */
    private static final String[] TABLES = {"favourite", "history", "Playlist"};

    private volatile FavouriteDao favouriteDao;

    private volatile ChannelDao historyDao;

    private volatile PlaylistDao playlistDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper records this identity string when it creates the file and compares it on
        // later opens.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `favourite` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `icon` TEXT, `url` TEXT)");
                // history has the same columns as favourite, so both hold the same channel fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `icon` TEXT, `url` TEXT)");
                // totalChannel is the only column besides the key that rejects NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storagePath` TEXT, `playlistName` TEXT, `urlPath` TEXT, `time` TEXT, `totalChannel` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // IF EXISTS lets this run even when a table is already gone.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored first so it is available before the invalidation tracker
                // is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "livetv-schema-1", "livetv-schema-1");
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(callback)
                        .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified of writes to these three tables only.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // A call on the main thread throws here, before any delete runs.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If a delete fails, finally ends the transaction without marking it successful, so
            // none of the deletes are kept.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public FavouriteDao favouriteDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO is set, and the
        // second check under the lock stops two threads from each building one.
        if (favouriteDao == null) {
            synchronized (this) {
                if (favouriteDao == null) {
                    favouriteDao = new FavouriteDao_Impl(this);
                }
            }
        }
        return favouriteDao;
    }

    @Override
    public ChannelDao historyDao() {
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
            }
        }
        return historyDao;
    }

    @Override
    public PlaylistDao playlistDao() {
        if (playlistDao == null) {
            synchronized (this) {
                if (playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
            }
        }
        return playlistDao;
    }
}
