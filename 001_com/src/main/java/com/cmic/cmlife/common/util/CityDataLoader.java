/*
 * Loads the bundled city.xml asset into a tree of areas, provinces and cities, and answers lookups
 * over that tree. loadAreas parses the asset through parseCityXml on every call. getCities
 * flattens the tree into one city list, and getSortedProvinces builds a pinyin-ordered province
 * list; each caches its result in a static field and reuses it only while that list is non-empty.
 * The code, name, direct-city, letter-grouping and same-province lookups all scan the getCities
 * list, so the first of them triggers the parse. Parsing also sets the version field and stores a
 * session id in preferences as side effects.
 */
package com.cmic.cmlife.common.util;

import android.text.TextUtils;
import android.util.Xml;

import com.cmic.cmlife.App;
import com.cmic.cmlife.model.city.Area;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.Province;
import com.cmic.common.tool.data.android.StringUtils2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import citymodel.CityBase;
import citymodel.CityGroup;
import helper.EmptyUtils;

public class CityDataLoader {
    /**
     * Flattened cache filled by getCities, in area, then province, then XML order; shared by every
     * lookup that scans cities.
     */
    public static ArrayList<CityBase> cityList;
    /**
     * Cache for getSortedProvinces, holding provinces sorted by pinyin of their names.
     */
    public static ArrayList<CityBase> provinceList;


    /**
     * Stays -1 until a parse meets a version tag; set to 0 when that tag's text is not a positive
     * integer.
     */
    public static int version = -1;


    /**
     * @param cityName 城市名称
     * @return 城市Code
     */
    public static String getCityCode(String cityName) {
        // Returns before touching the data, so an empty name never causes the asset to be parsed.
        if (TextUtils.isEmpty(cityName)) return "";

        List<? extends CityBase> cities = CityDataLoader.getCities();

        String code = "";
        // Normally ends with "" as well, so callers must treat "" as not found.
        if (cities == null) return "";
        int i = 0;
        while (i < cities.size()) {
            // A city matches when either name is a prefix of the other. For example, input "ABC"
            // matches a stored "AB" or "ABCD". The first match in getCities order wins.
            if (!cityName.startsWith(((City) cities.get(i)).getName())
                    && (!((City) cities.get(i)).getName().startsWith(cityName))) {
                i++;
            } else {
                code = ((City) cities.get(i)).getCode();
                // This one code is returned as stored, skipping the normalisation below.
                if ("350128".equals(code)) {
                    return code;
                }
                // Empty codes and codes starting with "469" are also returned unchanged.
                if (!TextUtils.isEmpty(code)
                        && (!code.startsWith("469"))) {
                    // These four prefixes are collapsed to fixed six-digit codes before the
                    // general rule below, which leaves each of them unchanged.
                    if (code.startsWith("110")) {
                        code = "110000";
                    } else if (code.startsWith("120")) {
                        code = "120000";
                    } else if (code.startsWith("500")) {
                        code = "500000";
                    } else if (code.startsWith("310")) {
                        code = "310000";
                    }
                    // 归一为地市级编码
                    if (code.length() > 3) {
                        // Keeps the first four characters and appends "00". For example, "320583"
                        // becomes "320500".
                        code = code.substring(0, 4) + "00";
                    }
                }
                // Stops at the first matching name even when its code is empty, so a later city
                // that would also match is never used.
                break;
            }
        }
        return code;
    }

