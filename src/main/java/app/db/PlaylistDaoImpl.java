/*
 * Stores and reads PlaylistItem rows in the playlist table through Room. The constructor builds
 * the SQL once, as entity adapters and shared statements. Each write binds values, runs inside a
 * transaction that commits only if the statement completes, and releases its statement in a
 * finally block. Each read copies cursor rows into new PlaylistItem objects through their setters.
 * The adapters and deleteById key rows on playlistId; updateTime, delete and findByPath address
 * them by storagePath; deleteAll and getAll act on the whole table.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.PlaylistItem;

public final class PlaylistDaoImpl implements PlaylistDao {
    private final RoomDatabase database;
    /**
     * The adapters take a whole PlaylistItem and bind its getters; the shared statements below
     * take loose values that each method binds itself.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement updateTimeStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByPathStatement;
    private final SharedSQLiteStatement deleteByIdStatement;

    public PlaylistDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<PlaylistItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 inserts playlistId
                // NULL and one with id 5 inserts 5. OR ABORT throws on a constraint conflict
                // instead of overwriting.
                return "INSERT OR ABORT INTO `Playlist` (`playlistId`,`storagePath`,`playlistName`,`urlPath`,`time`,`totalChannel`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
                // Bind order follows the column list: id, storagePath, playlistName, urlPath,
                // time, then totalChannel.
                stmt.bindLong(1, value.getId());
                if (value.getStoragePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStoragePath());
                }
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPlaylistName());
                }
                if (value.getUrlPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrlPath());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTime());
                }
                // totalChannel is bound directly as a number, with no null branch, unlike the four
                // string columns.
                stmt.bindLong(6, value.getTotalChannel());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PlaylistItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // The table is quoted here as `Playlist` and written as playlist in the queries
                // below; SQLite matches table names regardless of case, so both reach the same
                // table.
                return "DELETE FROM `Playlist` WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlaylistItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // The id fills both the SET at 1 and the WHERE at 7, so the row keeps its
                // playlistId while every other column is overwritten; a null getter writes NULL.
                return "UPDATE OR ABORT `Playlist` SET `playlistId` = ?,`storagePath` = ?,`playlistName` = ?,`urlPath` = ?,`time` = ?,`totalChannel` = ? WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistItem value) {
                stmt.bindLong(1, value.getId());
                if (value.getStoragePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStoragePath());
                }
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPlaylistName());
                }
                if (value.getUrlPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrlPath());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTime());
                }
                stmt.bindLong(6, value.getTotalChannel());
                stmt.bindLong(7, value.getId());
            }
        };
        this.updateTimeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Changes only the time column of each row with the given storagePath; a null
                // storagePath matches no row.
                return "UPDATE playlist SET time = ? WHERE storagePath =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlist";
            }
        };
        this.deleteByPathStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlist WHERE storagePath = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Keyed on playlistId like the deletion adapter, but it takes a bare int, so
                // callers need no PlaylistItem.
                return "DELETE FROM playlist WHERE playlistId = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void updateTime(String time, String storagePath) {
        // Throws if called inside a suspending coroutine transaction; every DAO method in this
        // class checks this first.
        this.database.assertNotSuspendingTransaction();
        // Takes the cached compiled statement, or a fresh one if it is busy; the finally releases
        // it after use.
        SupportSQLiteStatement acquire = this.updateTimeStatement.acquire();
        // A null time stores NULL in the time column of the matching rows.
        if (time == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, time);
        }
        if (storagePath == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, storagePath);
        }
        // Binding happens before the transaction starts; the update commits only if
        // executeUpdateDelete returns normally.
        this.database.beginTransaction();
        try {
            // The changed-row count is discarded, so callers cannot tell whether any row had that
            // storagePath.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateTimeStatement.release(acquire);
        }
    }

    @Override
    public int deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // The int id widens to long for binding; there is no null case.
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // Returns the count of deleted rows, 0 when no row has that playlistId.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public int delete(String storagePath) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByPathStatement.acquire();
        // A null path compares as = NULL, which matches nothing, so delete(null) returns 0.
        if (storagePath == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, storagePath);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByPathStatement.release(acquire);
        }
    }

    @Override
    public long insert(PlaylistItem playlistItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the new row; an abort on conflict throws
            // instead, and endTransaction then rolls back.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(playlistItem);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Removes every row, since the SQL has no WHERE clause; the row count is not returned.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public PlaylistItem findByPath(String path) {
        String s = "SELECT * FROM playlist WHERE storagePath = ?";
        // A pooled query with one argument slot for the single placeholder; the finally releases
        // it.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(s, 1);
        if (path == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, path);
        }
        this.database.assertNotSuspendingTransaction();
        // Starts as null and stays null when no row matches, so findByPath returns null in that
        // case.
        PlaylistItem playlistItem = null;
        // false means the cursor is not first copied into memory, and null means the query takes
        // no cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Positions are resolved by column name once, before any row is read; a missing column
            // throws IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playlistId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "storagePath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playlistName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "urlPath");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "totalChannel");
            // Only the first matching row is used; other rows with the same storagePath are
            // ignored.
            if (cursorQuery.moveToFirst()) {
                playlistItem = new PlaylistItem();
                playlistItem.setId(cursorQuery.getInt(columnIndexOrThrow));
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    playlistItem.setStoragePath(null);
                } else {
                    playlistItem.setStoragePath(cursorQuery.getString(columnIndexOrThrow2));
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    playlistItem.setPlaylistName(null);
                } else {
                    playlistItem.setPlaylistName(cursorQuery.getString(columnIndexOrThrow3));
                }
                if (cursorQuery.isNull(columnIndexOrThrow4)) {
                    playlistItem.setUrlPath(null);
                } else {
                    playlistItem.setUrlPath(cursorQuery.getString(columnIndexOrThrow4));
                }
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    playlistItem.setTime(null);
                } else {
                    playlistItem.setTime(cursorQuery.getString(columnIndexOrThrow5));
                }
                // totalChannel is read with getInt and no isNull check, matching how insert binds
                // it as a number.
                playlistItem.setTotalChannel(cursorQuery.getInt(columnIndexOrThrow6));
            }
        } finally {
            // The cursor is closed and the query released even when mapping throws; the return
            // after the finally runs only if nothing threw.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
        return playlistItem;
    }

    @Override
    public List getAll() {
        String s = "SELECT * FROM playlist";
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(s, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playlistId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "storagePath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playlistName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "urlPath");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "totalChannel");
            // Sized to the row count; an empty table yields an empty list rather than null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // The cursor starts before the first row, so each moveToNext reads one row until it
            // returns false. The query has no ORDER BY, so the order is whatever SQLite returns.
            while (cursorQuery.moveToNext()) {
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.setId(cursorQuery.getInt(columnIndexOrThrow));
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    playlistItem.setStoragePath(null);
                } else {
                    playlistItem.setStoragePath(cursorQuery.getString(columnIndexOrThrow2));
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    playlistItem.setPlaylistName(null);
                } else {
                    playlistItem.setPlaylistName(cursorQuery.getString(columnIndexOrThrow3));
                }
                if (cursorQuery.isNull(columnIndexOrThrow4)) {
                    playlistItem.setUrlPath(null);
                } else {
                    playlistItem.setUrlPath(cursorQuery.getString(columnIndexOrThrow4));
                }
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    playlistItem.setTime(null);
                } else {
                    playlistItem.setTime(cursorQuery.getString(columnIndexOrThrow5));
                }
                playlistItem.setTotalChannel(cursorQuery.getInt(columnIndexOrThrow6));
                arrayList.add(playlistItem);
            }
            return arrayList;
        } finally {
            // Runs once the list is built, freeing the cursor and the pooled query before the list
            // reaches the caller.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}
