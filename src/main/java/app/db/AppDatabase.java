/*
 * Declares the Room database with three abstract DAO getters, and NAME holds the database file
 * name.
 */
package app.db;

import androidx.room.RoomDatabase;

/**
 * The app's database: favourites, play history and stored playlists. Room builds the
 * hand-written AppDatabase_Impl beside it.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "livetv.db";

    public abstract FavouriteDao favouriteDao();

    /**
     * History rows are served through the ChannelDao type.
     */
    public abstract ChannelDao historyDao();

    public abstract PlaylistDao playlistDao();
}
