package com.fenvaro.lib_data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import i1.g_2;
import i1.h_2;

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

/**
 * Room database for schema version 3, with tables tb_download_pic and tb_collect, both keyed by
 * url.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so the unlocked read in the getters sees a fully built DAO.
  public volatile PicDao downloadPicDao;

  public volatile CollectDao collectDao;

  @Override
  public h_2 h(final DatabaseConfiguration config) {
    // schema version 3
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Creates both tables and stores the identity hash. IF NOT EXISTS makes a repeat run
      // harmless.
      @Override
      public void a(final g_2 database) {
        database.l("CREATE TABLE IF NOT EXISTS `tb_download_pic` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `effectType` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, `autoSwitch` INTEGER NOT NULL, `vip` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        database.l("CREATE TABLE IF NOT EXISTS `tb_collect` (`url` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `effectType` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, `vip` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        database.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to RoomOpenHelper below. A schema change must update
        // both, and the checks in g.
        database.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be384e7ec5ce4d26eef26fb023c475a7')");
      }

      // Drops both tables, losing their rows, and then notifies any registered callbacks.
      @Override
      public void b(final g_2 database) {
        database.l("DROP TABLE IF EXISTS `tb_download_pic`");
        database.l("DROP TABLE IF EXISTS `tb_collect`");
        // The callback list may be null, so each loop checks it first.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.b(database);
          }
        }
      }

      @Override
      public void c(final g_2 database) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(database);
          }
        }
      }

      @Override
      public void d(final g_2 database) {
        // Field a is assigned before w runs and before the callbacks are notified.
        AppDataBase_Impl.this.a = database;
        AppDataBase_Impl.this.w(database);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(database);
          }
        }
      }

      // Deliberately empty.
      @Override
      public void e(final g_2 database) {
      }

      @Override
      public void f(final g_2 database) {
        g1.b_2.a(database);
      }

      // Builds the expected shape of each table and compares it with the live one. The first
      // mismatch returns a failure listing both.
      @Override
      public RoomOpenHelper.ValidationResult g(final g_2 database) {
        // Capacity 7 matches the seven columns in the CREATE statement.
        final HashMap<String, g1.e_2.a_2> _columnsTbDownloadPic = new HashMap<String, g1.e_2.a_2>(7);
        // Only url gets 1 in the fourth argument, matching its PRIMARY KEY. Every other column
        // gets 0.
        _columnsTbDownloadPic.put("url", new g1.e_2.a_2("url", "TEXT", true, 1, null, 1));
        _columnsTbDownloadPic.put("filePath", new g1.e_2.a_2("filePath", "TEXT", true, 0, null, 1));
        _columnsTbDownloadPic.put("fileType", new g1.e_2.a_2("fileType", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("effectType", new g1.e_2.a_2("effectType", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("saveTime", new g1.e_2.a_2("saveTime", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("autoSwitch", new g1.e_2.a_2("autoSwitch", "INTEGER", true, 0, null, 1));
        _columnsTbDownloadPic.put("vip", new g1.e_2.a_2("vip", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected. Any added to the schema must be listed here
        // too.
        final HashSet _foreignKeysTbDownloadPic = new HashSet(0);
        final HashSet _indicesTbDownloadPic = new HashSet(0);
        final g1.e_2 _infoTbDownloadPic = new g1.e_2("tb_download_pic", _columnsTbDownloadPic, _foreignKeysTbDownloadPic, _indicesTbDownloadPic);
        final g1.e_2 _existingTbDownloadPic = g1.e_2.a(database, "tb_download_pic");
        if (!_infoTbDownloadPic.equals(_existingTbDownloadPic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_download_pic(com.fenvaro.lib_data.db.entity.TbDownloadPic).\n"
                  + " Expected:\n" + _infoTbDownloadPic + "\n"
                  + " Found:\n" + _existingTbDownloadPic);
        }
        // Capacity 5 covers the five columns of tb_collect. Unlike tb_download_pic, it has no
        // filePath or autoSwitch column.
        final HashMap<String, g1.e_2.a_2> _columnsTbCollect = new HashMap<String, g1.e_2.a_2>(5);
        _columnsTbCollect.put("url", new g1.e_2.a_2("url", "TEXT", true, 1, null, 1));
        _columnsTbCollect.put("fileType", new g1.e_2.a_2("fileType", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("effectType", new g1.e_2.a_2("effectType", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("saveTime", new g1.e_2.a_2("saveTime", "INTEGER", true, 0, null, 1));
        _columnsTbCollect.put("vip", new g1.e_2.a_2("vip", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTbCollect = new HashSet(0);
        final HashSet _indicesTbCollect = new HashSet(0);
        final g1.e_2 _infoTbCollect = new g1.e_2("tb_collect", _columnsTbCollect, _foreignKeysTbCollect, _indicesTbCollect);
        final g1.e_2 _existingTbCollect = g1.e_2.a(database, "tb_collect");
        if (!_infoTbCollect.equals(_existingTbCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_collect(com.fenvaro.lib_data.db.entity.TbCollect).\n"
                  + " Expected:\n" + _infoTbCollect + "\n"
                  + " Found:\n" + _existingTbCollect);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "be384e7ec5ce4d26eef26fb023c475a7", "d79676ebe92477ee3b4b0bca5d120997");
    final h_2.b_2 _sqliteBuilder = h_2.b_2.a(config.a).d(config.b).c(_openHelper).b();
    final h_2 _helper = config.c.a(_sqliteBuilder);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are tracked for change notifications. There are no views or shadow
    // tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_download_pic", "tb_collect");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is keyed to the list its implementation's i() returns.
    _typeConvertersMap.put(PicDao.class, PicDaoImpl.i());
    _typeConvertersMap.put(CollectDao.class, CollectDaoImpl.i());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    // No auto-migration specs exist, so the set is always empty.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(final Map autoMigrationSpecsMap) {
    // No auto-migrations are registered, so the list is always empty.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public PicDao getDownloadPicDao() {
    // Double-checked locking. The fast path skips the lock, and the second check under the lock
    // ensures only one PicDaoImpl is built.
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
    // Same double-checked pattern as getDownloadPicDao.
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
