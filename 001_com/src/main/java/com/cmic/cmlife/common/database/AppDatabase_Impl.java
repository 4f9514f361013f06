/*
 * Implements the app's Room database over eight tables. It supplies the open helper that creates,
 * drops and checks the schema, the tracker that reports table changes, a bulk clear, and one
 * lazily built DAO per data area. createOpenHelper wraps a RoomOpenHelper whose delegate holds the
 * SQL for schema version 2, and Room calls that delegate when the file is created, opened or
 * migrated. Every SQL statement goes through the same switch: a raw SQLiteDatabase is sent through
 * NBSSQLiteInstrumentation.execSQL, and any other SupportSQLiteDatabase runs execSQL itself. The
 * DAO getters all lock on this instance and hand it to the DAO they build.
 */
package com.cmic.cmlife.common.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cmic.cmlife.common.util.download.FreeDataDownloadDao;
import com.cmic.cmlife.common.util.download.FreeDataDownloadDaoImpl;
import com.cmic.cmlife.common.util.reportutil.ReportDao;
import com.cmic.cmlife.common.util.reportutil.ReportDaoImpl;
import com.cmic.cmlife.model.city.dao.ProvinceCitiesDao;
import com.cmic.cmlife.model.city.dao.ProvinceCitiesDaoImpl;
import com.cmic.cmlife.model.push.PushDao;
import com.cmic.cmlife.model.push.PushDaoImpl;
import com.cmic.cmlife.model.search.db.SearchHistoryDao;
import com.cmic.cmlife.model.search.db.SearchHistoryDaoImpl;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills in the abstract Room hooks and DAO getters of AppDatabase; the five DAO fields start null
 * and are each set once, on first request.
 */
