/*
 * Maps StandardSvgData objects to and from the five-column standard_svg table on a RoomDatabase.
 * The constructor prepares three statement adapters, for insert, delete and update, each binding
 * an object's fields to SQL placeholders. Delete and update match rows on keyCode. insert runs the
 * insertion adapter over a list inside one transaction, and getAll rebuilds one StandardSvgData
 * per cursor row. getAll closes its cursor and releases its pooled query in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.svg.StandardSvgData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StandardSvgDaoImpl implements StandardSvgDao {
    private final RoomDatabase __db;

    // Reused for every batch; it compiles the INSERT OR REPLACE statement once and binds each
    // object in turn.
    private final EntityInsertionAdapter<StandardSvgData> __insertionAdapterOfStandardSvgData;

    // Matches on keyCode alone, so deleting an object removes whichever row has its keyCode,
    // whatever that row's other fields hold.
    private final EntityDeletionOrUpdateAdapter<StandardSvgData> __deletionAdapterOfStandardSvgData;

    // Binds all five columns and then keyCode again for the WHERE clause, six placeholders in
    // total.
    private final EntityDeletionOrUpdateAdapter<StandardSvgData> __updateAdapterOfStandardSvgData;

    public StandardSvgDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStandardSvgData = new EntityInsertionAdapter<StandardSvgData>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indices used in bind: keyCode is 1,
                // key 2, glyphName 3, tag 4, svgPath 5. OR REPLACE lets a row that clashes with an
                // existing key overwrite it instead of failing.
                return "INSERT OR REPLACE INTO `standard_svg` (`keyCode`,`key`,`glyphName`,`tag`,`svgPath`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StandardSvgData value) {
                // keyCode is a primitive int, so it is always bound and needs no null branch.
                stmt.bindLong(1, value.getKeyCode());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getGlyphName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGlyphName());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
                if (value.getSvgPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSvgPath());
                }
            }
        };
        this.__deletionAdapterOfStandardSvgData = new EntityDeletionOrUpdateAdapter<StandardSvgData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `standard_svg` WHERE `keyCode` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StandardSvgData value) {
                // The only placeholder is the WHERE keyCode.
                stmt.bindLong(1, value.getKeyCode());
            }
        };
        this.__updateAdapterOfStandardSvgData = new EntityDeletionOrUpdateAdapter<StandardSvgData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a constraint clash during the update into a replacement of the
                // clashing row rather than an error.
                return "UPDATE OR REPLACE `standard_svg` SET `keyCode` = ?,`key` = ?,`glyphName` = ?,`tag` = ?,`svgPath` = ? WHERE `keyCode` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StandardSvgData value) {
                stmt.bindLong(1, value.getKeyCode());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getGlyphName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGlyphName());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
                if (value.getSvgPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSvgPath());
                }
                // Placeholders 1 and 6 both take the same keyCode, so the SET never changes
                // keyCode. For example, an object with keyCode 65 rewrites key, glyphName, tag and
                // svgPath only in the row whose keyCode is 65.
                stmt.bindLong(6, value.getKeyCode());
            }
        };
    }

    @Override
    public void insert(List<StandardSvgData> rows) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list: if any row's bind or insert throws, none of the
        // rows are kept, and SQLite commits once instead of once per row.
        __db.beginTransaction();
        try {
            // The adapter binds and executes each element in turn; an empty list commits an empty
            // transaction and changes nothing.
            __insertionAdapterOfStandardSvgData.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<StandardSvgData> getAll() {
        final String _sql = "SELECT * FROM standard_svg";
        // A pooled statement object with zero bind arguments, returned to the pool in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so SELECT * column order
            // does not matter; a missing column throws.
            final int _cursorIndexOfKeyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "keyCode");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfGlyphName = CursorUtil.getColumnIndexOrThrow(_cursor, "glyphName");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfSvgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "svgPath");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<StandardSvgData> _result = new ArrayList<StandardSvgData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final StandardSvgData _item;
                final int _tmpKeyCode;
                // keyCode is read straight as an int, with no null check, because the field it
                // fills is a primitive.
                _tmpKeyCode = _cursor.getInt(_cursorIndexOfKeyCode);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpGlyphName;
                if (_cursor.isNull(_cursorIndexOfGlyphName)) {
                    _tmpGlyphName = null;
                } else {
                    _tmpGlyphName = _cursor.getString(_cursorIndexOfGlyphName);
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpSvgPath;
                if (_cursor.isNull(_cursorIndexOfSvgPath)) {
                    _tmpSvgPath = null;
                } else {
                    _tmpSvgPath = _cursor.getString(_cursorIndexOfSvgPath);
                }
                // Arguments follow StandardSvgData's constructor order: keyCode, key, glyphName,
                // tag, svgPath.
                _item = new StandardSvgData(_tmpKeyCode,_tmpKey,_tmpGlyphName,_tmpTag,_tmpSvgPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because every column is a plain int or String and needs no converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
