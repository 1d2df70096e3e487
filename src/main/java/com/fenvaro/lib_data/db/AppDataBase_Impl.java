/*
 * Room database for two tables, tb_download_pic and tb_collect, at schema version 3.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates the
 * schema and forwards lifecycle events to registered callbacks; the resulting helper goes to the
 * base class, which clearAllTables reaches through getOpenHelper(). DAO getters lazily build one
 * PicDaoImpl and one CollectDaoImpl per database instance. The invalidation tracker watches both
 * tables so observers learn of writes, and clearAllTables empties both tables off the main thread
 * before compacting the file.
 */
package com.fenvaro.lib_data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CollectDao;
import app.dao.CollectDaoImpl;
import app.dao.PicDao;
import app.dao.PicDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Lazily created in getDownloadPicDao; volatile so the unlocked first read sees a fully
  // constructed instance published by another thread.
  public volatile PicDao downloadPicDao;

  // Same lazy, double-checked pattern as downloadPicDao, filled by getCollectDao.
  public volatile CollectDao collectDao;

  // The delegate gets version 3; the two strings passed after it are the identity hash, which must
  // match the value written into room_master_table, and a legacy hash Room also accepts.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // schema version 3
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase database) {
        // Both tables key on url, so a second row for the same url conflicts instead of
        // duplicating; every column is NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tb_download_pic` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `effectType` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, `autoSwitch` INTEGER NOT NULL, `vip` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `tb_collect` (`url` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `effectType` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, `vip` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id with INSERT OR REPLACE keeps a single hash row even if this runs again.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be384e7ec5ce4d26eef26fb023c475a7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase database) {
        // Only the entity tables are dropped; callbacks then get onDestructiveMigration with both
        // tables gone.
        database.execSQL("DROP TABLE IF EXISTS `tb_download_pic`");
        database.execSQL("DROP TABLE IF EXISTS `tb_collect`");
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(database);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase database) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(database);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase database) {
        // Stores the database and starts invalidation tracking before user callbacks run, so a
        // callback that queries or observes already has a live tracker.
        AppDataBase_Impl.this.mDatabase = database;
        AppDataBase_Impl.this.internalInitInvalidationTracker(database);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(database);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase database) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase database) {
        // Removes any FTS sync triggers a migration may have left behind.
        DBUtil.dropFtsSyncTriggers(database);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase database) {
        // Builds the expected layout column by column (name, type, NOT NULL flag, primary-key
        // position with url at 1, no default) and compares it with what TableInfo.read finds on
        // disk.
        final HashMap<String, TableInfo.Column> _columnsTbDownloadPic = new HashMap<String, TableInfo.Column>(7);
        _columnsTbDownloadPic.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsTbDownloadPic.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        _columnsTbDownloadPic.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("effectType", new TableInfo.Column("effectType", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("autoSwitch", new TableInfo.Column("autoSwitch", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTbDownloadPic = new HashSet(0);
        final HashSet _indicesTbDownloadPic = new HashSet(0);
        final TableInfo _infoTbDownloadPic = new TableInfo("tb_download_pic", _columnsTbDownloadPic, _foreignKeysTbDownloadPic, _indicesTbDownloadPic);
        final TableInfo _existingTbDownloadPic = TableInfo.read(database, "tb_download_pic");
        // Validation stops at the first mismatch: a database missing autoSwitch fails here and
        // tb_collect is never checked, with the message showing both expected and found layouts.
        if (!_infoTbDownloadPic.equals(_existingTbDownloadPic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_download_pic(com.fenvaro.lib_data.db.entity.TbDownloadPic).\n"
                  + " Expected:\n" + _infoTbDownloadPic + "\n"
                  + " Found:\n" + _existingTbDownloadPic);
        }
        final HashMap<String, TableInfo.Column> _columnsTbCollect = new HashMap<String, TableInfo.Column>(5);
        _columnsTbCollect.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsTbCollect.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("effectType", new TableInfo.Column("effectType", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTbCollect = new HashSet(0);
        final HashSet _indicesTbCollect = new HashSet(0);
        final TableInfo _infoTbCollect = new TableInfo("tb_collect", _columnsTbCollect, _foreignKeysTbCollect, _indicesTbCollect);
        final TableInfo _existingTbCollect = TableInfo.read(database, "tb_collect");
        if (!_infoTbCollect.equals(_existingTbCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_collect(com.fenvaro.lib_data.db.entity.TbCollect).\n"
                  + " Expected:\n" + _infoTbCollect + "\n"
                  + " Found:\n" + _existingTbCollect);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "be384e7ec5ce4d26eef26fb023c475a7", "d79676ebe92477ee3b4b0bca5d120997");
    // The file name comes from config.name and the open helper receives each create, open and
    // migrate event; the configured factory decides which SQLite helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_download_pic`");
      _db.execSQL("DELETE FROM `tb_collect`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup runs even if a delete throws: the transaction closes first, the WAL is
      // checkpointed into the main file, then VACUUM shrinks it only when no outer transaction is
      // still open, since SQLite rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views, so only the two real tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_download_pic", "tb_collect");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the converter classes its implementation reports, so Room can check
    // they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PicDao.class, PicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollectDao.class, CollectDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared; a fresh empty set is returned on each call.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecsMap) {
    // Empty list, so no version step is handled by automatic migrations.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public PicDao getDownloadPicDao() {
    // Fast path without locking; the synchronized re-check ensures only one PicDaoImpl is created
    // even if two threads arrive together.
    if (downloadPicDao != null) {
      return downloadPicDao;
    } else {
      synchronized(this) {
        if(downloadPicDao == null) {
          downloadPicDao = new PicDaoImpl(this);
        }
        return downloadPicDao;
      }
    }
  }

  @Override
  public CollectDao getCollectDao() {
    // Same double-checked creation as getDownloadPicDao, yielding a single CollectDaoImpl per
    // database.
    if (collectDao != null) {
      return collectDao;
    } else {
      synchronized(this) {
        if(collectDao == null) {
          collectDao = new CollectDaoImpl(this);
        }
        return collectDao;
      }
    }
  }
}
