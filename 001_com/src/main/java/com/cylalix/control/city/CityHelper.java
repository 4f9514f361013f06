/*
 * Looks up cities and provinces in an area list that getArealist loads either from a persisted
 * CitylistResp or from the bundled city.xml asset. getAllCitylist and getAllProvincelist flatten
 * the areas and cache the result in static lists on WicityApplication. The lookup methods then
 * scan those flattened lists by code or name. Areas are told apart by areaid: -1 holds its cities
 * directly, other ids hold provinces, and -3 carries the directcityhide value.
 */
package com.cylalix.control.city;

import android.content.Context;

import com.cylalix.WicityApplication;
import com.cylalix.bean.Area;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.Province;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.wicity.core.PersistentHelper;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CitylistParser;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CityHelper {

	/**
	 * Returns the province code of the first city whose code matches and that has a province code.
	 * With no such city, the given code comes back unchanged.
	 */
	public static String getProvinceCodeByCityCode(Context context, String CityCode) {
		List<City> citylist = (List<City>) getAllCitylist(context);
		for (int i = 0; i < citylist.size(); i++) {
			if (citylist.get(i).getCitycode().equals(CityCode) && (citylist.get(i).getProvincecode() !=null)) {
				CityCode = String.valueOf(citylist.get(i).getProvincecode());
				break;
			}
		}
		return CityCode;
	}

	/**
	 * The code is tried as a province code and then as a city code. A city match overrides a
	 * province match, and within each list the last match wins. Returns an empty string when
	 * nothing matches.
	 */
	public static String getProvinceOrCityName(Context context, String ProvinceCode) {
		String title = "";
		List<Province> provincelist = (List<Province>) getAllProvincelist(context);
		if (provincelist != null) {
			for (int i = 0; i < provincelist.size(); i++) {
				if (String.valueOf(provincelist.get(i).getProvinceCode()).equals(ProvinceCode)) {
					title = provincelist.get(i).getSubtitle();
				}
			}
		}
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (citylist != null) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCitycode().equals(ProvinceCode)) {
					title = citylist.get(i).getCityname();
				}
			}
		}
		return title;
	}

	/**
	 * There is no break, so if two cities share a name the code of the last one is returned.
	 * Returns an empty string when none match.
	 */
	public static String getCityCode(Context context, String CityName) {
		String CityCode = "";
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (citylist != null) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCityname().equals(CityName)) {
					CityCode = citylist.get(i).getCitycode();
				}
			}
		}
		return CityCode;
	}

	/**
	 * Stops at the first matching code and returns an empty string when the code is absent.
	 */
	public static String getCityName(Context context, String CityCode) {
		String CityName = "";
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (citylist != null) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCitycode().equals(CityCode)) {
					CityName = citylist.get(i).getCityname();
					break;
				}
			}
		}
		return CityName;
	}
	
	/**
	 * Returns the element of the getAllCitylist list itself, or null when no city has this code.
	 */
	public static City getCity(Context context, String CityCode) {
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (citylist != null) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCitycode().equals(CityCode)) {
					return citylist.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads directcityhide from the area whose id is -3. If several such areas exist the last one
	 * wins, and an empty string is returned if there is none.
	 */
	public static String getDirectCityHiden(CitylistResp citylistResp) {
		String tmp_Str = "";
		for (int i = 0; i < citylistResp.getArealist().size(); i++) {
			if (citylistResp.getArealist().get(i).getAreaid() == -3) {
				tmp_Str = citylistResp.getArealist().get(i).getDirectcityhide();
			}
		}
		return tmp_Str;
	}

	/**
	 * True when any city with this code has areaid -1. Cities with a null areaid are skipped
	 * before the comparison.
	 */
	public static boolean checkIsDirectCity(Context context, String CityCode) {
		boolean flag = false;
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (citylist != null) {
			for (int i = 0; i < citylist.size(); i++) {
				if (null != citylist.get(i).getAreaid()) {
					if (citylist.get(i).getCitycode().equals(CityCode) && citylist.get(i).getAreaid() == -1) {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 获取自身所在省城市列表
	 */
	public static synchronized List<City> getSelfProvinceCitylist(Context context, String CityCode) {
		List<City> selflist = new ArrayList<City>();
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (null != citylist) {
			// Finds the city with the given code, skipping entries with an empty code. If its
			// areaid is -1, the result is that city alone. Otherwise, when its province code
			// parses to a number above 0, every city with the same province code is returned,
			// itself included; for example, a city in province "12" yields all cities whose code
			// is "12". A non-numeric province code makes Integer.parseInt throw
			// NumberFormatException.
			City selectCity = new City();
			for (int i = 0; i < citylist.size(); i++) {
				if ((!Tools.isEmpty(citylist.get(i).getCitycode())) && citylist.get(i).getCitycode().equals(CityCode)) {
					selectCity = citylist.get(i);
					break;
				}
			}
			if (!Tools.isEmpty(selectCity)) {
				if (!Tools.isEmpty(selectCity.getAreaid())) {
					if (selectCity.getAreaid() == -1) {
						selflist.add(selectCity);
					} else {
						if ((selectCity.getProvincecode() != null) && Integer.parseInt(selectCity.getProvincecode()) > 0) {
							for (int i = 0; i < citylist.size(); i++) {
								if (citylist.get(i).getProvincecode() != null) {
									if (citylist.get(i).getProvincecode().equals(selectCity.getProvincecode())) {
										selflist.add(citylist.get(i));
									}
								}
							}
						}
					}
				}else {
					// A null areaid takes the same province path as any id other than -1.
					if ((!Tools.isEmpty(selectCity.getProvincecode()))
							&& Integer.parseInt(selectCity.getProvincecode()) > 0) {
						for (int i = 0; i < citylist.size(); i++) {
							if (citylist.get(i).getProvincecode() != null) {
								if (citylist.get(i).getProvincecode().equals(selectCity.getProvincecode())) {
									selflist.add(citylist.get(i));
								}
							}
						}
					}
				}
			}
		}
		return selflist;
	}

	/**
	 * Compares the province code as a string, so 5 matches "5" but not "05".
	 */
	public static List<City> getProvinceCitylist(Context context, int ProvinceCode) {
		List<City> selflist = new ArrayList<City>();
		List<City> citylist = (List<City>) getAllCitylist(context);
		if (null != citylist) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getProvincecode() != null) {
					// The null check must come first: cities without a province code are skipped.
					if(citylist.get(i).getProvincecode().equals(String.valueOf(ProvinceCode))){
						selflist.add(citylist.get(i));
					}
				}
			}
		}
		return selflist;
	}
	
	/**
	 * 获取所有Province List
	 */
	public static synchronized List<? extends ICity> getAllProvincelist(Context context) {
		List<ICity> provincelist = null;
		// The cached list is reused only when it is non-empty, so an empty result is rebuilt on
		// every call. Only areas with a positive id contribute, and each of their entries is cast
		// to Province.
		if(WicityApplication.provincelist != null && WicityApplication.provincelist.size() > 0) {
			provincelist = WicityApplication.provincelist;
		} else {
			provincelist = new ArrayList<ICity>();
		CitylistResp mCitylistResp = getArealist(context);
			List<Area> arealist = mCitylistResp.getArealist();
			if (arealist != null) {
				for (int i = 0; i < arealist.size(); i++) {
					Area area = arealist.get(i);
					int id = area.getAreaid();
					if (id > 0) {
						List<ICity> provices = arealist.get(i).getProvincecitylist();
						for (int j = 0; j < provices.size(); j++) {
							Province province = (Province) provices.get(j);
							provincelist.add(province);
						}
					}
				}
				// Stored only when the area list exists. Later calls then share this same list
				// object.
				WicityApplication.provincelist = provincelist;
			}
		}
		return provincelist;
		}

	/**
	 * 获取所有city list
	 */
	public static synchronized List<? extends ICity> getAllCitylist(Context context) {
		List<ICity> citylist = null;
		// Uses the same caching as getAllProvincelist. Area -1 adds its entries as cities
		// directly. Any other id above -2, including 0, is read as a list of provinces whose
		// cities are added in order, and areas -2 and below are left out.
		if(WicityApplication.citylist != null && WicityApplication.citylist.size() > 0) {
			citylist = WicityApplication.citylist;
		} else {
			citylist = new ArrayList<ICity>();
		CitylistResp mCitylistResp = getArealist(context);
		if (mCitylistResp != null) {
			List<Area> arealist = mCitylistResp.getArealist();
			if (arealist != null) {
				for (int i = 0; i < arealist.size(); i++) {
					Area area = arealist.get(i);
					int id = area.getAreaid();
					if (id > -2) {
						if (id == -1) { // 直辖市
							citylist.addAll(area.getProvincecitylist());
						} else {
							List<ICity> provices = arealist.get(i).getProvincecitylist();
							for (int j = 0; j < provices.size(); j++) {
								Province province = (Province) provices.get(j);
								citylist.addAll(province.getCitylist());
							}
						}
					}
				}
				WicityApplication.citylist = citylist;
			}
		}
		}
		return citylist;
	}

	/**
	 * 获取getArealist
	 */
	public static synchronized CitylistResp getArealist(Context context) {
		CitylistResp mCitylistResp = null;
		// Version 0, which is also the default when the setting is unset, selects the bundled
		// asset without reading the persisted object.
		int version = PreferenceUtils.getInstance().getSettingInt(
				"getCitylistVersion", 0);
		if (version == 0) {
			mCitylistResp = getAssetsCitylist(context);
		} else {
			try {
				Serializable o = PersistentHelper.getInstance().readObject(
						CitylistResp.class.getSimpleName());

				if (o != null) {
					mCitylistResp = (CitylistResp) o;
							
					// A persisted response without an area list is replaced by the asset one. The
					// same happens when the object is missing or when reading or casting it
					// throws.
					if (mCitylistResp.getArealist() == null) {
						mCitylistResp = getAssetsCitylist(context);
					}
				} else {
					mCitylistResp = getAssetsCitylist(context);
				}
			} catch (Exception e) {
				mCitylistResp = getAssetsCitylist(context);
				e.printStackTrace();
			}
		}

		return mCitylistResp;
	}

	public static CitylistResp xxCitylistresp = null;

	public static synchronized CitylistResp getAssetsCitylist(Context context) {
		CitylistResp mCitylistResp = new CitylistResp();
		try {
			// A response set through SetCitylistResp takes precedence over parsing city.xml. If
			// opening or parsing fails, the exception is dropped and the empty CitylistResp
			// created above is returned.
			if(xxCitylistresp == null){
				InputStream is = context.getResources().getAssets().open("city.xml");
				CitylistParser mCitylistParser = new CitylistParser();
				mCitylistResp = mCitylistParser
						.parse(AbstractPullParser.createXmlPullParser(is));
				if (is != null)
					is.close();
			}
			else{
				mCitylistResp = xxCitylistresp;
			}
		}

		catch (Exception e) {
		}
		return mCitylistResp;
	}
	
	/**
	 * Null is ignored, so an earlier response cannot be cleared through this method.
	 */
	public static void SetCitylistResp(CitylistResp citylistresp){
		if(citylistresp != null){
			xxCitylistresp = citylistresp;
		}
	}

	public static Map<String, List<City>> getLetterCity(Context context) {

		List<City> cities = (List<City>) getAllCitylist(context);
		Map<String, List<City>> map = new HashMap<String, List<City>>();
		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			// Cities are grouped under their letter, upper-cased with the default locale. Keys
			// come only from the cities, so a letter from getLetter that has no city gets no
			// entry.
			String letter = city.getLetter().toUpperCase(Locale.getDefault());
			List<City> temp = map.get(letter);
			if (temp == null) {
				temp = new ArrayList<City>();
			}
			temp.add(city);
			map.put(letter, temp);
		}
		return map;
	}

	public static String[] getLetter() {
		String[] letches = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
		return letches;
	}

	/**
	 * Reads the same source as getArealist, but without its fallbacks or the static cache. It also
	 * keeps area -2, adding areas -1 and -2 as cities directly. When the persisted object is null,
	 * the result is an empty list.
	 */
	public static List<? extends ICity> readNObject(String CityCode, Context context) {
		int version = PreferenceUtils.getInstance().getSettingInt("getCitylistVersion", 0);
		CitylistResp mCitylistResp = null;
		if (version == 0) {
			mCitylistResp = getAssetsCitylist(context);
		} else {
			mCitylistResp = (CitylistResp) PersistentHelper.getInstance().readObject(
					CitylistResp.class.getSimpleName());
		}

				List<ICity> citylist = new ArrayList<ICity>();
				if (mCitylistResp != null) {
					List<Area> arealist = mCitylistResp.getArealist();
					if (arealist != null) {
						for (int i = 0; i < arealist.size(); i++) {
							Area area = arealist.get(i);
							int id = area.getAreaid();
							if (id > -3) {
								if (id == -1 || id == -2) {
									citylist.addAll(area.getProvincecitylist());
								} else {
									List<ICity> provices = arealist.get(i).getProvincecitylist();
									for (int j = 0; j < provices.size(); j++) {
										Province province = (Province) provices.get(j);
										citylist.addAll(province.getCitylist());
									}
								}
							}
						}
					}
				}
				
					return citylist;
	}

	/**
	 * Searches the uncached list from readNObject, so it can find cities from area -2 that getCity
	 * never sees. Returns null when the code is absent.
	 */
	public static City getCity1(Context context, String CityCode) {
   	 List<City> citylist = (List<City>) readNObject(CityCode, context);
        if (citylist != null){
       	 for (int j = 0; j < citylist.size(); j++) {
       		if(citylist.get(j).getCitycode().equals(CityCode)){
       			 return citylist.get(j);
       		}
       	 }
        }
		return null;		
	}
	
}
