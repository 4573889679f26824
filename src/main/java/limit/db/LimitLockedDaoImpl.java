/*
 * Implements LimitLockedDao on a RoomDatabase by binding LimitLockedData fields into prepared SQL
 * for limit_locked_list. The constructor builds three statement adapters, one each for insert,
 * delete and update, and each write method runs its adapter inside its own transaction. getAll
 * runs an argument-free query and maps each cursor row back into a LimitLockedData by column name.
 * Columns always bind in the order key, type, groupKey, status.
 */
package limit.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.app.data.model.limit.LimitLockedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LimitLockedDaoImpl implements LimitLockedDao {
    // The database that every adapter and query below runs against; it also supplies the
    // transactions.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LimitLockedData> __insertionAdapterOfLimitLockedData;

    private final EntityDeletionOrUpdateAdapter<LimitLockedData> __deletionAdapterOfLimitLockedData;

    private final EntityDeletionOrUpdateAdapter<LimitLockedData> __updateAdapterOfLimitLockedData;

    public LimitLockedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLimitLockedData = new EntityInsertionAdapter<LimitLockedData>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE lets a conflicting row overwrite the existing one, which
                // matches the REPLACE strategy declared on the interface.
                return "INSERT OR REPLACE INTO `limit_locked_list` (`key`,`type`,`groupKey`,`status`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LimitLockedData value) {
                // A null string goes through bindNull so the column stores SQL NULL. Type and
                // groupKey below follow the same pattern.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getGroupKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGroupKey());
                }
                // Status is bound with bindLong and has no null branch, so it is always written as
                // a number.
                stmt.bindLong(4, value.getStatus());
            }
        };
        this.__deletionAdapterOfLimitLockedData = new EntityDeletionOrUpdateAdapter<LimitLockedData>(__db) {
            @Override
            public String createQuery() {
                // Delete matches on key alone, so the other fields of the passed object are
                // ignored. A null key binds NULL, and `key` = NULL matches no row, so nothing is
                // deleted.
                return "DELETE FROM `limit_locked_list` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LimitLockedData value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
            }
        };
        this.__updateAdapterOfLimitLockedData = new EntityDeletionOrUpdateAdapter<LimitLockedData>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites all four columns and WHERE finds the row by key. OR ABORT makes a
                // constraint violation fail this statement.
                return "UPDATE OR ABORT `limit_locked_list` SET `key` = ?,`type` = ?,`groupKey` = ?,`status` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LimitLockedData value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getGroupKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGroupKey());
                }
                stmt.bindLong(4, value.getStatus());
                // Placeholder 5, the WHERE key, comes from the same getKey value as placeholder 1,
                // so update never changes a row's key. An object whose key is not stored matches
                // nothing, and no row changes.
                if (value.getKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getKey());
                }
            }
        };
    }

    // Returns an empty list because no type converters are needed: every column binds as a string
    // or a long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(LimitLockedData lockedDataList) {
        // The insert runs in its own transaction. setTransactionSuccessful is reached only if the
        // insert does not throw, so endTransaction in finally either commits or rolls back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLimitLockedData.insert(lockedDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(LimitLockedData lockedDataList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the key and runs the DELETE. Its affected-row count is discarded, so
            // callers cannot tell whether a row matched.
            this.__deletionAdapterOfLimitLockedData.handle(lockedDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(LimitLockedData lockedDataList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // As with delete, the count of updated rows is dropped, and an unmatched key passes
            // silently.
            this.__updateAdapterOfLimitLockedData.handle(lockedDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<LimitLockedData> getAll() {
        // There is no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
        final String _sql = "SELECT * FROM limit_locked_list";
        // The 0 is the number of bound arguments. The statement is pooled and must be released,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The null argument passes no cancellation signal, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if a column such as groupKey is missing from the result.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            final List<LimitLockedData> _result = new ArrayList<LimitLockedData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LimitLockedData _item;
                final String _tmpKey;
                // Each string column is checked with isNull first, so SQL NULL becomes a Java
                // null.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpGroupKey;
                if (_cursor.isNull(_cursorIndexOfGroupKey)) {
                    _tmpGroupKey = null;
                } else {
                    _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                }
                final int _tmpStatus;
                // Status is read with getInt and no null check, matching the write side, which
                // always binds it as a number.
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item = new LimitLockedData(_tmpKey,_tmpType,_tmpGroupKey,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
