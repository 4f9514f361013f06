package com.cylalix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * How often the user opened each city (CityCommonHelper's "common cities").
 */
public class CityCommonSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "commom_city";

	public CityCommonSQLiteHelper(Context context) {
		super(context, "wicity_common_city.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE_NAME
				+ " (_id integer primary key autoincrement, citycode text, cityname text, citycount integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
