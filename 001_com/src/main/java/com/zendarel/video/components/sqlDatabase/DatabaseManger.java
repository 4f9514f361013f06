package com.zendarel.video.components.sqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** A key-value table in the SDK's own database (mgsvsdk.db): one text value per key. */
public class DatabaseManger extends SQLiteOpenHelper {

    private static DatabaseManger instance;
    private final String table;
    private final String keyColumn;
    private final String valueColumn;

    private DatabaseManger(Context context, String table, String keyColumn, String valueColumn) {
        super(context.getApplicationContext(), "mgsvsdk.db", null, 1);
        this.table = table;
        this.keyColumn = keyColumn;
        this.valueColumn = valueColumn;
    }

    public static synchronized DatabaseManger getInstance(Context context, String table, String keyColumn,
                                                          String valueColumn) {
        if (instance == null) {
            instance = new DatabaseManger(context, table, keyColumn, valueColumn);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + keyColumn + " TEXT PRIMARY KEY, " + valueColumn + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The key's value; null when there is none. */
    public String getData(String key) {
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{valueColumn}, keyColumn + " = ?",
                new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void delete(String key) {
        getWritableDatabase().delete(table, keyColumn + " = ?", new String[]{key});
    }

    public void clear() {
        getWritableDatabase().delete(table, null, null);
    }
}
