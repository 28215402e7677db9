/*
 * Implements FavouriteDao on a RoomDatabase against the favourite table, whose columns channel_id,
 * name, description, category, icon and url map one-to-one onto FavoriteItem fields. The
 * constructor prepares reusable statements: an insertion adapter, deletion and update adapters
 * keyed on channel_id, and shared statements for clearing the table and deleting by url. Each
 * write method first checks it is not inside a suspending transaction, then runs its statement in
 * a transaction. It marks that transaction successful only after the statement returns and ends it
 * in finally, so an exception leaves the work uncommitted. Each read method acquires a pooled
 * RoomSQLiteQuery, maps cursor rows onto new FavoriteItem objects, and closes the cursor and
 * releases the query in finally.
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

import model.FavoriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavouriteDao_Impl implements FavouriteDao {

    /**
     * Database that every statement and query here runs against; the write methods open and close
     * their transactions on it.
     */
    private final RoomDatabase database;

    /**
     * Insert statement whose bind step fills six parameters in the column order written in its
     * INSERT text.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by the item's channelId alone; the item's other fields play no part in which row is
     * removed.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites all six columns of the row whose channel_id equals the item's channelId.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared statements are acquired before use and released afterwards, so one compiled statement
     * serves repeated calls.
     */
    private final SharedSQLiteStatement clearAllStatement;

    private final SharedSQLiteStatement deleteByUrlStatement;

    /**
     * Each adapter pairs a createQuery text with a bind method, and the bind indexes must match
     * the placeholders in that text.
     */
    public FavouriteDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            // Indexes 1 to 6 follow the column list in createQuery; changing the order on only one
            // side would store values in the wrong columns.
            public void bindFavourite(SupportSQLiteStatement supportSQLiteStatement, FavoriteItem favouriteItem) {
                supportSQLiteStatement.bindLong(1, favouriteItem.channelId);
                String str = favouriteItem.name;
                // bindString rejects a null value, so null strings take the bindNull branch; the
                // same pattern repeats for parameters 3 to 6.
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                String str2 = favouriteItem.description;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                String str3 = favouriteItem.category;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str3);
                }
                String str4 = favouriteItem.icon;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str4);
                }
                String str5 = favouriteItem.url;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str5);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL when channelId is 0 and the value itself otherwise,
                // e.g. 0 gives NULL and 12 gives 12. OR ABORT makes a constraint conflict throw
                // and abort the statement.
                return "INSERT OR ABORT INTO `favourite` (`channel_id`,`name`,`description`,`category`,`icon`,`url`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                // Casts the Object to FavoriteItem, so passing any other type throws
                // ClassCastException.
                bindFavourite(supportSQLiteStatement, (FavoriteItem) obj);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            public void bindFavourite(SupportSQLiteStatement supportSQLiteStatement, FavoriteItem favouriteItem) {
                // Only the key is bound, so two items with the same channelId delete the same row,
                // whatever their other fields hold.
                supportSQLiteStatement.bindLong(1, favouriteItem.channelId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `favourite` WHERE `channel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                bindFavourite(supportSQLiteStatement, (FavoriteItem) obj);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            public void bindFavourite(SupportSQLiteStatement supportSQLiteStatement, FavoriteItem favouriteItem) {
                // Unlike the insert, a channelId of 0 is bound here as 0, not NULL; parameters 2
                // to 6 overwrite the other columns, including with NULL.
                supportSQLiteStatement.bindLong(1, favouriteItem.channelId);
                String str = favouriteItem.name;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                String str2 = favouriteItem.description;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                String str3 = favouriteItem.category;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str3);
                }
                String str4 = favouriteItem.icon;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str4);
                }
                String str5 = favouriteItem.url;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str5);
                }
                // The WHERE value repeats parameter 1, so channel_id is set to the value it
                // already has and the key does not change.
                supportSQLiteStatement.bindLong(7, favouriteItem.channelId);
            }

            @Override
            public String createQuery() {
                // On a constraint conflict OR ABORT throws, so updateFavourite never reaches
                // setTransactionSuccessful.
                return "UPDATE OR ABORT `favourite` SET `channel_id` = ?,`name` = ?,`description` = ?,`category` = ?,`icon` = ?,`url` = ? WHERE `channel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                bindFavourite(supportSQLiteStatement, (FavoriteItem) obj);
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the table is removed.
                return "DELETE FROM favourite";
            }
        };
        this.deleteByUrlStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM favourite WHERE url = ?";
            }
        };
    }

    /**
     * Returns an empty list because every column maps straight onto a numeric or String field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clearAll() {
        // Room check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back for reuse even when the delete throws.
        SupportSQLiteStatement acquire = this.clearAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The deleted-row count is dropped; clearAll reports nothing.
            acquire.executeUpdateDelete();
            // Marked successful only after the statement returns; if it throws, endTransaction
            // discards the delete.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAllStatement.release(acquire);
        }
    }

    @Override
    public int deleteByUrl(String url) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByUrlStatement.acquire();
        // A null url binds NULL, and url = NULL is never true in SQL, so the call deletes nothing
        // and returns 0.
        if (url == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, url);
        }
        this.database.beginTransaction();
        try {
            // Rows removed, e.g. 2 when two favourites share the url and 0 when none match.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByUrlStatement.release(acquire);
        }
    }

    @Override
    public FavoriteItem findByChannelId(int channelId) {
        FavoriteItem favouriteItem;
        // Pooled query with one argument slot; it is released in finally so the pool can hand it
        // out again.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favourite WHERE channel_id = ?", 1);
        acquire.bindLong(1, channelId);
        this.database.assertNotSuspendingTransaction();
        // The cursor is read directly and has to be closed, which the finally block does.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Columns are looked up by name once per call, and a missing column makes
            // getColumnIndexOrThrow throw instead of reading the wrong slot.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "channel_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "icon");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            // Only the first row is mapped; when no row has this channel_id the method returns
            // null.
            if (query.moveToFirst()) {
                favouriteItem = new FavoriteItem();
                favouriteItem.channelId = query.getInt(columnIndexOrThrow);
                // SQL NULL stays a null field; the same isNull check repeats for each text column.
                if (query.isNull(columnIndexOrThrow2)) {
                    favouriteItem.name = null;
                } else {
                    favouriteItem.name = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    favouriteItem.description = null;
                } else {
                    favouriteItem.description = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    favouriteItem.category = null;
                } else {
                    favouriteItem.category = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    favouriteItem.icon = null;
                } else {
                    favouriteItem.icon = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    favouriteItem.url = null;
                } else {
                    favouriteItem.url = query.getString(columnIndexOrThrow6);
                }
            } else {
                favouriteItem = null;
            }
            return favouriteItem;
        } finally {
            // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled query
            // is left open.
            query.close();
            acquire.release();
        }
    }

    @Override
    public int deleteFavourite(FavoriteItem favouriteItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows deleted, 0 when no row has the item's channelId.
            int handle = this.deletionAdapter.handle(favouriteItem);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertFavourite(FavoriteItem favouriteItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Any row id the insert produces is discarded; insertAndReturnId returns it.
            this.insertionAdapter.insert(favouriteItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateFavourite(FavoriteItem favouriteItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Rows changed, 0 when no row has the item's channelId.
            int handle = this.updateAdapter.handle(favouriteItem);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(FavoriteItem favouriteItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The SQLite row id of the new row; a constraint conflict throws instead, because of
            // OR ABORT.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(favouriteItem);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public FavoriteItem findByUrl(String url) {
        FavoriteItem favouriteItem;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favourite WHERE url = ?", 1);
        // As in deleteByUrl, a null url matches no row, so the method returns null.
        if (url == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "channel_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "icon");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            // When several rows share the url, only the first the cursor yields is returned, and
            // with no ORDER BY that row is not fixed.
            if (query.moveToFirst()) {
                favouriteItem = new FavoriteItem();
                favouriteItem.channelId = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    favouriteItem.name = null;
                } else {
                    favouriteItem.name = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    favouriteItem.description = null;
                } else {
                    favouriteItem.description = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    favouriteItem.category = null;
                } else {
                    favouriteItem.category = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    favouriteItem.icon = null;
                } else {
                    favouriteItem.icon = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    favouriteItem.url = null;
                } else {
                    favouriteItem.url = query.getString(columnIndexOrThrow6);
                }
            } else {
                favouriteItem = null;
            }
            return favouriteItem;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<FavoriteItem> getAll() {
        // The query has no placeholders, so it takes zero argument slots.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favourite", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "channel_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "icon");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "url");
            // Sized to the row count; an empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (query.moveToNext()) {
                FavoriteItem favouriteItem = new FavoriteItem();
                favouriteItem.channelId = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    favouriteItem.name = null;
                } else {
                    favouriteItem.name = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    favouriteItem.description = null;
                } else {
                    favouriteItem.description = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    favouriteItem.category = null;
                } else {
                    favouriteItem.category = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    favouriteItem.icon = null;
                } else {
                    favouriteItem.icon = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    favouriteItem.url = null;
                } else {
                    favouriteItem.url = query.getString(columnIndexOrThrow6);
                }
                arrayList.add(favouriteItem);
            }
            return arrayList;
        } finally {
            // Cleanup runs even if mapping a row throws.
            query.close();
            acquire.release();
        }
    }
}
