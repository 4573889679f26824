package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.FontItemSvgData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of FontItemSvgDao (in the form Room's compiler writes), kept as source. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FontItemSvgDao_Impl implements FontItemSvgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FontItemSvgData> __insertionAdapterOfFontItemSvgData;

  private final EntityDeletionOrUpdateAdapter<FontItemSvgData> __updateAdapterOfFontItemSvgData;

  private final EntityDeletionOrUpdateAdapter<FontItemSvgData> __deletionAdapterOfFontItemSvgData;

  public FontItemSvgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFontItemSvgData = new EntityInsertionAdapter<FontItemSvgData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `font_svg` (`fontKey`,`jsonPath`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemSvgData value) {
        if (value.getFontKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontKey());
        }
        if (value.getJsonPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonPath());
        }
      }
    };
    this.__updateAdapterOfFontItemSvgData = new EntityDeletionOrUpdateAdapter<FontItemSvgData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `font_svg` SET `fontKey` = ?,`jsonPath` = ? WHERE `fontKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemSvgData value) {
        if (value.getFontKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontKey());
        }
        if (value.getJsonPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonPath());
        }
        if (value.getFontKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFontKey());
        }
      }
    };
    this.__deletionAdapterOfFontItemSvgData = new EntityDeletionOrUpdateAdapter<FontItemSvgData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `font_svg` WHERE `fontKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemSvgData value) {
        if (value.getFontKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontKey());
        }
      }
    };
  }

  @Override
  public void insert(final FontItemSvgData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFontItemSvgData.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FontItemSvgData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFontItemSvgData.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FontItemSvgData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFontItemSvgData.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FontItemSvgData loadByKey(final String fontKey) {
    final String _sql = "SELECT * FROM font_svg WHERE fontKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fontKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fontKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFontKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fontKey");
      final int _cursorIndexOfJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPath");
      final FontItemSvgData _result;
      if (_cursor.moveToFirst()) {
          final String _tmpFontKey;
          if (_cursor.isNull(_cursorIndexOfFontKey)) {
            _tmpFontKey = null;
          } else {
            _tmpFontKey = _cursor.getString(_cursorIndexOfFontKey);
          }
          final String _tmpJsonPath;
          if (_cursor.isNull(_cursorIndexOfJsonPath)) {
            _tmpJsonPath = null;
          } else {
            _tmpJsonPath = _cursor.getString(_cursorIndexOfJsonPath);
          }
        _result = new FontItemSvgData(_tmpFontKey,_tmpJsonPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
