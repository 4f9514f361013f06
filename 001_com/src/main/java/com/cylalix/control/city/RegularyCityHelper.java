/*
 * Stores the user's saved cities as citycode rows in the regularly_city SQLite table and resolves
 * them against the full city list. Saving and deleting both set the isadd_city preference to true
 * and report the outcome in a short toast, and saving first checks for a duplicate code. Each
 * method opens the database from the shared helper and closes it before returning.
 */
package com.cylalix.control.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.bean.resp.City;
import com.cylalix.db.CitySQLiteHelper;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class RegularyCityHelper {

	private Context mContext;

	/**
	 * Static, so only the first constructor call creates it, and mContext is likewise assigned
	 * only on that call.
	 */
	private static CitySQLiteHelper helper = null;

	public RegularyCityHelper(Context context) {
		if (helper == null) {
			this.mContext = context;
			helper = new CitySQLiteHelper(context);
		}
	}

	private static RegularyCityHelper mRegularyCityHelper;

	public static RegularyCityHelper getInstance(Context context) {
		if (mRegularyCityHelper == null) {
			mRegularyCityHelper = new RegularyCityHelper(context);
		}
		return mRegularyCityHelper;
	}

	
	public List<City> getRegularlyList(Context context) {
		// 常用城市列表
		List<City> regularlyCity = new ArrayList<City>();
		List<City> allCity = (List<City>) CityHelper.getAllCitylist(context);
		
		// With no cities loaded, the database is not opened.
		if (allCity == null || allCity.size() <= 0) {
			return regularlyCity;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		// Rows come back in addtime order and each code is matched against every city. The result
		// therefore follows save order, and codes missing from the full list are dropped.
		Cursor cursor = db.rawQuery("select citycode from regularly_city order by addtime", null);
		while (cursor.moveToNext()) {
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			for (int i = 0; i < allCity.size(); i++) {
				if (allCity.get(i).getCitycode().equals(citycode)) {
					regularlyCity.add(allCity.get(i));
				}
			}
		}
		cursor.close();
		db.close();
		return regularlyCity;
	}
	public List<String> getRegularlyCodeList(Context context) {
		// 常用城市列表
		List<String> regularylist = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select citycode from regularly_city order by addtime", null);
		while (cursor.moveToNext()) {
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			regularylist.add(citycode);  
		}
		cursor.close();
		db.close();
		return regularylist;
	}

	public void deleteRegularlyCity(String cityname) {
		PreferenceUtils.getInstance().SetSettingBoolean("isadd_city", true);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The success toast is shown whether or not a row matched.
		db.execSQL("delete from regularly_city where citycode=?", new String[]{cityname});
		db.close();
		ToastUtil.showShortToast(R.string.regulary_delete_success);	
	}

	private boolean queryIsAdded(String name) {
		SQLiteDatabase db = helper.getReadableDatabase();
		boolean isAdded;
		Cursor cursor = db.rawQuery("select citycode from regularly_city where citycode=?", new String[]{name});
		if (cursor.moveToFirst()) {
			isAdded = true;
			cursor.close();
			db.close();		
		}else {
			cursor.close();
			db.close();	
			isAdded = false;
		}
		return isAdded;
	}

	public boolean addRegularlyCity(String cityname) {
		PreferenceUtils.getInstance().SetSettingBoolean("isadd_city", true);
		// A duplicate shows the already-added toast and returns false without writing.
		if (queryIsAdded(cityname)) {
			ToastUtil.showShortToast(R.string.regulary_already_add);	
			return false;
		} else {
			ContentValues values = new ContentValues();
			values.put("citycode", cityname);
			SQLiteDatabase db = helper.getReadableDatabase();
			// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
			// success. citycode is passed as the null column hack.
			long id = db.insert("regularly_city", "citycode", values);
			db.close();
			db.close();
			if (id > 0) {
				ToastUtil.showShortToast(R.string.regulary_add_success);
				return true;
			} else {
				ToastUtil.showShortToast(R.string.regulary_add_fail);
				return false;
			}
		}
	}
 

}
