/*
 * Keeps a per-city click counter in a local SQLite table and reads back the most used cities.
 * addCommonCity upserts by citycode: it checks whether a row exists, then either inserts the city
 * with a count of 1 or rewrites the row with the stored count plus one. getCommonCity returns up
 * to six cities whose count has reached 3, highest count first. One shared instance owns the
 * database helper.
 */
package com.cylalix.control.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.bean.resp.City;
import com.cylalix.db.CityCommonSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class CityCommonHelper {
	private CityCommonSQLiteHelper cityCommonSQLiteHelper;

	private static CityCommonHelper sInstance;
	/**
	 * The first caller's Context builds the single instance, and the Context passed on any later
	 * call is ignored.
	 */
	public static CityCommonHelper getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new CityCommonHelper(context);
		}
		return sInstance;
	}
	private CityCommonHelper(Context context) {
		cityCommonSQLiteHelper = new CityCommonSQLiteHelper(context);
	}

	/**
	 * 添加或者更改常用城市
	 * @param city 城市
	 * 
	 */
	public void addCommonCity(City city){
		// Existence and count are both looked up by citycode, so two City objects with the same
		// code share one row and one counter.
		if(isCommonCityExist(city)) {
			updateCommonCity(city);
		} else {
			insertCommonCity(city);
		}
	}

	private void insertCommonCity(City city){
		SQLiteDatabase db = cityCommonSQLiteHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cityname", city.getCityname());
		values.put("citycode", city.getCitycode());
		values.put("citycount", 1);
		db.insert(CityCommonSQLiteHelper.TABLE_NAME, null, values);
	}

	private void updateCommonCity(City city){
		SQLiteDatabase db = cityCommonSQLiteHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cityname", city.getCityname());
		values.put("citycode", city.getCitycode());
		// The new count is read from the existing row before writing. For example, a stored 2
		// becomes 3, which is the first value getCommonCity will return.
		values.put("citycount", getCommonCityCount(city) + 1);
		db.update(CityCommonSQLiteHelper.TABLE_NAME, values, "citycode = ?", new String[]{String.valueOf(city.getCitycode())});
	}

	/**
	 * 获得点击次数不少于3次的常用城市，按次数降序，最多6个
	 */
	public List<City> getCommonCity(){
		SQLiteDatabase db = cityCommonSQLiteHelper.getReadableDatabase();
		// The inner query filters and sorts, and the outer limit 0,6 keeps the first six rows. A
		// city clicked five times is listed before one clicked three times.
		Cursor cursor = db.rawQuery("select * from (select * from commom_city where citycount >= 3 order by citycount desc) limit 0,6", null);
		List<City> cities = new ArrayList<City>();
		while (cursor.moveToNext()) {
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			String cityname = cursor.getString(cursor.getColumnIndex("cityname"));
			City city = new City();
			city.setCityname(cityname);
			city.setCitycode(citycode);
			cities.add(city);
		}
		cursor.close();
		return cities;
	}

	/**
	 *  检查更换的常用城市数据是否存在
	 *  @param city 更换的常用城市
	 *  
	 */
	public boolean isCommonCityExist(City city){
		if(city == null) {
			return false;
		}
		SQLiteDatabase db = cityCommonSQLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + CityCommonSQLiteHelper.TABLE_NAME +"  where citycode=?", new String[]{String.valueOf(city.getCitycode())});
		boolean isExit = false;
		if (cursor.moveToFirst()) {
			isExit = true;
		}
		cursor.close();
		return isExit;
	}

	/**
	 * 获取当前城市的快捷点击次数
	 */
	public int getCommonCityCount(City city){
		SQLiteDatabase db = cityCommonSQLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + CityCommonSQLiteHelper.TABLE_NAME +"  where citycode=?", new String[]{String.valueOf(city.getCitycode())});
		// Stays 0 when no row matches the code.
		int cityCount = 0;
		if (cursor.moveToFirst()) {
			cityCount = cursor.getInt(cursor.getColumnIndex("citycount"));
		}
		cursor.close();
		return cityCount;
	}
}
