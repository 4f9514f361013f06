package com.cylalix.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.bean.resp.City;
import com.cylalix.db.CitySQLiteHelper;

/**
 * Lookups in the city table of the city database.
 */
public class CityDao {

	/** The city with the given code, or null. */
	public static City getCityByCode(Context context, String cityCode) {
		SQLiteDatabase db = new CitySQLiteHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select citycode, cityname, provinceid from tbl_city where citycode = ?",
				new String[] {cityCode});
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			City city = new City();
			city.setCitycode(cursor.getString(0));
			city.setCityname(cursor.getString(1));
			city.setProvincecode(cursor.getString(2));
			return city;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/** The code of the city with the given name ("广州" or "广州市"), or "" when none has it. */
	public static String getCityCode(Context context, String cityName) {
		if (cityName == null) {
			return "";
		}
		String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
		SQLiteDatabase db = new CitySQLiteHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select citycode from tbl_city where cityname = ? or cityname = ?",
				new String[] {name, name + "市"});
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
			db.close();
		}
	}

	/** The name of the city with the given code, or "". */
	public static String getCityName(Context context, String cityCode) {
		City city = getCityByCode(context, cityCode);
		return city == null ? "" : city.getCityname();
	}

	/** The province code of the city with the given code, or "". */
	public static String getProvinceCode(Context context, String cityCode) {
		City city = getCityByCode(context, cityCode);
		return city == null || city.getProvincecode() == null ? "" : city.getProvincecode();
	}

	/** The short name ("广东") of the province with the given code, or "". */
	public static String getProvinceName(Context context, String provinceCode) {
		SQLiteDatabase db = new CitySQLiteHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select subtitle from tbl_province where provincecode = ?",
				new String[] {provinceCode});
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * The id that requests carry for the city with the given code: the city table's key, the code
	 * itself also when the table lacks the city.
	 */
	public static String getCityId(Context context, String cityCode) {
		City city = getCityByCode(context, cityCode);
		return city == null ? cityCode : city.getCitycode();
	}
}
