package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.handwriting.model.FontItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of FontItemDao (in the form Room's compiler writes), kept as source. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FontItemDao_Impl implements FontItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FontItemData> __insertionAdapterOfFontItemData;

  private final EntityDeletionOrUpdateAdapter<FontItemData> __updateAdapterOfFontItemData;

  private final EntityDeletionOrUpdateAdapter<FontItemData> __deletionAdapterOfFontItemData;

  public FontItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFontItemData = new EntityInsertionAdapter<FontItemData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `font_list` (`key`,`name`,`time`,`jsonInfo`,`lock`,`extra`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemData value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getJsonInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJsonInfo());
        }
        stmt.bindLong(5, value.getLock());
        if (value.getExtra() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtra());
        }
      }
    };
    this.__updateAdapterOfFontItemData = new EntityDeletionOrUpdateAdapter<FontItemData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `font_list` SET `key` = ?,`name` = ?,`time` = ?,`jsonInfo` = ?,`lock` = ?,`extra` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemData value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getJsonInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJsonInfo());
        }
        stmt.bindLong(5, value.getLock());
        if (value.getExtra() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtra());
        }
        if (value.getKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKey());
        }
      }
    };
    this.__deletionAdapterOfFontItemData = new EntityDeletionOrUpdateAdapter<FontItemData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `font_list` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontItemData value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
  }

  @Override
  public void insert(final FontItemData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFontItemData.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FontItemData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFontItemData.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FontItemData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFontItemData.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FontItemData> loadAll() {
    final String _sql = "SELECT * FROM font_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final List<FontItemData> _result = new ArrayList<FontItemData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FontItemData _item;
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final String _tmpJsonInfo;
          if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
            _tmpJsonInfo = null;
          } else {
            _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
          }
          final int _tmpLock;
          _tmpLock = _cursor.getInt(_cursorIndexOfLock);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
        _item = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FontItemData> loadOrdered() {
    final String _sql = "SELECT * FROM font_list ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final List<FontItemData> _result = new ArrayList<FontItemData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FontItemData _item;
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final String _tmpJsonInfo;
          if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
            _tmpJsonInfo = null;
          } else {
            _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
          }
          final int _tmpLock;
          _tmpLock = _cursor.getInt(_cursorIndexOfLock);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
        _item = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FontItemData loadByKey(final String key) {
    final String _sql = "SELECT * FROM font_list WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfJsonInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonInfo");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final FontItemData _result;
      if (_cursor.moveToFirst()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          final String _tmpJsonInfo;
          if (_cursor.isNull(_cursorIndexOfJsonInfo)) {
            _tmpJsonInfo = null;
          } else {
            _tmpJsonInfo = _cursor.getString(_cursorIndexOfJsonInfo);
          }
          final int _tmpLock;
          _tmpLock = _cursor.getInt(_cursorIndexOfLock);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
        _result = new FontItemData(_tmpKey,_tmpName,_tmpTime,_tmpJsonInfo,_tmpLock,_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM font_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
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
