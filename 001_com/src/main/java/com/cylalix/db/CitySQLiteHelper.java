package com.cylalix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The city database: areas, provinces and cities (loaded from assets/wicity/city.sql when the
 * database is made) and the user's regular cities.
 */
public class CitySQLiteHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "wicity_city.db";
	private static final int DB_VERSION = 1;
	private static final String CITY_DATA = "wicity/city.sql";

	private final Context context;

	public CitySQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table tbl_area (areaid integer primary key, areaname text)");
		db.execSQL("create table tbl_province (provincecode text primary key, subtitle text, areaid integer)");
		db.execSQL("create table tbl_city (citycode text primary key, cityname text, provinceid text,"
				+ " hotcity text, letter text)");
		db.execSQL("create table regularly_city (_id integer primary key autoincrement, citycode text,"
				+ " addtime integer default (strftime('%s','now')))");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open(CITY_DATA), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0 && !line.startsWith("--")) {
						db.execSQL(line);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("city data missing: " + CITY_DATA, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
