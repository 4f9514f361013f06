/*
 * Implements ReportDao over a RoomDatabase by writing and binding the SQL for three tables itself.
 * The constructor builds one insertion and one deletion adapter per entity; each adapter pairs an
 * SQL statement from createQuery with a bind method that copies an entity's values into numbered
 * placeholders. Every write method wraps one adapter call in a transaction, so a batch commits
 * whole or not at all. Read methods run SELECT *, find column positions by name and rebuild
 * entities row by row, turning an all-null group of embedded columns back into a null object.
 */
package com.cmic.cmlife.common.util.reportutil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReportDaoImpl implements ReportDao {
  /**
   * Shared by every adapter and query, and the source of the transactions the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter holds an INSERT OR REPLACE statement; insert() binds and runs it once
   * per entity passed.
   */
  private final EntityInsertionAdapter<ReportData> __insertionAdapterOfReportData;

  private final EntityInsertionAdapter<ReportShareData> __insertionAdapterOfReportShareData;

  private final EntityInsertionAdapter<ReportExposureData> __insertionAdapterOfReportExposureData;

  /**
   * Deletion adapters match only on id, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ReportData> __deletionAdapterOfReportData;

  private final EntityDeletionOrUpdateAdapter<ReportShareData> __deletionAdapterOfReportShareData;

  private final EntityDeletionOrUpdateAdapter<ReportExposureData> __deletionAdapterOfReportExposureData;

  /**
   * Builds all six adapters against the given database; they are final and reused by every later
   * call.
   */
  public ReportDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room takes the SQL from createQuery and calls bind once per entity.
    this.__insertionAdapterOfReportData = new EntityInsertionAdapter<ReportData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid; an id of 7 is
        // kept, and OR REPLACE overwrites any existing row 7. The 23 columns are listed in the
        // same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `report_data`(`id`,`portalType`,`clientType`,`osVersion`,`regionId`,`ipAddr`,`longitude`,`latitude`,`account`,`userId`,`mobile`,`imei`,`thirdCertificationAccount`,`accountTypeTag`,`sessionid`,`columnCode`,`columnPath`,`resType`,`resId`,`resName`,`resort`,`timestamp`,`signitrue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportData value) {
        // Slot 1 is the id, bound even when it is 0 so nullif can see it.
        stmt.bindLong(1, value.getId());
        final ReportRequest _tmpRequest = value.getRequest();
        // With a request present, each of its 22 fields goes to its own slot, 2 through 23; with
        // none, the else branch binds all 22 as NULL, which getAllReportData later reads back as a
        // null request.
        if (_tmpRequest != null) {
          // bindString does not accept null, so each field is checked first and a null field is
          // stored as SQL NULL.
          if (_tmpRequest.portalType == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpRequest.portalType);
          }
          if (_tmpRequest.clientType == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpRequest.clientType);
          }
          if (_tmpRequest.osVersion == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpRequest.osVersion);
          }
          if (_tmpRequest.regionId == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpRequest.regionId);
          }
          if (_tmpRequest.ipAddr == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpRequest.ipAddr);
          }
          if (_tmpRequest.longitude == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpRequest.longitude);
          }
          if (_tmpRequest.latitude == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpRequest.latitude);
          }
          if (_tmpRequest.account == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpRequest.account);
          }
          if (_tmpRequest.userId == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpRequest.userId);
          }
          if (_tmpRequest.mobile == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpRequest.mobile);
          }
          if (_tmpRequest.imei == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpRequest.imei);
          }
          if (_tmpRequest.thirdCertificationAccount == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpRequest.thirdCertificationAccount);
          }
          if (_tmpRequest.accountTypeTag == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpRequest.accountTypeTag);
          }
          if (_tmpRequest.sessionid == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpRequest.sessionid);
          }
          if (_tmpRequest.columnCode == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpRequest.columnCode);
          }
          if (_tmpRequest.columnPath == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpRequest.columnPath);
          }
          if (_tmpRequest.resType == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpRequest.resType);
          }
          if (_tmpRequest.resId == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpRequest.resId);
          }
          if (_tmpRequest.resName == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpRequest.resName);
          }
          if (_tmpRequest.resort == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpRequest.resort);
          }
          if (_tmpRequest.timestamp == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpRequest.timestamp);
          }
          if (_tmpRequest.signitrue == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpRequest.signitrue);
          }
        } else {
          // Slots 2 to 23 are bound as NULL so the row stores no request fields.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__insertionAdapterOfReportShareData = new EntityInsertionAdapter<ReportShareData>(__db) {
      @Override
      public String createQuery() {
        // Five data columns come from two levels: msgname and timestamp from the request, userid,
        // resid and channel from its nested body. The same nullif rule gives an id of 0 a fresh
        // rowid.
        return "INSERT OR REPLACE INTO `report_share_data`(`id`,`msgname`,`timestamp`,`userid`,`resid`,`channel`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportShareData value) {
        stmt.bindLong(1, value.getId());
        // A null request leaves slots 2 to 6 NULL; a request whose body is null still stores
        // msgname and timestamp but binds slots 4 to 6 as NULL.
        final ReportShareRequest _tmpShareRequest = value.getShareRequest();
        if (_tmpShareRequest != null) {
          if (_tmpShareRequest.msgname == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpShareRequest.msgname);
          }
          if (_tmpShareRequest.timestamp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpShareRequest.timestamp);
          }
          // Body fields are read only after this null check, since a request may carry no body.
          final ReportShareRequest.Body _tmpBody = _tmpShareRequest.body;
          if (_tmpBody != null) {
            if (_tmpBody.userid == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, _tmpBody.userid);
            }
            if (_tmpBody.resid == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmpBody.resid);
            }
            if (_tmpBody.channel == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpBody.channel);
            }
          } else {
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    this.__insertionAdapterOfReportExposureData = new EntityInsertionAdapter<ReportExposureData>(__db) {
      @Override
      public String createQuery() {
        // Exposure rows have one text column; the string is stored whole, not split into fields.
        return "INSERT OR REPLACE INTO `report_mm_exposure_data`(`id`,`reportMmExposureData`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportExposureData value) {
        // Bound first as in the other adapters; an id of 0 becomes a new rowid through nullif.
        stmt.bindLong(1, value.getId());
        // A null string is stored as SQL NULL and read back as null.
        if (value.getReportMmExposureData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportMmExposureData());
        }
      }
    };
    this.__deletionAdapterOfReportData = new EntityDeletionOrUpdateAdapter<ReportData>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key alone; an entity with id 0, or one whose row is already gone,
        // removes nothing and raises no error.
        return "DELETE FROM `report_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfReportShareData = new EntityDeletionOrUpdateAdapter<ReportShareData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report_share_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportShareData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfReportExposureData = new EntityDeletionOrUpdateAdapter<ReportExposureData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report_mm_exposure_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportExposureData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertReportData(ReportData... reportData) {
    // The batch runs inside one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls back every row of the call.
    __db.beginTransaction();
    try {
      // An empty varargs array runs no statements and commits an empty transaction.
      __insertionAdapterOfReportData.insert(reportData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertShareData(ReportShareData... reportShareData) {
    // Same transaction pattern as insertReportData, for the share table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportShareData.insert(reportShareData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertExposureData(ReportExposureData... reportExposureData) {
    __db.beginTransaction();
    try {
      // As in the other inserts, nothing here calls setId, so a passed entity keeps id 0 after its
      // new row is created.
      __insertionAdapterOfReportExposureData.insert(reportExposureData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReportData(ReportData... reportData) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE for each entity in turn; the surrounding
      // transaction makes the batch all or nothing.
      __deletionAdapterOfReportData.handleMultiple(reportData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShareData(ReportShareData... reportShareData) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportShareData.handleMultiple(reportShareData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExposureData(ReportExposureData... reportExposureData) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportExposureData.handleMultiple(reportExposureData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReportData[] getAllReportData() {
    // No WHERE or ORDER BY, so the result holds every row in the order SQLite returns them.
    final String _sql = "SELECT * FROM report_data";
    // The query takes 0 arguments; the pooled statement is given back by release() in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortalType = CursorUtil.getColumnIndexOrThrow(_cursor, "portalType");
      final int _cursorIndexOfClientType = CursorUtil.getColumnIndexOrThrow(_cursor, "clientType");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfIpAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddr");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfThirdCertificationAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdCertificationAccount");
      final int _cursorIndexOfAccountTypeTag = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTypeTag");
      final int _cursorIndexOfSessionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      final int _cursorIndexOfColumnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "columnCode");
      final int _cursorIndexOfColumnPath = CursorUtil.getColumnIndexOrThrow(_cursor, "columnPath");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "resType");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfResName = CursorUtil.getColumnIndexOrThrow(_cursor, "resName");
      final int _cursorIndexOfResort = CursorUtil.getColumnIndexOrThrow(_cursor, "resort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSignitrue = CursorUtil.getColumnIndexOrThrow(_cursor, "signitrue");
      // The array is sized from the row count and each row fills the next slot; an empty table
      // gives an empty array, never null.
      final ReportData[] _result = new ReportData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final ReportData _item;
        final ReportRequest _tmpRequest;
        // The request is rebuilt only if at least one of its 22 columns is non-null. A row saved
        // from a ReportRequest whose fields were all null comes back with getRequest() returning
        // null, not an empty request; a row with only resId set yields a request with resId filled
        // and every other field null.
        if (!(_cursor.isNull(_cursorIndexOfPortalType) && _cursor.isNull(_cursorIndexOfClientType) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfRegionId) && _cursor.isNull(_cursorIndexOfIpAddr) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfImei) && _cursor.isNull(_cursorIndexOfThirdCertificationAccount) && _cursor.isNull(_cursorIndexOfAccountTypeTag) && _cursor.isNull(_cursorIndexOfSessionid) && _cursor.isNull(_cursorIndexOfColumnCode) && _cursor.isNull(_cursorIndexOfColumnPath) && _cursor.isNull(_cursorIndexOfResType) && _cursor.isNull(_cursorIndexOfResId) && _cursor.isNull(_cursorIndexOfResName) && _cursor.isNull(_cursorIndexOfResort) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSignitrue))) {
          _tmpRequest = new ReportRequest();
          _tmpRequest.portalType = _cursor.getString(_cursorIndexOfPortalType);
          _tmpRequest.clientType = _cursor.getString(_cursorIndexOfClientType);
          _tmpRequest.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
          _tmpRequest.regionId = _cursor.getString(_cursorIndexOfRegionId);
          _tmpRequest.ipAddr = _cursor.getString(_cursorIndexOfIpAddr);
          _tmpRequest.longitude = _cursor.getString(_cursorIndexOfLongitude);
          _tmpRequest.latitude = _cursor.getString(_cursorIndexOfLatitude);
          _tmpRequest.account = _cursor.getString(_cursorIndexOfAccount);
          _tmpRequest.userId = _cursor.getString(_cursorIndexOfUserId);
          _tmpRequest.mobile = _cursor.getString(_cursorIndexOfMobile);
          _tmpRequest.imei = _cursor.getString(_cursorIndexOfImei);
          _tmpRequest.thirdCertificationAccount = _cursor.getString(_cursorIndexOfThirdCertificationAccount);
          _tmpRequest.accountTypeTag = _cursor.getString(_cursorIndexOfAccountTypeTag);
          _tmpRequest.sessionid = _cursor.getString(_cursorIndexOfSessionid);
          _tmpRequest.columnCode = _cursor.getString(_cursorIndexOfColumnCode);
          _tmpRequest.columnPath = _cursor.getString(_cursorIndexOfColumnPath);
          _tmpRequest.resType = _cursor.getString(_cursorIndexOfResType);
          _tmpRequest.resId = _cursor.getString(_cursorIndexOfResId);
          _tmpRequest.resName = _cursor.getString(_cursorIndexOfResName);
          _tmpRequest.resort = _cursor.getString(_cursorIndexOfResort);
          _tmpRequest.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
          _tmpRequest.signitrue = _cursor.getString(_cursorIndexOfSignitrue);
        } else  {
          _tmpRequest = null;
        }
        _item = new ReportData();
        // The id is read with getInt, matching the int field of ReportData.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // A null request from the check above is stored as is, so callers must handle getRequest()
        // returning null.
        _item.setRequest(_tmpRequest);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReportShareData[] getAllShareData() {
    final String _sql = "SELECT * FROM report_share_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same read pattern as getAllReportData, over the share table's six columns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgname = CursorUtil.getColumnIndexOrThrow(_cursor, "msgname");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfResid = CursorUtil.getColumnIndexOrThrow(_cursor, "resid");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      // Sized from the row count; an empty table gives an empty array.
      final ReportShareData[] _result = new ReportShareData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final ReportShareData _item;
        final ReportShareRequest _tmpShareRequest;
        // Two-level null check: the request is dropped only when all five data columns are null.
        // For example, msgname set and the other four null yields a request with msgname, a null
        // timestamp and a null body.
        if (!(_cursor.isNull(_cursorIndexOfMsgname) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfResid) && _cursor.isNull(_cursorIndexOfChannel))) {
          _tmpShareRequest = new ReportShareRequest();
          _tmpShareRequest.msgname = _cursor.getString(_cursorIndexOfMsgname);
          _tmpShareRequest.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final ReportShareRequest.Body _tmpBody;
          // The body is rebuilt only if userid, resid or channel is non-null, so a request stored
          // with a null body reads back with body null rather than an empty Body.
          if (!(_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfResid) && _cursor.isNull(_cursorIndexOfChannel))) {
            _tmpBody = new ReportShareRequest.Body();
            _tmpBody.userid = _cursor.getString(_cursorIndexOfUserid);
            _tmpBody.resid = _cursor.getString(_cursorIndexOfResid);
            _tmpBody.channel = _cursor.getString(_cursorIndexOfChannel);
          } else  {
            _tmpBody = null;
          }
          _tmpShareRequest.body = _tmpBody;
        } else  {
          _tmpShareRequest = null;
        }
        _item = new ReportShareData();
        // The id is set even when the request is null, so such a row can still be removed through
        // deleteShareData.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setShareRequest(_tmpShareRequest);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReportExposureData[] getAllExposureData() {
    // Exposure rows embed no object, so every row yields an entity and no all-null check is
    // needed.
    final String _sql = "SELECT * FROM report_mm_exposure_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The local name differs, but the column looked up is reportMmExposureData, the one the
      // insertion adapter writes.
      final int _cursorIndexOfExposureData = CursorUtil.getColumnIndexOrThrow(_cursor, "reportMmExposureData");
      final ReportExposureData[] _result = new ReportExposureData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final ReportExposureData _item;
        _item = new ReportExposureData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // getString returns null for a NULL column, matching what the insertion adapter stored for
        // a null string.
        _item.setReportMmExposureData(_cursor.getString(_cursorIndexOfExposureData));
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
