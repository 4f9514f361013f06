/*
 * Gives city and province lookups backed by a SQLite database from CitySQLiteHelper, and keeps the
 * user's chosen cities in the regularly_city table. Construction loads the province table and the
 * whole city table into two static lists. The name, code, province and hot-city lookups then scan
 * those lists in memory without touching the database. The other queries open the database, read
 * with a cursor and close both before returning. Adding and removing chosen cities also set the
 * "isadd_city" preference and show a toast.
 */
package com.cylalix.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.Province;
import com.cylalix.bean.resp.Title;
import com.cylalix.db.CitySQLiteHelper;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CityUtils {
	private static CityUtils cityUtils = null;
	private static CitySQLiteHelper helper = null;
	private Context mContext;
	/**
	 * Shared by all instances and filled once by getCityList(); the in-memory lookups assume it is
	 * non-null, which the constructor ensures.
	 */
	private static List<City> cityList;
	/**
	 * Replaced with a fresh list on each getAllProvinceList() call, and read by
	 * getProvinceOrCityName.
	 */
	private static List<Province> provinceList;

	private CityUtils(Context mContext) {
		this.mContext = mContext;
		// The helper has to exist before the two loads below, since both query through it.
		helper = new CitySQLiteHelper(mContext);
		getAllProvinceList();
		getCityList();
	}

	//使用单例模式获取对象
	public static CityUtils getInstance(Context context) {
		// Only the first call's context is used; contexts passed later are ignored while the
		// instance exists.
		if (cityUtils == null) {
			cityUtils = new CityUtils(context);
		}
		return cityUtils;
	}

	
	//获取城市名称
	public List<String> getCityName () {
		List<String> cityStr = new ArrayList<String>();
		// Names keep the order of cityList, which is the row order of the full tbl_city query.
		for (int i=0; i<cityList.size(); i++) {
			cityStr.add(cityList.get(i).getName());
		}
		return cityStr;
	}
		
	//根据城市名称获取区号
	public String getCode(String name) {
		String code = null;
		// A null or empty name returns null without scanning; otherwise the first city whose name
		// matches exactly wins, and no match also yields null.
		if (!StringUtil.isNullOrEmpty(name)) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).getName().equals(name)) {
					code = cityList.get(i).getAreaId();
					return code;
				}
			}
		} else {
			return null;
		}		
		return code;
	}
	//根据城市的区号，返回城市的名称
	public String getCityName(String cityCode) {
		String name = null;
		// Returns the name of the first city with this code, or null when none matches.
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).getAreaId().equals(cityCode)) {
				name = cityList.get(i).getName();
				return name;
			}
		}
		return name;
	}
	//根据城市的区号，返回该城市所属省份的编号
	public String getProvinceCode(String CityCode) {
		// Unlike getCode and getCityName, a miss here returns an empty string rather than null.
		for (int i = 0;i <cityList.size();i ++) {
			if (CityCode.equals(String.valueOf(cityList.get(i).getAreaId()))) {
				return cityList.get(i).getProvincecode();
			}
		}
		return "";
	}
	
	//根据城市编号，返回当前省份和城市的字符串格式：“廊坊市” 或者 “河北-廊坊市”
	public String getProvinceOrCityName(String cityCode) {
		// Codes are tried as province codes first, so a match returns the bare province name even
		// if a city shares the code.
		for (int i=0; i<provinceList.size(); i++) {
			if (provinceList.get(i).getAreaId().equals(cityCode)) {
				return provinceList.get(i).getName();
			}
		}
		for (int i=0; i<cityList.size(); i++) {
			if (cityList.get(i).getAreaId().equals(cityCode)) {
				// The four direct codes return the city name alone. Any other city gets its
				// province prefixed: a city B whose provincecode equals the code of province A
				// yields "A-B", and a city with no matching province falls back to B alone.
				if (isDirectCity(String.valueOf(cityCode))) {
					return cityList.get(i).getName();
				} else {
					for (int j=0; j<provinceList.size(); j++) {
						if (cityList.get(i).getProvincecode().equals(String.valueOf(provinceList.get(j).getAreaId()))) {
							return provinceList.get(j).getName() + "-" + cityList.get(i).getName();
						}
					}
					return cityList.get(i).getName();
				}
			}
		}
		// Empty string when the code is neither a province nor a city.
		return "";
	}

	//获取所有的省份列表
	public List<Province> getAllProvinceList () {
		// Every call replaces the shared provinceList, so later lookups see the freshly read rows.
		provinceList = new ArrayList<Province>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select provincecode,subtitle from tbl_province";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Province province = new Province();
			province.setAreaId(cursor.getString(cursor
					.getColumnIndex("provincecode")));
			province.setName(cursor.getString(cursor.getColumnIndex(
					"subtitle")));
			provinceList.add(province);
		}
		cursor.close();
		db.close();
		return provinceList;
	}

	//获取对应地区下的省份列表
	public List<Province> getProvinceList(String AreaId) {
		List<Province> provincelist = new ArrayList<Province>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select provincecode,subtitle from tbl_province where areaid = ?";
		// The areaid column is matched exactly; String.valueOf turns a null argument into the text
		// "null".
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(AreaId)});
		while (cursor.moveToNext()) {
			Province province = new Province();
			province.setAreaId(cursor.getString(cursor
					.getColumnIndex("provincecode")));
			province.setName(cursor.getString(cursor.getColumnIndex(
					"subtitle")));
			provincelist.add(province);
		}
		cursor.close();
		db.close();
		return provincelist;
	}
	//获取改省的城市列表
	public List<City> getCityList(String provinceid) {
		// Only code and name are read here; provincecode and hotcity are not set on these City
		// objects.
		List<City> citys = new ArrayList<City>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select citycode , cityname from tbl_city where provinceid = ?";
		Cursor cursor = null;
		cursor = db.rawQuery(sql, new String[]{String.valueOf(provinceid)});
		while (cursor.moveToNext()) {
			City c = new City();
			c.setAreaId((cursor.getString(cursor.getColumnIndex(
					"citycode"))));
			c.setName(cursor.getString(cursor.getColumnIndex(
					"cityname")));
			citys.add(c);
		}
		cursor.close();
		db.close();
		return citys;
	}

	// 加载城市数据列表
	public synchronized List<City> getCityList() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			// The full table is read once; while cityList is non-null, later calls return it
			// without querying.
			if (null == cityList) {
				cityList = new ArrayList<City>();
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select provinceid,citycode ,cityname , hotcity from tbl_city", null);
				while (cursor.moveToNext()) {
					City city = new City();
					city.setProvincecode(cursor.getString(cursor.getColumnIndex("provinceid")));
					city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
					city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
					// parseBoolean yields true only for the text "true" in any letter case, so a
					// stored "1" or "yes" becomes false.
					city.setHotcity(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hotcity"))));
					cityList.add(city);
				}
			}
		} catch (Exception e) {
			// 查询失败时返回已加载的部分
		} finally {
			// cursor and db start null and stay so if the failure comes before they are assigned,
			// and the already-loaded branch assigns neither.
			if(!Tools.isEmpty(cursor)) {
				cursor.close();
			}
			if(!Tools.isEmpty(db)) {
				db.close();
			}
		}
		// After a failed read cityList keeps the rows read so far, and because it is non-null the
		// next call returns it without querying again.
		return cityList;
	}

	// 查询地区列表
	public List<Title> getZoneList() {
		List<Title> titleList = new ArrayList<Title>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select areaname,areaid from tbl_area";
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			Title title = new Title();
			title.setAreaId(cursor.getString(cursor.getColumnIndex("areaid")));
			title.setName(cursor.getString(cursor.getColumnIndex("areaname")));
			titleList.add(title);
		}
		cursor.close();
		db.close();
		return titleList;
	}

	// 搜索城市列表
	public List<City> getCityListOfStr(String cityname) {
		List<City> citys = new ArrayList<City>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select citycode , cityname from tbl_city where cityname like ?";
		Cursor cursor = null;
		// The text is wrapped in % on both sides, so any city whose name contains it matches; % or
		// _ inside the text act as wildcards too, and an empty text matches every row.
		cursor = db.rawQuery(sql, new String[]{"%" + cityname + "%"});
		while (cursor.moveToNext()) {
			City c = new City();
			c.setAreaId((cursor.getString(cursor.getColumnIndex("citycode"))));
			c.setName(cursor.getString(cursor.getColumnIndex("cityname")));
			citys.add(c);
		}
		cursor.close();
		db.close();
		return citys;
	}

	// 搜索城市个数
	public int getCityCountOfStr(String cityname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select count(*) from tbl_city where cityname like ?";
		Cursor cursor = null;
		cursor = db.rawQuery(sql, new String[]{"%" + cityname + "%"});
		// count(*) always returns exactly one row, so moveToFirst lands on it; the long count is
		// narrowed to int.
		cursor.moveToFirst();
		int count = (int) cursor.getLong(0);
		cursor.close();
		db.close();
		return count;
	}

	// 判断是否为直辖市
	public boolean isDirectCity(String CityCode) {
		// Only these four exact code strings count as direct; getProvinceOrCityName uses this to
		// skip the province prefix.
		if ("110000".equals(CityCode) || "310000".equals(CityCode)
				|| "120000".equals(CityCode) || "500000".equals(CityCode)) {
			return true;
		}
		return false;
	}
	
	//查询已订购城市
	public List<Title> getRegularlyList() {
		List<Title> regularlyCity = new ArrayList<Title>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select citycode from regularly_city";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Title title = new Title();
			String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
			// Names come from the in-memory cityList, so a stored code that cityList lacks gets a
			// null name.
			Log.i("CityCode", "citycode = "+citycode+"  cityname = "+getCityName(citycode));
			title.setName(getCityName(citycode));
			title.setAreaId(citycode);
			regularlyCity.add(title);
		}
		cursor.close();
		db.close();
		return regularlyCity;
	}

	//删除已订购城市
	public void deleteRegularlyCity(final String cityname){
		// The flag is set before the delete runs; the argument is matched against the citycode
		// column, so it must be a code.
		PreferenceUtils.getInstance().SetSettingBoolean("isadd_city", true);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("delete from regularly_city where citycode=?",new String[]{cityname});
        db.close();
        ToastUtil.showShortToast("删除成功");
	}
	
	//判断新添加的城市是否已经被添加过
	private boolean queryIsAdded(String name){
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select citycode from regularly_city where citycode=?";
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        // Any row for the code means it is already chosen.
        if (cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return true;
		} else {
			cursor.close();
			db.close();
		}
        return false;
	}
	
	//添加城市
	public boolean addRegularlyCity(String cityname){
		// The flag is set even when the add is then refused as a duplicate.
		PreferenceUtils.getInstance().SetSettingBoolean("isadd_city", true);
		if(queryIsAdded(cityname)){
			ToastUtil.showShortToast("该城市已经添加过");
			return false;
		}else{
			ContentValues value = new ContentValues();
			value.put("citycode", cityname);
	        SQLiteDatabase db = helper.getReadableDatabase();
	        // insert returns the new row id, or -1 on error, so only a positive id counts as
	        // added.
	        long CityId = db.insert("regularly_city", "citycode", value);
	        db.close();
	        db.close();
	        if (CityId > 0) {
				ToastUtil.showShortToast("添加成功");
				return true;
			} else {
				ToastUtil.showShortToast("添加失败");
				return false;
			}
		}
	}

	public List<City> getHotCity() {
		List<City> list = new ArrayList<City>();
		// Reads only the cached cityList and keeps its order; it relies on the constructor having
		// loaded it.
		for (int i = 0; i < cityList.size(); i++) {
			City city = cityList.get(i);
			if(city.isHotcity()){
				list.add(city);
			}
		}
		return list;
	}

	public List<String> getLetter() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<String> list = new ArrayList<String>();
		// Rows come sorted by letter, and indexOf keeps only the first of each, so each letter
		// appears once in ascending order.
		String sql = "select letter  from tbl_city order by letter";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String letter = cursor.getString(cursor.getColumnIndex("letter"));
			if(list.indexOf(letter)<0){
				list.add(letter);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	public List<City> getLetterCity(String letter) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<City> list = new ArrayList<City>();
		String sql = "select cityname , citycode  from tbl_city where letter =?";
		// Exact match on the letter column; each City gets only name and code.
		Cursor cursor = db.rawQuery(sql, new String[]{letter});
		while (cursor.moveToNext()) {
			City city = new City();
			city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
			city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
			list.add(city);
		}
		cursor.close();
		db.close();
		return list;
	}

}
