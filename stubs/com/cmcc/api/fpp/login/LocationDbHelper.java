/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's database
 * of positions found, one row per cell and SIM, the latest kept.
 */
package com.cmcc.api.fpp.login;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.api.fpp.bean.CellRecord;

public class LocationDbHelper extends SQLiteOpenHelper {

    private static final String WHERE = "cellid = ? and lac = ? and mcc = ? and mnc = ? and imsi = ?";

    private LocationDbHelper(CacheDbConfig config) {
        super(config.context, config.name, null, 1);
    }

    public static LocationDbHelper create(CacheDbConfig config) {
        return new LocationDbHelper(config);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cell_location (cellid integer, lac integer, mcc integer, mnc integer,"
                + " imsi text, time text, lat real, lon real, range real)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String[] key(CellRecord record) {
        return new String[] {String.valueOf(record.getCellId()), String.valueOf(record.getLac()),
                String.valueOf(record.getMcc()), String.valueOf(record.getMnc()), record.getImsi()};
    }

    public synchronized void save(CellRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("cell_location", WHERE, key(record));
        ContentValues values = new ContentValues();
        values.put("cellid", record.getCellId());
        values.put("lac", record.getLac());
        values.put("mcc", record.getMcc());
        values.put("mnc", record.getMnc());
        values.put("imsi", record.getImsi());
        values.put("time", record.getTimestamp());
        values.put("lat", record.getLatitude());
        values.put("lon", record.getLongitude());
        values.put("range", record.getErrRange());
        db.insert("cell_location", null, values);
    }

    public synchronized boolean hasRecord(CellRecord record) {
        return queryRecord(record) != null;
    }

    /** The position kept for the record's cell and SIM, or null. */
    public synchronized CellRecord queryRecord(CellRecord record) {
        Cursor c = getReadableDatabase().query("cell_location", new String[] {"time", "lat", "lon", "range"},
                WHERE, key(record), null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CellRecord found = new CellRecord();
            found.setCellId(record.getCellId());
            found.setLac(record.getLac());
            found.setMcc(record.getMcc());
            found.setMnc(record.getMnc());
            found.setImsi(record.getImsi());
            found.setTimestamp(c.getString(0));
            found.setLatitude(c.getDouble(1));
            found.setLongitude(c.getDouble(2));
            found.setErrRange(c.getDouble(3));
            return found;
        } finally {
            c.close();
        }
    }
}