    /**
     * 是否是直辖市
     *
     * @param code cityCode
     * @return 是否是直辖市
     */
    public static boolean isDirectCity(String code) {
        List<? extends CityBase> cities = CityDataLoader.getCities();
        // Scans the whole list without stopping early. The result is true if any city has exactly
        // this code and an area id of -1.
        boolean mark = false;
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                // The null check comes first because getAreaId is unboxed by the == -1 comparison.
                if (((City) cities.get(i)).getAreaId() != null
                        && ((City) cities.get(i)).getCode().equals(code)
                        && ((City) cities.get(i)).getAreaId() == -1) {
                    mark = true;
                }
            }
        }
        return mark;
    }

    public static synchronized List<? extends CityBase> getCities() {
        // An empty cache is not reused, so a failed or empty parse is retried on the next call.
        if (cityList != null && cityList.size() > 0) {
            return cityList;
        }
        ArrayList cities = new ArrayList();
        // getAreas reparses the XML asset on every call, so the cache is what keeps this cheap.
        ArrayList areas = CityDataLoader.getAreas();
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                Area area = (Area) areas.get(i);
                // Skips areas with id -2 or lower. checkAreaFlag reads the directcityhide switch
                // from an area with id -3.
                if (area == null || area.getAreaId() <= -2) {
                    continue;
                }
                // Each area's items are treated as provinces here, and their city lists are
                // appended in order.
                ArrayList provinces = area.getItems();
                if (provinces == null) {
                    continue;
                }
                for (int j = 0; j < provinces.size(); j++) {
                    Province province = (Province) provinces
                            .get(j);
                    if (province == null) {
                        continue;
                    }
                    List provinceCities = province
                            .getCities();
                    if (provinceCities != null) {
                        cities.addAll(provinceCities);
                    }

                }

            }
            // The cache is written only inside this branch, and the same list object is returned
            // below.
            cityList = cities;

        }

        return cities;
    }

    /**
     * 获取按拼音排序的省份列表（省内城市也按拼音排序）
     */
    public static synchronized List<? extends CityBase> getSortedProvinces() {
        // As in getCities, only a non-empty cache is reused.
        if (provinceList != null && provinceList.size() > 0) {
            return provinceList;
        }
        ArrayList<CityBase> provinces = new ArrayList<>();
        List<?> areas = CityDataLoader.getAreas();
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                // Skips areas with id -2 or lower, the same cut-off getCities uses.
                if (((Area) areas.get(i)).getAreaId() < -1)
                    continue;

                List<?> currentProvinces = ((Area) areas.get(i))
                        .getItems();
                for (int j = 0; j < currentProvinces.size(); j++) {
                    Province province = (Province) currentProvinces.get(j);
                    List<CityBase> cities = province.getCities();
                    // Sorts each province's own city list in place by comparing the pinyin strings
                    // of the city names, so the shared city objects' lists are reordered too.
                    Collections.sort(cities, new Comparator<CityBase>() {
                        @Override
                        public int compare(CityBase arg0, CityBase arg1) {
                            return PinyinUtil.getPinyin(((City) arg0).getName()).compareTo(PinyinUtil.getPinyin(((City) arg1).getName()));
                        }
                    });
                    province.setCities(cities);

                    provinces.add(province);
                }
            }
            // Then orders the provinces themselves by the pinyin of the province name.
            Collections.sort(provinces, new Comparator<CityBase>() {
                @Override
                public int compare(CityBase arg0, CityBase arg1) {
                    return PinyinUtil.getPinyin(((Province) arg0).getProvinceName()).compareTo(PinyinUtil.getPinyin(((Province) arg1).getProvinceName()));
                }
            });
            provinceList = provinces;
        }
        // Returns the field rather than the local list, so when areas is null the call gives
        // whatever the field already held, which may be null.
        return provinceList;
    }


    public static synchronized ArrayList<Area> getAreas() {
        // Applies no caching of its own; each call opens and parses the asset again.
        return loadAreas();
    }


    public static synchronized ArrayList<Area> loadAreas() {
        ArrayList<Area> areas = new ArrayList<>();
        // If the asset cannot be opened or parsed, the exception is printed and the empty list
        // created above is returned.
        try {
            InputStream
                    inputStream = App.getInstance().getResources().getAssets()
                    .open("city.xml");

            areas = CityDataLoader.parseCityXml(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * 通过cityName获取cityCode
     *
     * @param cityName 城市名称
     * @return 城市Code
     */
    public static String getCityCodeByName(String cityName) {
        List<? extends CityBase> cityList = CityDataLoader.getCities();
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                // Unlike getCityCode, only the input must start with the stored name, and the code
                // is returned unnormalised. cityName must be non-null because startsWith is called
                // on it.
                if (cityName.startsWith(((City) cityList.get(i)).getName())) {
                    String code = ((City) cityList.get(i)).getCode();
                    return code;
                }
            }
        }
        return "";
    }

    /**
     * 通过cityCode获取cityName
     *
     * @param cityCode 城市code
     * @return 城市名称
     */
    public static String getCityNameByCode(String cityCode) {
        List<? extends CityBase> cityList = CityDataLoader.getCities();
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                // Needs an exact code match; the first matching city's name is returned, or ""
                // when none matches.
                if (((City) cityList.get(i)).getCode().equals(cityCode)) {
                    String name = ((City) cityList.get(i)).getName();
                    return name;
                }
            }
        }
        return "";
    }


    public static boolean isAreaFlagOn() {
        // Parses the asset afresh rather than using any cache.
        ArrayList<Area> areaList = CityDataLoader.getAreas();

        return checkAreaFlag(areaList);
    }

    public static boolean checkAreaFlag(ArrayList<Area> areaList) {
        String switchStr = "";
        // Every area is visited, so when several have id -3, the last one's directCityHide wins.
        // areaList must be non-null.
        for (int i = 0; i < areaList.size(); ++i) {
            if (areaList.get(i).getAreaId() != -3) {
                continue;
            }
            switchStr = areaList.get(i).getDirectCityHide();
        }
        // Only the exact string "1" turns the switch on. No id -3 area, or a null value, gives
        // false.
        if ("1".equals(switchStr)) {
            return true;
        }
        return false;
    }

    /**
     * 按首字母分组的城市列表
     *
     * @return 城市分组
     */
    public static ArrayList<CityGroup> getGroupedCities() {
        ArrayList<CityGroup> arrayList = new ArrayList<>();
        List<? extends CityBase> cities = CityDataLoader.getCities();
        // Cities are grouped by their letter field, upper-cased with the default locale. Each city
        // does a linear search over the groups found so far.
        for (int position = 0; position < cities.size(); position++) {
            boolean flag = false;
            City city = (City) cities
                    .get(position);
            String head = city.getLetter().toUpperCase(
                    Locale.getDefault());
            for (CityGroup group : arrayList) {
                if (!head.equals(group.getLetter())) {
                    continue;
                }
                // Within a group, cities keep getCities order; only the groups are sorted
                // afterwards.
                group.getCities().add(city);
                flag = true;
                break;
            }
            if (!flag) {
                CityGroup group = new CityGroup();
                ArrayList<City> citiesList = new ArrayList<>();
                citiesList.add(city);
                group.setLetter(head);
                group.setCities(citiesList);
                arrayList.add(group);
            }
        }

        // Groups are ordered by plain String comparison of their letters. For example, cities
        // lettered "b", "A", "B" give A with the second city, then B with the first and third.
        Collections.sort(arrayList, new Comparator<CityGroup>() {

            @Override
            public int compare(CityGroup lhs, CityGroup rhs) {
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        });

        return arrayList;
    }


    /**
     * @param cityCode
     * @return 区县名称组合
     */
    public static synchronized ArrayList<City> getCitiesByCode(
            String cityCode) {
        ArrayList<City> cities = new ArrayList<>();
        List<? extends CityBase> cityList = CityDataLoader.getCities();
        if (cityList != null) {
            // Starts as a blank City, which stays in place when no code matches.
            City city = new City();
            for (int i = 0; i < cityList.size(); i++) {
                // Takes the first city whose code is non-empty and exactly equal to cityCode.
                if (!EmptyUtils.isEmpty(((City) cityList.get(i)).getCode())
                        && ((City) cityList.get(i)).getCode().equals(cityCode)) {
                    city = (City) cityList.get(i);
                    break;
                }
            }
            if (EmptyUtils.isEmpty(city)) {
                return cities;
            }
            if (!EmptyUtils.isEmpty(city.getAreaId())) {
                // A city with area id -1 is returned alone, instead of with its whole province.
                if (city.getAreaId() == -1) {
                    cities.add(city);
                } else {
                    // Otherwise every city with the same province code, the found city included,
                    // is collected in getCities order. Province codes of 0 or less, as the parser
                    // stores for invalid ones, yield an empty list.
                    if (city.getProvinceCode() != null && city.getProvinceCode() > 0) {
                        for (int j = 0; j < cityList.size(); j++) {
                            if (((City) cityList.get(j)).getProvinceCode() != null
                                    && ((City) cityList.get(j)).getProvinceCode().equals(city.getProvinceCode()))
                                cities.add((City) cityList.get(j));
                        }
                    }
                }
            } else {
                // With no area id, the same province grouping applies under the same positive-code
                // rule.
                if (!EmptyUtils.isEmpty(city.getProvinceCode())
                        && city.getProvinceCode() > 0) {
                    for (int i = 0; i < cityList.size(); i++) {
                        if (((City) cityList.get(i)).getProvinceCode() != null
                                && ((City) cityList.get(i)).getProvinceCode().equals(city.getProvinceCode())) {
                            cities.add((City) cityList.get(i));
                        }
                    }
                }
            }
        }

        return cities;

    }

    public static boolean isNotOverseas(String cityCode) {
        // Null gives false from both isNotOverseas and isOverseas, so the two are not exact
        // opposites.
        return cityCode != null && !cityCode.startsWith("61");
    }

    public static boolean isOverseas(String cityCode) {
        return cityCode != null && cityCode.startsWith("61");
    }

    private static ArrayList<Area> parseCityXml(InputStream inputStream)
            throws Exception {


        // area, city and province below are cursors for the element being built. Each is attached
        // to its parent list on its closing tag and then set to null.
        ArrayList<Area> areaList = new ArrayList<>();
        ArrayList cityItems = new ArrayList<>();
        ArrayList<CityBase> provinceItems = new ArrayList<>();
        Area area = new Area();
        City city = new City();
        Province province = new Province();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "utf-8");
        // The three flags track which list is open, since the same tag names (citylist, city,
        // subtitle) mean different things in each context.
        int eventType = parser.getEventType();

        // 地区下直接挂的城市列表
        boolean inAreaCityList = false;
        // 省份下的城市列表
        boolean inProvinceCityList = false;
        boolean inProvinceList = false;

        // getName is null for text events, and the equalsIgnoreCase checks simply fail for them.
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            String tagName = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if ("version".equalsIgnoreCase(tagName)) {
                    // nextText consumes the element's text and moves to its end tag. The "" prefix
                    // turns the result into a String before parsing.
                    String versionText = "" + parser.nextText();
                    if (StringUtils2.isPositiveInteger(versionText)) {
                        version = StringUtils2.parseIntOrZero(versionText);
                    } else {
                        version = 0;
                    }
                } else if ("arealist".equalsIgnoreCase(tagName)) {
                    // A new arealist start discards any areas collected before it.
                    areaList = new ArrayList<>();
                } else if ("area".equalsIgnoreCase(tagName)) {
                    area = new Area();
                } else if ("areaid".equalsIgnoreCase(tagName)) {
                    int areaId = StringUtils2.parseIntOrZero("" + parser.nextText());
                    if (area != null)
                        area.setAreaId(areaId);
                } else if ("areaname".equalsIgnoreCase(tagName)) {
                    if (area != null)
                        area.setAreaName("" + parser.nextText());
                } else if ("directcityhide".equalsIgnoreCase(tagName)) {
                    if (area != null)
                        area.setDirectCityHide("" + parser.nextText());
                } else if ("citylist".equalsIgnoreCase(tagName) && inProvinceList) {
                    cityItems = new ArrayList<>();
                    inProvinceCityList = true;
                } else if ("city".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    city = new City();
                    // Cities in a province list inherit the current province code and area id.
                    // Such a city must sit inside a province element, because province is nulled
                    // when a province closes.
                    city.setProvinceCode(province.getProvinceCode());
                    city.setAreaId(area.getAreaId());
                } else if ("citycode".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setCode("" + parser.nextText());
                } else if ("baiducode".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setBaiduCode("" + parser.nextText());
                } else if ("cityname".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setName("" + parser.nextText());
                } else if ("subtitle".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setSubtitle("" + parser.nextText());
                } else if ("letter".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setLetter("" + parser.nextText());
                } else if ("allletter".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setAllLetter("" + parser.nextText());
                } else if ("intro".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setIntro("" + parser.nextText());
                } else if ("shortletter".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setShortLetter("" + parser.nextText());
                } else if ("logo".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setLogo("" + parser.nextText());
                } else if ("fontcolor".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setFontColor("" + parser.nextText());
                } else if ("magnetcolor".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setMagnetColor("" + parser.nextText());
                } else if ("isusemagnet".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setIsUseMagnet("" + parser.nextText());
                } else if ("provincelist".equalsIgnoreCase(tagName)) {
                    provinceItems = new ArrayList<>();
                    inProvinceList = true;
                } else if ("province".equalsIgnoreCase(tagName) && inProvinceList) {
                    // A province is only started while an area is open. Otherwise the previous
                    // cursor stays in use.
                    if (area != null) {
                        province = new Province();
                        province.setAreaId(area.getAreaId());
                    }
                } else if ("provincecode".equalsIgnoreCase(tagName) && inProvinceList) {
                    String desc = "" + parser.nextText();
                    int provinceCode;
                    // Invalid or non-positive province codes are stored as 0, which
                    // getCitiesByCode treats as having no province.
                    if (StringUtils2.isPositiveInteger(desc)) {
                        provinceCode = StringUtils2.parseIntOrZero(desc);
                    } else {
                        provinceCode = 0;
                    }
                    if (province != null)
                        province.setProvinceCode(provinceCode);
                } else if ("provincename".equalsIgnoreCase(tagName) && inProvinceList) {
                    if (province != null)
                        province.setProvinceName("" + parser.nextText());
                } else if ("subtitle".equalsIgnoreCase(tagName) && inProvinceList) {
                    if (province != null)
                        province.setSubtitle("" + parser.nextText());
                } else if ("citylist".equalsIgnoreCase(tagName) && !inProvinceList) {
                    // A citylist outside any province list attaches cities directly to the area.
                    cityItems = new ArrayList<>();
                    inAreaCityList = true;
                } else if ("city".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (area != null) {
                        city = new City();
                        city.setAreaId(area.getAreaId());
                    }
                } else if ("citycode".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setCode("" + parser.nextText());
                } else if ("baiducode".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setBaiduCode("" + parser.nextText());
                } else if ("cityname".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setName("" + parser.nextText());
                } else if ("subtitle".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setSubtitle("" + parser.nextText());
                } else if ("letter".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setLetter("" + parser.nextText());
                } else if ("allletter".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setAllLetter("" + parser.nextText());
                } else if ("0".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null)
                        city.setAllLetter("" + parser.nextText());
                } else if ("shortletter".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setShortLetter("" + parser.nextText());
                } else if ("intro".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setIntro("" + parser.nextText());
                } else if ("logo".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setLogo("" + parser.nextText());
                } else if ("fontcolor".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setFontColor("" + parser.nextText());
                } else if ("magnetcolor".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setMagnetColor("" + parser.nextText());
                } else if ("isusemagnet".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null)
                        city.setIsUseMagnet("" + parser.nextText());
                } else if ("usessionid".equalsIgnoreCase(tagName)) {
                    // Stores the element's text in preferences under this key as a side effect of
                    // parsing.
                    PreferenceUtil.putString("pre_usession_id", "" + parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // On a closing city tag, the cursor is appended to whichever city list is open and
                // then cleared.
                if ("city".equalsIgnoreCase(tagName) && inAreaCityList) {
                    if (city != null) {
                        if (cityItems != null)
                            cityItems.add(city);
                        city = null;
                    }
                } else if ("citylist".equalsIgnoreCase(tagName) && inAreaCityList) {
                    // Assigns the finished area-level city list as the area's items.
                    if (cityItems != null) {
                        if (area != null)
                            area.setItems(cityItems);
                        cityItems = null;
                    }
                    inAreaCityList = false;
                }
                // This is a separate if, not an else-if, so a closing city or citylist tag is also
                // tested against the province context.
                if ("city".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    if (city != null) {
                        if (cityItems != null)
                            cityItems.add(city);
                        city = null;
                    }
                } else if ("citylist".equalsIgnoreCase(tagName) && inProvinceCityList) {
                    // Hands the city list to the current province. cityItems is cleared even when
                    // no province is open.
                    if (cityItems != null && province != null) {
                        province.setCities(cityItems);
                    }
                    cityItems = null;
                    inProvinceCityList = false;
                } else if ("province".equalsIgnoreCase(tagName) && inProvinceList) {
                    if (province != null) {
                        if (provinceItems != null)
                            provinceItems.add(province);
                        province = null;
                    }
                } else if ("provincelist".equalsIgnoreCase(tagName) && inProvinceList) {
                    // Sets the finished province list as the area's items, and clears the
                    // province-list flag.
                    if (provinceItems != null) {
                        if (area != null)
                            area.setItems(provinceItems);
                        provinceItems = null;
                    }
                    inProvinceList = false;
                } else if ("area".equalsIgnoreCase(tagName)) {
                    if (area != null) {
                        areaList.add(area);
                        area = null;
                    }
                } else if ("arealist".equalsIgnoreCase(tagName)) {
                    // Returns as soon as arealist closes, so any elements after it, such as
                    // usessionid, are not read.
                    return areaList;
                }
            }
        }

        // Reached only when the document ends without a closing arealist tag.
        return areaList;
    }
}