@NBSInstrumented
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * This field and the four below are volatile so that a thread taking the unlocked fast path of a
   * getter, and reading a non-null value, sees a fully constructed DAO rather than a partly built
   * one.
   */
  private volatile ProvinceCitiesDao cityDao;

  private volatile ReportDao reportDao;

  private volatile FreeDataDownloadDao downloadDao;

  private volatile PushDao pushDao;

  private volatile SearchHistoryDao searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) sets the schema version to 2. The two strings that close this call are the
    // identity hash, which must equal the value createAllTables writes into room_master_table, and
    // the legacy hash; RoomOpenHelper compares the stored hash with these when it opens an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The Object cast lets the instanceof test be written against the interface-typed
        // parameter; the result is read once and picks, for each statement, between the
        // instrumentation wrapper and the plain call, which run identical SQL.
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        if (!isSqliteDatabase) {
          // dbid is the only key column and NOT NULL, so a second row with the same dbid
          // conflicts; cityArrayList is a single TEXT column, so any list kept here has to fit in
          // one string.
          db.execSQL("CREATE TABLE IF NOT EXISTS `HotCities` (`dbid` INTEGER NOT NULL, `searchcode` TEXT, `cityArrayList` TEXT, PRIMARY KEY(`dbid`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `HotCities` (`dbid` INTEGER NOT NULL, `searchcode` TEXT, `cityArrayList` TEXT, PRIMARY KEY(`dbid`))");
		}
        if (!isSqliteDatabase) {
          // The two flag columns are NOT NULL INTEGER with no default, so each insert must supply
          // both or SQLite rejects the row.
          db.execSQL("CREATE TABLE IF NOT EXISTS `ProvinceCities` (`dbid` INTEGER NOT NULL, `procode` TEXT, `cityArrayList` TEXT, `isHidenDirectCity` INTEGER NOT NULL, `isDirectCity` INTEGER NOT NULL, PRIMARY KEY(`dbid`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `ProvinceCities` (`dbid` INTEGER NOT NULL, `procode` TEXT, `cityArrayList` TEXT, `isHidenDirectCity` INTEGER NOT NULL, `isDirectCity` INTEGER NOT NULL, PRIMARY KEY(`dbid`))");
		}
        if (!isSqliteDatabase) {
          // AUTOINCREMENT keeps SQLite from reusing an id even after rows are deleted; every other
          // column is nullable TEXT, including longitude, latitude and timestamp.
          db.execSQL("CREATE TABLE IF NOT EXISTS `report_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `portalType` TEXT, `clientType` TEXT, `osVersion` TEXT, `regionId` TEXT, `ipAddr` TEXT, `longitude` TEXT, `latitude` TEXT, `account` TEXT, `userId` TEXT, `mobile` TEXT, `imei` TEXT, `thirdCertificationAccount` TEXT, `accountTypeTag` TEXT, `sessionid` TEXT, `columnCode` TEXT, `columnPath` TEXT, `resType` TEXT, `resId` TEXT, `resName` TEXT, `resort` TEXT, `timestamp` TEXT, `signitrue` TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `report_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `portalType` TEXT, `clientType` TEXT, `osVersion` TEXT, `regionId` TEXT, `ipAddr` TEXT, `longitude` TEXT, `latitude` TEXT, `account` TEXT, `userId` TEXT, `mobile` TEXT, `imei` TEXT, `thirdCertificationAccount` TEXT, `accountTypeTag` TEXT, `sessionid` TEXT, `columnCode` TEXT, `columnPath` TEXT, `resType` TEXT, `resId` TEXT, `resName` TEXT, `resort` TEXT, `timestamp` TEXT, `signitrue` TEXT)");
		}
        if (!isSqliteDatabase) {
          // Uses the same autoincrement id scheme as report_data, with five nullable text fields.
          db.execSQL("CREATE TABLE IF NOT EXISTS `report_share_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgname` TEXT, `timestamp` TEXT, `userid` TEXT, `resid` TEXT, `channel` TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `report_share_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgname` TEXT, `timestamp` TEXT, `userid` TEXT, `resid` TEXT, `channel` TEXT)");
		}
        if (!isSqliteDatabase) {
          // Holds one nullable TEXT value per row beside its autoincrement id.
          db.execSQL("CREATE TABLE IF NOT EXISTS `report_mm_exposure_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportMmExposureData` TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `report_mm_exposure_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportMmExposureData` TEXT)");
		}
        if (!isSqliteDatabase) {
          // phone is the text primary key, so the table holds at most one row per phone value;
          // freeUser and isLeft are NOT NULL integers.
          db.execSQL("CREATE TABLE IF NOT EXISTS `free_data_download` (`phone` TEXT NOT NULL, `freeUser` INTEGER NOT NULL, `isLeft` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `free_data_download` (`phone` TEXT NOT NULL, `freeUser` INTEGER NOT NULL, `isLeft` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
		}
        if (!isSqliteDatabase) {
          // msgid is the primary key, so a repeated message id conflicts instead of adding a row;
          // effecttime and invalidtime are stored as text.
          db.execSQL("CREATE TABLE IF NOT EXISTS `t_push_data` (`msgid` TEXT NOT NULL, `title` TEXT, `content` TEXT, `resType` TEXT, `resId` TEXT, `effecttime` TEXT, `invalidtime` TEXT, PRIMARY KEY(`msgid`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `t_push_data` (`msgid` TEXT NOT NULL, `title` TEXT, `content` TEXT, `resType` TEXT, `resId` TEXT, `effecttime` TEXT, `invalidtime` TEXT, PRIMARY KEY(`msgid`))");
		}
        if (!isSqliteDatabase) {
          // The single column is its own primary key, so each word is stored once; the conflict
          // handling of whatever insert is used decides what a repeated word does.
          db.execSQL("CREATE TABLE IF NOT EXISTS `t_history_word` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `t_history_word` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");
		}
        if (!isSqliteDatabase) {
          // room_master_table keeps the schema identity hash that RoomOpenHelper reads back on
          // later opens.
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
        if (!isSqliteDatabase) {
          // INSERT OR REPLACE on a fixed id keeps exactly one row, so running createAllTables
          // again overwrites the hash instead of adding a second row; this literal must stay equal
          // to the first hash passed to RoomOpenHelper.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec2317bd77de9802395f7b45af415322\")");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec2317bd77de9802395f7b45af415322\")");
		}
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `HotCities`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `HotCities`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `ProvinceCities`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `ProvinceCities`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `report_data`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `report_data`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `report_share_data`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `report_share_data`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `report_mm_exposure_data`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `report_mm_exposure_data`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `free_data_download`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `free_data_download`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `t_push_data`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `t_push_data`");
		}
        if (!isSqliteDatabase) {
          db.execSQL("DROP TABLE IF EXISTS `t_history_word`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `t_history_word`");
		}
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsHotCities = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, NOT NULL flag and position in the primary key,
        // with 0 meaning not part of it; dbid gives INTEGER, true, 1, matching `dbid` INTEGER NOT
        // NULL as the sole key column in createAllTables.
        _columnsHotCities.put("dbid", new TableInfo.Column("dbid", "INTEGER", true, 1));
        _columnsHotCities.put("searchcode", new TableInfo.Column("searchcode", "TEXT", false, 0));
        _columnsHotCities.put("cityArrayList", new TableInfo.Column("cityArrayList", "TEXT", false, 0));
        // No foreign keys or indices are expected for this table, so empty sets are passed; the
        // other tables follow the same pattern.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotCities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotCities = new TableInfo("HotCities", _columnsHotCities, _foreignKeysHotCities, _indicesHotCities);
        final TableInfo _existingHotCities = TableInfo.read(db, "HotCities");
        // equals compares the full table description; the message prints both Expected and Found
        // so a log shows which column differs.
        if (! _infoHotCities.equals(_existingHotCities)) {
          throw new IllegalStateException("Migration didn't properly handle HotCities(com.cmic.cmlife.model.city.HotCities).\n"
                  + " Expected:\n" + _infoHotCities + "\n"
                  + " Found:\n" + _existingHotCities);
        }
        final HashMap<String, TableInfo.Column> _columnsProvinceCities = new HashMap<String, TableInfo.Column>(5);
        _columnsProvinceCities.put("dbid", new TableInfo.Column("dbid", "INTEGER", true, 1));
        _columnsProvinceCities.put("procode", new TableInfo.Column("procode", "TEXT", false, 0));
        _columnsProvinceCities.put("cityArrayList", new TableInfo.Column("cityArrayList", "TEXT", false, 0));
        // Both flags use notNull true because createAllTables declares them INTEGER NOT NULL;
        // changing the declaration on one side without the other makes this check throw after the
        // next migration.
        _columnsProvinceCities.put("isHidenDirectCity", new TableInfo.Column("isHidenDirectCity", "INTEGER", true, 0));
        _columnsProvinceCities.put("isDirectCity", new TableInfo.Column("isDirectCity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvinceCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvinceCities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvinceCities = new TableInfo("ProvinceCities", _columnsProvinceCities, _foreignKeysProvinceCities, _indicesProvinceCities);
        final TableInfo _existingProvinceCities = TableInfo.read(db, "ProvinceCities");
        if (! _infoProvinceCities.equals(_existingProvinceCities)) {
          throw new IllegalStateException("Migration didn't properly handle ProvinceCities(com.cmic.cmlife.model.city.ProvinceCities).\n"
                  + " Expected:\n" + _infoProvinceCities + "\n"
                  + " Found:\n" + _existingProvinceCities);
        }
        // Capacity 23 matches the 23 columns put below: the id plus 22 TEXT fields.
        final HashMap<String, TableInfo.Column> _columnsReportData = new HashMap<String, TableInfo.Column>(23);
        // The AUTOINCREMENT key appears as INTEGER, NOT NULL, key position 1; Column has no field
        // for AUTOINCREMENT, so that keyword plays no part in the comparison.
        _columnsReportData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReportData.put("portalType", new TableInfo.Column("portalType", "TEXT", false, 0));
        _columnsReportData.put("clientType", new TableInfo.Column("clientType", "TEXT", false, 0));
        _columnsReportData.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0));
        _columnsReportData.put("regionId", new TableInfo.Column("regionId", "TEXT", false, 0));
        _columnsReportData.put("ipAddr", new TableInfo.Column("ipAddr", "TEXT", false, 0));
        _columnsReportData.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsReportData.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsReportData.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsReportData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsReportData.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsReportData.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
        _columnsReportData.put("thirdCertificationAccount", new TableInfo.Column("thirdCertificationAccount", "TEXT", false, 0));
        _columnsReportData.put("accountTypeTag", new TableInfo.Column("accountTypeTag", "TEXT", false, 0));
        _columnsReportData.put("sessionid", new TableInfo.Column("sessionid", "TEXT", false, 0));
        _columnsReportData.put("columnCode", new TableInfo.Column("columnCode", "TEXT", false, 0));
        _columnsReportData.put("columnPath", new TableInfo.Column("columnPath", "TEXT", false, 0));
        _columnsReportData.put("resType", new TableInfo.Column("resType", "TEXT", false, 0));
        _columnsReportData.put("resId", new TableInfo.Column("resId", "TEXT", false, 0));
        _columnsReportData.put("resName", new TableInfo.Column("resName", "TEXT", false, 0));
        _columnsReportData.put("resort", new TableInfo.Column("resort", "TEXT", false, 0));
        _columnsReportData.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsReportData.put("signitrue", new TableInfo.Column("signitrue", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportData = new TableInfo("report_data", _columnsReportData, _foreignKeysReportData, _indicesReportData);
        final TableInfo _existingReportData = TableInfo.read(db, "report_data");
        if (! _infoReportData.equals(_existingReportData)) {
          throw new IllegalStateException("Migration didn't properly handle report_data(com.cmic.cmlife.common.util.reportutil.ReportDataEntity).\n"
                  + " Expected:\n" + _infoReportData + "\n"
                  + " Found:\n" + _existingReportData);
        }
        final HashMap<String, TableInfo.Column> _columnsReportShareData = new HashMap<String, TableInfo.Column>(6);
        _columnsReportShareData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReportShareData.put("msgname", new TableInfo.Column("msgname", "TEXT", false, 0));
        _columnsReportShareData.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsReportShareData.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsReportShareData.put("resid", new TableInfo.Column("resid", "TEXT", false, 0));
        _columnsReportShareData.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportShareData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportShareData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportShareData = new TableInfo("report_share_data", _columnsReportShareData, _foreignKeysReportShareData, _indicesReportShareData);
        final TableInfo _existingReportShareData = TableInfo.read(db, "report_share_data");
        if (! _infoReportShareData.equals(_existingReportShareData)) {
          throw new IllegalStateException("Migration didn't properly handle report_share_data(com.cmic.cmlife.common.util.reportutil.ReportShareDataEntity).\n"
                  + " Expected:\n" + _infoReportShareData + "\n"
                  + " Found:\n" + _existingReportShareData);
        }
        final HashMap<String, TableInfo.Column> _columnsReportMmExposureData = new HashMap<String, TableInfo.Column>(2);
        _columnsReportMmExposureData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReportMmExposureData.put("reportMmExposureData", new TableInfo.Column("reportMmExposureData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportMmExposureData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportMmExposureData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportMmExposureData = new TableInfo("report_mm_exposure_data", _columnsReportMmExposureData, _foreignKeysReportMmExposureData, _indicesReportMmExposureData);
        final TableInfo _existingReportMmExposureData = TableInfo.read(db, "report_mm_exposure_data");
        if (! _infoReportMmExposureData.equals(_existingReportMmExposureData)) {
          throw new IllegalStateException("Migration didn't properly handle report_mm_exposure_data(com.cmic.cmlife.common.util.reportutil.ReportMmExposureDataEntity).\n"
                  + " Expected:\n" + _infoReportMmExposureData + "\n"
                  + " Found:\n" + _existingReportMmExposureData);
        }
        final HashMap<String, TableInfo.Column> _columnsFreeDataDownload = new HashMap<String, TableInfo.Column>(3);
        // phone is TEXT, NOT NULL, key position 1, matching the text primary key declared for
        // free_data_download.
        _columnsFreeDataDownload.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsFreeDataDownload.put("freeUser", new TableInfo.Column("freeUser", "INTEGER", true, 0));
        _columnsFreeDataDownload.put("isLeft", new TableInfo.Column("isLeft", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeDataDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeDataDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeDataDownload = new TableInfo("free_data_download", _columnsFreeDataDownload, _foreignKeysFreeDataDownload, _indicesFreeDataDownload);
        final TableInfo _existingFreeDataDownload = TableInfo.read(db, "free_data_download");
        if (! _infoFreeDataDownload.equals(_existingFreeDataDownload)) {
          throw new IllegalStateException("Migration didn't properly handle free_data_download(com.cmic.cmlife.common.util.download.FreeDataDownloadDataEntity).\n"
                  + " Expected:\n" + _infoFreeDataDownload + "\n"
                  + " Found:\n" + _existingFreeDataDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsPushData = new HashMap<String, TableInfo.Column>(7);
        // msgid mirrors the NOT NULL text primary key of t_push_data; the six other columns are
        // nullable TEXT.
        _columnsPushData.put("msgid", new TableInfo.Column("msgid", "TEXT", true, 1));
        _columnsPushData.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPushData.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPushData.put("resType", new TableInfo.Column("resType", "TEXT", false, 0));
        _columnsPushData.put("resId", new TableInfo.Column("resId", "TEXT", false, 0));
        _columnsPushData.put("effecttime", new TableInfo.Column("effecttime", "TEXT", false, 0));
        _columnsPushData.put("invalidtime", new TableInfo.Column("invalidtime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushData = new TableInfo("t_push_data", _columnsPushData, _foreignKeysPushData, _indicesPushData);
        final TableInfo _existingPushData = TableInfo.read(db, "t_push_data");
        if (! _infoPushData.equals(_existingPushData)) {
          throw new IllegalStateException("Migration didn't properly handle t_push_data(com.cmic.cmlife.model.push.PushBean).\n"
                  + " Expected:\n" + _infoPushData + "\n"
                  + " Found:\n" + _existingPushData);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryWord = new HashMap<String, TableInfo.Column>(1);
        // The only column is also the key, so the map holds a single entry with key position 1.
        _columnsHistoryWord.put("word", new TableInfo.Column("word", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryWord = new TableInfo("t_history_word", _columnsHistoryWord, _foreignKeysHistoryWord, _indicesHistoryWord);
        final TableInfo _existingHistoryWord = TableInfo.read(db, "t_history_word");
        if (! _infoHistoryWord.equals(_existingHistoryWord)) {
          throw new IllegalStateException("Migration didn't properly handle t_history_word(com.cmic.cmlife.model.search.db.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoHistoryWord + "\n"
                  + " Found:\n" + _existingHistoryWord);
        }
      }
    }, "ec2317bd77de9802395f7b45af415322", "0f4d70b3d4a5b8571a6e1d9d13770f93");
    // Combines the context and database name taken from configuration with the callback built
    // above into the helper's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from configuration decides which helper implementation opens the file; the
    // helper returned here is the one getOpenHelper yields in clearAllTables.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HotCities","ProvinceCities","report_data","report_share_data","report_mm_exposure_data","free_data_download","t_push_data","t_history_word");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back every delete, leaving all eight tables as they were.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        // DELETE FROM without a WHERE clause removes all rows but keeps the table and its schema;
        // room_master_table is not touched.
        _db.execSQL("DELETE FROM `HotCities`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `HotCities`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ProvinceCities`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `ProvinceCities`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `report_data`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `report_data`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `report_share_data`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `report_share_data`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `report_mm_exposure_data`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `report_mm_exposure_data`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `free_data_download`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `free_data_download`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `t_push_data`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `t_push_data`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `t_history_word`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `t_history_word`");
      }
      // Marks the deletes for commit; they are committed only when endTransaction runs in the
      // finally block.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a FULL checkpoint copies the write-ahead log into the main
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the connection is still in
      // one, as when clearAllTables was called inside an outer transaction and endTransaction only
      // closed the nested level.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public ProvinceCitiesDao getCityDao() {
    if (cityDao != null) {
      return cityDao;
    } else {
      synchronized(this) {
        if(cityDao == null) {
          cityDao = new ProvinceCitiesDaoImpl(this);
        }
        return cityDao;
      }
    }
  }

  @Override
  public ReportDao getReportDao() {
    if (reportDao != null) {
      return reportDao;
    } else {
      synchronized(this) {
        if(reportDao == null) {
          reportDao = new ReportDaoImpl(this);
        }
        return reportDao;
      }
    }
  }

  @Override
  public FreeDataDownloadDao getDownloadDao() {
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new FreeDataDownloadDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public PushDao getPushDao() {
    if (pushDao != null) {
      return pushDao;
    } else {
      synchronized(this) {
        if(pushDao == null) {
          pushDao = new PushDaoImpl(this);
        }
        return pushDao;
      }
    }
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new SearchHistoryDaoImpl(this);
        }
        return searchDao;
      }
    }
  }
}
