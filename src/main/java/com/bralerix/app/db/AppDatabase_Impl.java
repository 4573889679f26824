/*
 * Implements the Room database over eight tables, and through its helper callback creates, drops,
 * validates and opens the schema at version 2. Room calls createOpenHelper once; the
 * RoomOpenHelper built there then calls the delegate's methods when the file is created, migrated
 * or opened. onOpen stores the live database in mDatabase and starts the invalidation tracker,
 * which watches the same eight tables listed in createInvalidationTracker. clearAllTables empties
 * every table in one transaction. The DAO getters share this object as their lock, and each
 * creates its DAO on first use and returns that same instance afterwards.
 */
package com.bralerix.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.FontItemDao;
import app.data.dao.FontItemDao_Impl;
import app.data.dao.FontItemSvgDao;
import app.data.dao.FontItemSvgDao_Impl;
import app.data.dao.FontOtherDao;
import app.data.dao.FontOtherDaoImpl;
import app.data.dao.StandardSvgDao;
import app.data.dao.StandardSvgDaoImpl;

import app.data.remote.BritenixDao;
import app.data.remote.BritenixDao_Impl;

import limit.db.LimitLockedDao;
import limit.db.LimitLockedDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once, inside its getter while holding the lock
  // on this; volatile lets the unlocked first read in the getter see a fully constructed DAO.
  private volatile FontItemDao _fontItemDao;

  private volatile StandardSvgDao _standardSvgDao;

  private volatile FontItemSvgDao _fontItemSvgDao;

  private volatile BritenixDao _britenixDao;

  private volatile FontOtherDao _fontOtherDao;

  private volatile LimitLockedDao _limitLockedDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 2. The two strings after it are the identity hash and
    // the legacy hash, which RoomOpenHelper compares with the value stored in room_master_table
    // when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every table here has a single-column primary key and no indices or foreign keys.
        // onValidateSchema expects exactly these columns, types and nullability, so a change here
        // must be matched there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `font_list` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `jsonInfo` TEXT NOT NULL, `lock` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `standard_svg` (`keyCode` INTEGER NOT NULL, `key` TEXT NOT NULL, `glyphName` TEXT NOT NULL, `tag` TEXT NOT NULL, `svgPath` TEXT NOT NULL, PRIMARY KEY(`keyCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `font_svg` (`fontKey` TEXT NOT NULL, `jsonPath` TEXT NOT NULL, PRIMARY KEY(`fontKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_profile` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `kbGroupKey` TEXT NOT NULL, `unlocked` INTEGER NOT NULL, `contentJson` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_kb_group` (`kbGroupKey` TEXT NOT NULL, `type` INTEGER NOT NULL, `kbGroupTab` TEXT, `kbGroupTitle` TEXT, PRIMARY KEY(`kbGroupKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_recent` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `content` TEXT, `createAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `font_other_list` (`key` TEXT NOT NULL, `lockType` INTEGER NOT NULL, `jsonInfo` TEXT NOT NULL, `extra` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `limit_locked_list` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `groupKey` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds one row, id 42, with the identity hash; INSERT OR REPLACE
        // overwrites that row if it already exists. The string must stay equal to the first hash
        // passed to RoomOpenHelper, or the next open will fail the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6df827ba6ea563c451ce22a999cc8a2a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets a partial or empty file be dropped without error. room_master_table is
        // left in place, because createAllTables rewrites its row anyway.
        db.execSQL("DROP TABLE IF EXISTS `font_list`");
        db.execSQL("DROP TABLE IF EXISTS `standard_svg`");
        db.execSQL("DROP TABLE IF EXISTS `font_svg`");
        db.execSQL("DROP TABLE IF EXISTS `britenix_profile`");
        db.execSQL("DROP TABLE IF EXISTS `britenix_kb_group`");
        db.execSQL("DROP TABLE IF EXISTS `britenix_recent`");
        db.execSQL("DROP TABLE IF EXISTS `font_other_list`");
        db.execSQL("DROP TABLE IF EXISTS `limit_locked_list`");
        // mCallbacks is null when no callbacks were registered, hence the check; each callback
        // hears of the destructive migration only after all eight tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // By the time this runs RoomOpenHelper has already called createAllTables, so callbacks
        // can write seed rows into existing tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker is initialised before user callbacks run, so a callback
        // that queries or observes tables already works against this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before a migration touches tables; the shadow table map in
        // createInvalidationTracker is empty, so this schema declares no FTS tables of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migration, because onPreMigrate removes triggers that no table
      // here needs recreated.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each table check builds the expected TableInfo from name, SQL type, not-null flag and
        // primary key position (1 for the key, 0 otherwise), reads the real one with
        // TableInfo.read and compares. The first mismatch returns at once, so later tables are not
        // checked. For example, if font_list's extra column were NOT NULL on disk, equals fails
        // here and the result names font_list.
        final HashMap<String, TableInfo.Column> _columnsFontList = new HashMap<String, TableInfo.Column>(6);
        _columnsFontList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("jsonInfo", new TableInfo.Column("jsonInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontList.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontList = new TableInfo("font_list", _columnsFontList, _foreignKeysFontList, _indicesFontList);
        final TableInfo _existingFontList = TableInfo.read(db, "font_list");
        if (!_infoFontList.equals(_existingFontList)) {
          // The message names the table and its entity class and prints expected next to found;
          // RoomOpenHelper rejects the open with it when the result is invalid.
          return new RoomOpenHelper.ValidationResult(false, "font_list(com.bralerix.handwriting.model.FontItemData).\n"
                  + " Expected:\n" + _infoFontList + "\n"
                  + " Found:\n" + _existingFontList);
        }
        // standard_svg is keyed by the integer keyCode, not by its text key column, so two rows
        // may share the same key text.
        final HashMap<String, TableInfo.Column> _columnsStandardSvg = new HashMap<String, TableInfo.Column>(5);
        _columnsStandardSvg.put("keyCode", new TableInfo.Column("keyCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("glyphName", new TableInfo.Column("glyphName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardSvg.put("svgPath", new TableInfo.Column("svgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandardSvg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStandardSvg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStandardSvg = new TableInfo("standard_svg", _columnsStandardSvg, _foreignKeysStandardSvg, _indicesStandardSvg);
        final TableInfo _existingStandardSvg = TableInfo.read(db, "standard_svg");
        if (!_infoStandardSvg.equals(_existingStandardSvg)) {
          return new RoomOpenHelper.ValidationResult(false, "standard_svg(com.bralerix.handwriting.model.svg.StandardSvgData).\n"
                  + " Expected:\n" + _infoStandardSvg + "\n"
                  + " Found:\n" + _existingStandardSvg);
        }
        // font_svg holds one jsonPath per fontKey, and both columns must be non-null.
        final HashMap<String, TableInfo.Column> _columnsFontSvg = new HashMap<String, TableInfo.Column>(2);
        _columnsFontSvg.put("fontKey", new TableInfo.Column("fontKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontSvg.put("jsonPath", new TableInfo.Column("jsonPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontSvg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontSvg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontSvg = new TableInfo("font_svg", _columnsFontSvg, _foreignKeysFontSvg, _indicesFontSvg);
        final TableInfo _existingFontSvg = TableInfo.read(db, "font_svg");
        if (!_infoFontSvg.equals(_existingFontSvg)) {
          return new RoomOpenHelper.ValidationResult(false, "font_svg(com.bralerix.handwriting.model.FontItemSvgData).\n"
                  + " Expected:\n" + _infoFontSvg + "\n"
                  + " Found:\n" + _existingFontSvg);
        }
        // In britenix_profile only contentJson may be null; unlocked is stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBritenixProfile = new HashMap<String, TableInfo.Column>(5);
        _columnsBritenixProfile.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("kbGroupKey", new TableInfo.Column("kbGroupKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixProfile.put("contentJson", new TableInfo.Column("contentJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixProfile = new TableInfo("britenix_profile", _columnsBritenixProfile, _foreignKeysBritenixProfile, _indicesBritenixProfile);
        final TableInfo _existingBritenixProfile = TableInfo.read(db, "britenix_profile");
        if (!_infoBritenixProfile.equals(_existingBritenixProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "britenix_profile(com.bralerix.app.data.model.britenix.BritenixProfile).\n"
                  + " Expected:\n" + _infoBritenixProfile + "\n"
                  + " Found:\n" + _existingBritenixProfile);
        }
        // kbGroupTab and kbGroupTitle are the only nullable columns of britenix_kb_group.
        final HashMap<String, TableInfo.Column> _columnsBritenixKbGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsBritenixKbGroup.put("kbGroupKey", new TableInfo.Column("kbGroupKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("kbGroupTab", new TableInfo.Column("kbGroupTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixKbGroup.put("kbGroupTitle", new TableInfo.Column("kbGroupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixKbGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixKbGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixKbGroup = new TableInfo("britenix_kb_group", _columnsBritenixKbGroup, _foreignKeysBritenixKbGroup, _indicesBritenixKbGroup);
        final TableInfo _existingBritenixKbGroup = TableInfo.read(db, "britenix_kb_group");
        if (!_infoBritenixKbGroup.equals(_existingBritenixKbGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "britenix_kb_group(com.bralerix.app.data.model.britenix.BritenixKbGroup).\n"
                  + " Expected:\n" + _infoBritenixKbGroup + "\n"
                  + " Found:\n" + _existingBritenixKbGroup);
        }
        // createAt is a required INTEGER, while content may be null.
        final HashMap<String, TableInfo.Column> _columnsBritenixRecent = new HashMap<String, TableInfo.Column>(4);
        _columnsBritenixRecent.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBritenixRecent.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBritenixRecent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBritenixRecent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBritenixRecent = new TableInfo("britenix_recent", _columnsBritenixRecent, _foreignKeysBritenixRecent, _indicesBritenixRecent);
        final TableInfo _existingBritenixRecent = TableInfo.read(db, "britenix_recent");
        if (!_infoBritenixRecent.equals(_existingBritenixRecent)) {
          return new RoomOpenHelper.ValidationResult(false, "britenix_recent(com.bralerix.app.data.model.britenix.BritenixRecent).\n"
                  + " Expected:\n" + _infoBritenixRecent + "\n"
                  + " Found:\n" + _existingBritenixRecent);
        }
        // font_other_list matches font_list's key, jsonInfo and extra columns but uses lockType in
        // place of name, time and lock.
        final HashMap<String, TableInfo.Column> _columnsFontOtherList = new HashMap<String, TableInfo.Column>(4);
        _columnsFontOtherList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("jsonInfo", new TableInfo.Column("jsonInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontOtherList.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontOtherList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontOtherList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontOtherList = new TableInfo("font_other_list", _columnsFontOtherList, _foreignKeysFontOtherList, _indicesFontOtherList);
        final TableInfo _existingFontOtherList = TableInfo.read(db, "font_other_list");
        if (!_infoFontOtherList.equals(_existingFontOtherList)) {
          return new RoomOpenHelper.ValidationResult(false, "font_other_list(com.bralerix.handwriting.model.other.FontOtherData).\n"
                  + " Expected:\n" + _infoFontOtherList + "\n"
                  + " Found:\n" + _existingFontOtherList);
        }
        // Here type is TEXT, unlike the INTEGER type columns of the britenix tables; a mismatch in
        // either direction fails validation.
        final HashMap<String, TableInfo.Column> _columnsLimitLockedList = new HashMap<String, TableInfo.Column>(4);
        _columnsLimitLockedList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitLockedList.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitLockedList.put("groupKey", new TableInfo.Column("groupKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitLockedList.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitLockedList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitLockedList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitLockedList = new TableInfo("limit_locked_list", _columnsLimitLockedList, _foreignKeysLimitLockedList, _indicesLimitLockedList);
        final TableInfo _existingLimitLockedList = TableInfo.read(db, "limit_locked_list");
        if (!_infoLimitLockedList.equals(_existingLimitLockedList)) {
          return new RoomOpenHelper.ValidationResult(false, "limit_locked_list(com.bralerix.app.data.model.limit.LimitLockedData).\n"
                  + " Expected:\n" + _infoLimitLockedList + "\n"
                  + " Found:\n" + _existingLimitLockedList);
        }
        // Reached only when all eight tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6df827ba6ea563c451ce22a999cc8a2a", "8f8ddeca20b9119701518fb03f3eb0e0");
    // The database name and context come from the builder configuration, and the RoomOpenHelper
    // above becomes the callback that runs the create, migrate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configured factory builds the helper; the file is opened on the first
    // getWritableDatabase or getReadableDatabase call, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; the tracked names must list every table that observers query,
    // or writes to an unlisted table would not notify them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "font_list","standard_svg","font_svg","britenix_profile","britenix_kb_group","britenix_recent","font_other_list","limit_locked_list");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Using the base class transaction keeps the invalidation tracker in step; if any DELETE
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back, so either all
      // eight tables are emptied or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `font_list`");
      _db.execSQL("DELETE FROM `standard_svg`");
      _db.execSQL("DELETE FROM `font_svg`");
      _db.execSQL("DELETE FROM `britenix_profile`");
      _db.execSQL("DELETE FROM `britenix_kb_group`");
      _db.execSQL("DELETE FROM `britenix_recent`");
      _db.execSQL("DELETE FROM `font_other_list`");
      _db.execSQL("DELETE FROM `limit_locked_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends and folds the WAL into the main file; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation declares, so Room
    // can check at build time that every needed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FontItemDao.class, FontItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StandardSvgDao.class, StandardSvgDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FontItemSvgDao.class, FontItemSvgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BritenixDao.class, BritenixDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontOtherDao.class, FontOtherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LimitLockedDao.class, LimitLockedDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so Room expects none from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations; upgrades to version 2 rely on whatever migrations or fallback
    // the builder configuration provides.
    return Arrays.asList();
  }

  // Double-checked locking: after the first call the volatile read returns without locking. If two
  // threads make the first call together, both may see null, but only the one holding the lock
  // creates the DAO; the other then sees it set and returns the same instance.
  @Override
  public FontItemDao getFontDao() {
    if (_fontItemDao != null) {
      return _fontItemDao;
    } else {
      synchronized(this) {
        if(_fontItemDao == null) {
          _fontItemDao = new FontItemDao_Impl(this);
        }
        return _fontItemDao;
      }
    }
  }

  @Override
  public StandardSvgDao standardDao() {
    // Same lazy pattern as getFontDao, guarded by the same lock on this, so creating one DAO can
    // briefly block the first call to another getter.
    if (_standardSvgDao != null) {
      return _standardSvgDao;
    } else {
      synchronized(this) {
        if(_standardSvgDao == null) {
          _standardSvgDao = new StandardSvgDaoImpl(this);
        }
        return _standardSvgDao;
      }
    }
  }

  @Override
  public FontItemSvgDao getFontSvgDao() {
    // Returns the single FontItemSvgDao_Impl bound to this database, creating it under the lock
    // only when the field is still null.
    if (_fontItemSvgDao != null) {
      return _fontItemSvgDao;
    } else {
      synchronized(this) {
        if(_fontItemSvgDao == null) {
          _fontItemSvgDao = new FontItemSvgDao_Impl(this);
        }
        return _fontItemSvgDao;
      }
    }
  }

  @Override
  public BritenixDao getBritenixDao() {
    // Lazily creates the single BritenixDao_Impl, which serves the three britenix tables through
    // this database.
    if (_britenixDao != null) {
      return _britenixDao;
    } else {
      synchronized(this) {
        if(_britenixDao == null) {
          _britenixDao = new BritenixDao_Impl(this);
        }
        return _britenixDao;
      }
    }
  }

  @Override
  public FontOtherDao getFontOtherDao() {
    // Same pattern; the shared lock means only one of these DAO getters creates its instance at a
    // time.
    if (_fontOtherDao != null) {
      return _fontOtherDao;
    } else {
      synchronized(this) {
        if(_fontOtherDao == null) {
          _fontOtherDao = new FontOtherDaoImpl(this);
        }
        return _fontOtherDao;
      }
    }
  }

  @Override
  public LimitLockedDao getLimitLockedDao() {
    // Last lazily created DAO; like the others it keeps a reference to this database, so it must
    // not outlive it.
    if (_limitLockedDao != null) {
      return _limitLockedDao;
    } else {
      synchronized(this) {
        if(_limitLockedDao == null) {
          _limitLockedDao = new LimitLockedDaoImpl(this);
        }
        return _limitLockedDao;
      }
    }
  }
}
