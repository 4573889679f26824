/*
 * Maps FontOtherData objects to and from the four-column font_other_list table on a RoomDatabase.
 * The constructor prepares one insertion adapter that binds an object's fields to SQL
 * placeholders. insert runs that adapter inside a transaction, and getAll walks a cursor and
 * rebuilds one FontOtherData per row. Both methods assert that the database is not inside a
 * suspending transaction before using it. getAll closes its cursor and releases its pooled query
 * in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.other.FontOtherData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FontOtherDaoImpl implements FontOtherDao {
    private final RoomDatabase __db;

    // Reused for every insert; it compiles the statement returned by createQuery and fills its
    // placeholders through bind.
    private final EntityInsertionAdapter<FontOtherData> __insertionAdapterOfFontOtherData;

    public FontOtherDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFontOtherData = new EntityInsertionAdapter<FontOtherData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing unique or primary key
                // replace that row rather than fail, matching the REPLACE strategy on the
                // interface.
                return "INSERT OR REPLACE INTO `font_other_list` (`key`,`lockType`,`jsonInfo`,`extra`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FontOtherData value) {
                // Placeholders are 1-based and follow the column order of the query above: key is
                // 1, lockType 2, jsonInfo 3, extra 4. Each nullable string is bound explicitly as
                // SQL NULL.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                // lockType is a primitive int, so it is always bound, widened to long, and needs
                // no null check.
                stmt.bindLong(2, value.getLockType());
                if (value.getJsonInfo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getJsonInfo());
                }
                if (value.getExtra() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExtra());
                }
            }
        };
    }

    @Override
    public void insert(FontOtherData row) {
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert all-or-nothing: if bind or the insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally rolls the write
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFontOtherData.insert(row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<FontOtherData> getAll() {
        final String _sql = "SELECT * FROM font_other_list";
        // Takes a statement object from Room's shared pool with zero bind arguments; it must be
        // released in the finally below so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the cursor must be closed in the finally
        // whatever happens in the loop.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once by name, so the loop does not depend on the column
            // order that SELECT * returns; a missing column throws instead of yielding -1.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
            final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<FontOtherData> _result = new ArrayList<FontOtherData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FontOtherData _item;
                final String _tmpKey;
                // Checking isNull first keeps a NULL column as a Java null rather than depending
                // on what getString returns for NULL.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpLockType;
                _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
                final String _tmpJsonInfo;
                if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
                    _tmpJsonInfo = null;
                } else {
                    _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
                }
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                // Arguments follow FontOtherData's constructor order: key, lockType, jsonInfo,
                // extra.
                _item = new FontOtherData(_tmpKey,_tmpLockType,_tmpJsonInfo,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because every column is a plain String or int and needs no type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
