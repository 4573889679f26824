package app.data.remote;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bralerix.app.data.model.britenix.BritenixKbGroup;
import com.bralerix.app.data.model.britenix.BritenixProfile;
import com.bralerix.app.data.model.britenix.BritenixRecent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of BritenixDao (in the form Room's compiler writes), kept as source. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BritenixDao_Impl implements BritenixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BritenixKbGroup> __insertionAdapterOfBritenixKbGroup;


  private final EntityInsertionAdapter<BritenixRecent> __insertionAdapterOfBritenixRecent;

  private final EntityDeletionOrUpdateAdapter<BritenixRecent> __deletionAdapterOfBritenixRecent;

  private final EntityInsertionAdapter<BritenixProfile> __insertionAdapterOfBritenixProfile;

  private final EntityDeletionOrUpdateAdapter<BritenixProfile> __deletionAdapterOfBritenixProfile;

  public BritenixDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBritenixKbGroup = new EntityInsertionAdapter<BritenixKbGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `britenix_kb_group` (`kbGroupKey`,`type`,`kbGroupTab`,`kbGroupTitle`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BritenixKbGroup value) {
        if (value.getKbGroupKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKbGroupKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getKbGroupTab() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKbGroupTab());
        }
        if (value.getKbGroupTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKbGroupTitle());
        }
      }
    };
    this.__insertionAdapterOfBritenixRecent = new EntityInsertionAdapter<BritenixRecent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `britenix_recent` (`key`,`type`,`content`,`createAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BritenixRecent value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getCreateAt());
      }
    };
    this.__deletionAdapterOfBritenixRecent = new EntityDeletionOrUpdateAdapter<BritenixRecent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `britenix_recent` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BritenixRecent value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    this.__insertionAdapterOfBritenixProfile = new EntityInsertionAdapter<BritenixProfile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `britenix_profile` (`key`,`type`,`kbGroupKey`,`unlocked`,`contentJson`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BritenixProfile value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getType());
        if (value.getKbGroupKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKbGroupKey());
        }
        final int _tmp4 = value.getUnlocked() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        if (value.getContentJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentJson());
        }
      }
    };
    this.__deletionAdapterOfBritenixProfile = new EntityDeletionOrUpdateAdapter<BritenixProfile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `britenix_profile` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BritenixProfile value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
  }

  @Override
  public List<BritenixKbGroup> getKbGroups(final int type) {
    final String _sql = "SELECT * FROM britenix_kb_group WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupTab = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTab");
      final int _cursorIndexOfKbGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupTitle");
      final List<BritenixKbGroup> _result = new ArrayList<BritenixKbGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BritenixKbGroup _item;
          final String _tmpKbGroupKey;
          if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
            _tmpKbGroupKey = null;
          } else {
            _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpKbGroupTab;
          if (_cursor.isNull(_cursorIndexOfKbGroupTab)) {
            _tmpKbGroupTab = null;
          } else {
            _tmpKbGroupTab = _cursor.getString(_cursorIndexOfKbGroupTab);
          }
          final String _tmpKbGroupTitle;
          if (_cursor.isNull(_cursorIndexOfKbGroupTitle)) {
            _tmpKbGroupTitle = null;
          } else {
            _tmpKbGroupTitle = _cursor.getString(_cursorIndexOfKbGroupTitle);
          }
        _item = new BritenixKbGroup(_tmpKbGroupKey,_tmpType,_tmpKbGroupTab,_tmpKbGroupTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertKbGroup(final BritenixKbGroup value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBritenixKbGroup.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKbGroup(final BritenixKbGroup value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBritenixKbGroup.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRecent(final BritenixRecent value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBritenixRecent.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BritenixRecent> getRecentList(final int type) {
    final String _sql = "SELECT * FROM britenix_recent WHERE type = ? ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final List<BritenixRecent> _result = new ArrayList<BritenixRecent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BritenixRecent _item;
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final long _tmpCreateAt;
          _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item = new BritenixRecent(_tmpKey,_tmpType,_tmpContent,_tmpCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeRecent(final BritenixRecent value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBritenixRecent.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BritenixProfile> getProfilesInGroup(final String kbGroupKey) {
    final String _sql = "SELECT * FROM britenix_profile WHERE kbGroupKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (kbGroupKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, kbGroupKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      final List<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BritenixProfile _item;
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpKbGroupKey;
          if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
            _tmpKbGroupKey = null;
          } else {
            _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
          }
          final boolean _tmpUnlocked;
          _tmpUnlocked = _cursor.getInt(_cursorIndexOfUnlocked) != 0;
          final String _tmpContentJson;
          if (_cursor.isNull(_cursorIndexOfContentJson)) {
            _tmpContentJson = null;
          } else {
            _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
          }
        _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BritenixProfile> getUnlockedList(final int type) {
    final String _sql = "SELECT * FROM britenix_profile WHERE type = ? AND unlocked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      final List<BritenixProfile> _result = new ArrayList<BritenixProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BritenixProfile _item;
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpKbGroupKey;
          if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
            _tmpKbGroupKey = null;
          } else {
            _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
          }
          final boolean _tmpUnlocked;
          _tmpUnlocked = _cursor.getInt(_cursorIndexOfUnlocked) != 0;
          final String _tmpContentJson;
          if (_cursor.isNull(_cursorIndexOfContentJson)) {
            _tmpContentJson = null;
          } else {
            _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
          }
        _item = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BritenixProfile getUnlockedBritenix(final String key) {
    final String _sql = "SELECT * FROM britenix_profile WHERE `key` = ? AND unlocked = 1";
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKbGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "kbGroupKey");
      final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
      final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "contentJson");
      final BritenixProfile _result;
      if (_cursor.moveToFirst()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpKbGroupKey;
          if (_cursor.isNull(_cursorIndexOfKbGroupKey)) {
            _tmpKbGroupKey = null;
          } else {
            _tmpKbGroupKey = _cursor.getString(_cursorIndexOfKbGroupKey);
          }
          final boolean _tmpUnlocked;
          _tmpUnlocked = _cursor.getInt(_cursorIndexOfUnlocked) != 0;
          final String _tmpContentJson;
          if (_cursor.isNull(_cursorIndexOfContentJson)) {
            _tmpContentJson = null;
          } else {
            _tmpContentJson = _cursor.getString(_cursorIndexOfContentJson);
          }
        _result = new BritenixProfile(_tmpKey,_tmpType,_tmpKbGroupKey,_tmpUnlocked,_tmpContentJson);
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
  public void saveUnlockedBritenix(final BritenixProfile value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBritenixProfile.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeUnlockedBritenix(final BritenixProfile value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBritenixProfile.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
