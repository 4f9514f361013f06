/*
 * Hand-written Room access for ProvinceCities rows. insertProvinceCities runs an INSERT OR REPLACE
 * in a transaction, binding fields through the adapter built in the constructor; queryByProCode
 * binds the code and either maps the first matching row back or returns null. One
 * CityListConverter serves both directions, so the stored list string is parsed by the same
 * converter that wrote it.
 */
package com.cmic.cmlife.model.city.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cmic.cmlife.common.database.CityListConverter;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.ProvinceCities;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class ProvinceCitiesDaoImpl implements ProvinceCitiesDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final CityListConverter converter = new CityListConverter();

  public ProvinceCitiesDaoImpl(RoomDatabase database) {
    this.database = database;
    // Column order in createQuery must match the bind indices 1 to 5 below; shifting one breaks
    // the mapping.
    this.insertionAdapter = new EntityInsertionAdapter<ProvinceCities>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ProvinceCities`(`dbid`,`procode`,`cityArrayList`,`isHidenDirectCity`,`isDirectCity`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvinceCities entity) {
        stmt.bindLong(1, entity.getDbid());
        if (entity.getProcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getProcode());
        }
        final String _tmp;
        // A null result from the converter is stored as SQL NULL rather than as a string.
        _tmp = converter.fromCityList(entity.getCityArrayList());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Booleans are stored as 1 or 0 and are read back as true for any nonzero value.
        stmt.bindLong(4, entity.isHidenDirectCity() ? 1 : 0);
        stmt.bindLong(5, entity.isDirectCity() ? 1 : 0);
      }
    };
  }

  /**
   * Wrapping the insert in a transaction means a failed bind or insert ends without
   * setTransactionSuccessful, so endTransaction rolls it back.
   */
  @Override
  public void insertProvinceCities(ProvinceCities provinceCities) {
    database.beginTransaction();
    try {
      insertionAdapter.insert(provinceCities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ProvinceCities queryByProCode(String procode) {
    final String _sql = "SELECT * FROM ProvinceCities WHERE procode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null produces procode = NULL, which SQL never treats as true, so a null code always
    // yields a null result.
    if (procode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, procode);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Looking up indexes by name throws if a column is missing from the result set, instead of
      // reading the wrong column.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbid");
      final int _cursorIndexOfProCode = CursorUtil.getColumnIndexOrThrow(_cursor, "procode");
      final int _cursorIndexOfCityList = CursorUtil.getColumnIndexOrThrow(_cursor, "cityArrayList");
      final int _cursorIndexOfHiddenDirectCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidenDirectCity");
      final int _cursorIndexOfDirectCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectCity");
      final ProvinceCities _result;
      // Only the first matching row is mapped; if several rows share the code, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new ProvinceCities();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _result.setDbid(_tmpDbId);
        final String _tmpProCode;
        _tmpProCode = _cursor.getString(_cursorIndexOfProCode);
        _result.setProcode(_tmpProCode);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCityList);
        final ArrayList<City> _tmpCityList;
        _tmpCityList = converter.toCityList(_tmp);
        _result.setCityArrayList(_tmpCityList);
        final boolean _tmpHiddenDirectCity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHiddenDirectCity);
        _tmpHiddenDirectCity = _tmp_1 != 0;
        _result.setHidenDirectCity(_tmpHiddenDirectCity);
        final boolean _tmpDirectCity;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDirectCity);
        _tmpDirectCity = _tmp_2 != 0;
        _result.setDirectCity(_tmpDirectCity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, closing the cursor and returning the pooled statement
      // acquired above.
      _cursor.close();
      _statement.release();
    }
  }
}
