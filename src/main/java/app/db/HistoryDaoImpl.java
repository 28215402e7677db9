/*
 * Stores and reads Channel rows in the history table through Room. The constructor builds one
 * insert adapter, two entity adapters and two shared delete statements, all tied to the same
 * RoomDatabase. Each write method binds a Channel or a url into one of these and runs it inside a
 * transaction that commits only if the statement completes. Each read method runs a pooled SELECT
 * and copies cursor columns into new Channel objects. Each statement, cursor or query acquired
 * here is closed or released in a finally block, so pooled objects go back even when the SQL
 * throws.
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

import model.Channel;

/**
 * Implements the ChannelDao methods against the history table; all its state is final and set once
 * in the constructor.
 */
public final class HistoryDaoImpl implements ChannelDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByUrlStatement;

    /**
     * Builds every adapter and statement once per DAO instance; each keeps the database so it can
     * compile its SQL and reuse it across calls.
     */
    public HistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL when the bound id is 0, so a new Channel with id 0
                // inserts channel_id NULL and one with id 7 inserts 7. OR ABORT makes any
                // constraint conflict fail the statement with an exception instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `history` (`channel_id`,`name`,`description`,`category`,`icon`,`url`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // Placeholders are 1-based and follow the INSERT column list: 1 id, 2 name, 3
                // description, 4 category, 5 icon, 6 url.
                stmt.bindLong(1, value.id);
                // Each nullable string goes through bindNull when null, because bindString rejects
                // a null value.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.category == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.category);
                }
                if (value.icon == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.icon);
                }
                if (value.url == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.url);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // Deletes by channel_id alone; the other fields of the passed Channel play no
                // part.
                return "DELETE FROM `history` WHERE `channel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // Overwrites every column of the row whose channel_id equals the entity's id. The
                // id is bound twice, at 1 for SET and at 7 for WHERE, so the row keeps its key,
                // and null fields become NULL columns.
                return "UPDATE OR ABORT `history` SET `channel_id` = ?,`name` = ?,`description` = ?,`category` = ?,`icon` = ?,`url` = ? WHERE `channel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.category == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.category);
                }
                if (value.icon == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.icon);
                }
                if (value.url == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.url);
                }
                stmt.bindLong(7, value.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no placeholders, so clearChannels binds nothing before executing it.
                final String _query = "DELETE FROM history";
                return _query;
            }
        };
        this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM history WHERE url = ?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        // Returns an immutable empty list; adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public long insertChannel(final Channel channel) {
        // Room throws here if the call runs inside a suspending coroutine transaction; every DAO
        // method in this class makes this check.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the new row; an abort on conflict throws
            // instead of returning.
            long _result = insertionAdapter.insertAndReturnId(channel);
            // Marking success before endTransaction is what commits; if the insert throws, this
            // line is skipped and endTransaction rolls back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Channel findChannelByUrl(final String url) {
        final String _sql = "SELECT * FROM history WHERE url = ?";
        // Borrows a pooled query with one argument slot, matching the single ? in the SQL; release
        // in the finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url is bound as NULL, and url = NULL is never true in SQL, so
        // findChannelByUrl(null) returns null even if rows with a null url exist.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        database.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null means no cancellation
        // signal; the finally closes the cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read, so the column
            // order of SELECT * does not matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final Channel _result;
            // Only the first matching row is read: if two rows share the url, the second is
            // ignored, and with no match the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new Channel();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.category = null;
                } else {
                    _result.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _result.icon = null;
                } else {
                    _result.icon = _cursor.getString(_cursorIndexOfIcon);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.url = null;
                } else {
                    _result.url = _cursor.getString(_cursorIndexOfUrl);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor frees the result rows; releasing the query then hands it back to
            // the pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByUrl(final String url) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement, or a new one if another caller holds
        // it; release in the finally gives it back.
        final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
        int _argIndex = 1;
        // A null url matches no row, so deleteByUrl(null) returns 0.
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            // The count of removed rows is returned, for example 2 when two history entries share
            // the url.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByUrlStatement.release(_stmt);
        }
    }

    @Override
    public void clearChannels() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The row count is discarded, so clearChannels reports nothing about how many rows
            // were removed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Channel> getAllChannels() {
        final String _sql = "SELECT * FROM history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            // The list is sized to the row count; an empty table yields an empty list, never null.
            final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
            // The cursor starts before the first row, so each moveToNext reads one row until it
            // returns false. The query has no ORDER BY, so rows come in whatever order SQLite
            // returns.
            while (_cursor.moveToNext()) {
                final Channel _item;
                _item = new Channel();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.category = null;
                } else {
                    _item.category = _cursor.getString(_cursorIndexOfCategory);
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _item.icon = null;
                } else {
                    _item.icon = _cursor.getString(_cursorIndexOfIcon);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
