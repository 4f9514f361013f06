/*
 * Reads the bundled city.xml asset into a tree of areas, provinces and cities, and answers lookups
 * over that tree: a city code by name, a normalized code, direct-city checks, the cities of one
 * province, and cities grouped by initial letter. getAreas and loadAreas open and parse the asset
 * again on every call. getAllCities flattens the areas into one city list and keeps it in
 * cachedCities, and the name, code and grouping lookups all read cities through it. Parsing also
 * writes the shared cityDataVersion field and stores any usessionid value through SpUtils. Writes
 * to cachedCities and cityDataVersion inside this class happen only in synchronized static
 * methods, so they share the class lock.
 */
package com.cmic.cmlife.common.util;

import android.text.TextUtils;
import android.util.Xml;

import com.cmic.cmlife.App;
import com.cmic.cmlife.model.city.Area;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.CityGroup;
import com.cmic.cmlife.model.city.Province;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.java.EmptyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * 城市工具类
 */
public class CityUtil {
    /**
     * 通过城市名称获取默认城市code
     *
     * @param cityName 城市名字，如西安
     */
    public static String getCityCode(String cityName) {
        // Scans cities in flattened order and returns the code of the first city whose stored name
        // is a prefix of cityName. For example, with stored name "AB", the input "AB-x" matches.
        // When one stored name is a prefix of another, whichever comes first in the file wins.
        // cityName must be non-null, since startsWith is called on it.
        List<City> allCities = (List<City>) getAllCities();
        if (allCities != null) {
            for (int i = 0; i < allCities.size(); i++) {
                if (cityName.startsWith(allCities.get(i).getCityName())) {
                    return allCities.get(i).getCityCode();
                }
            }
        }

        // No prefix match gives an empty string, not null.
        return "";
    }
    /**
     * Matches in both directions, so both a longer input such as "AB-x" and a shorter one such as
     * "A" can match a stored "AB". The matched code is then reduced to a six-character form whose
     * last two characters are "00".
     */
    public static String getNormalizedCityCode(String input) {
        // Without this check an empty input would match the first city, because every name starts
        // with "".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        List<City> allCities = (List<City>) getAllCities();
        if (allCities != null) {
            for (int i = 0; i < allCities.size(); i++) {
                // The first city in flattened order that matches either way is used, and later
                // cities are never looked at.
                if (input.startsWith(allCities.get(i).getCityName())
                        || allCities.get(i).getCityName().startsWith(input)) {
                    String code = allCities.get(i).getCityCode();
                    // This one code is returned exactly as stored, skipping all rewriting below.
                    if ("350128".equals(code)) {
                        return code;
                    }
                    // Empty codes and codes starting with "469" are returned unchanged.
                    if (!TextUtils.isEmpty(code) && !code.startsWith("469")) {
                        // These four prefixes map to fixed codes that already end in "0000", so
                        // the truncation below leaves them as they are: "110000" gives "1100" +
                        // "00" = "110000".
                        if (code.startsWith("110"))
                            code = "110000";
                        else if (code.startsWith("120"))
                            code = "120000";
                        else if (code.startsWith("500"))
                            code = "500000";
                        else if (code.startsWith("310"))
                            code = "310000";
                        // Keeps the first four characters and appends "00", so "123456" becomes
                        // "123400" and a four-character "1234" also becomes "123400". Codes of
                        // three characters or fewer skip this step and are returned as read.
                        if (code.length() > 3)
                            code = code.substring(0, 4) + "00";
                    }
                    return code;
                }
            }
        }
        // Reached when no city matches or no cities are loaded.
        return "";
    }
    /**
     * 区域集合中是否带有直辖市标识
     */
    public static boolean hasDirectCityFlag(ArrayList<Area> xzArea) {
        // Looks only at areas whose id is -3. The name of the last such area in the list wins, and
        // parseAreas fills that name from the directcityhide element. xzArea and its elements must
        // be non-null, since size and getAreaId are called on them.
        boolean directCityFlag = false;
        String directCity = "";
        for (int i = 0; i < xzArea.size(); i++) {
            if (xzArea.get(i).getAreaId() == -3) {
                directCity = xzArea.get(i).getName();
            }
        }
        // Only the exact text "1" gives true. No -3 area leaves directCity empty, which gives
        // false.
        directCityFlag = "1".equals(directCity);
        return directCityFlag;
    }

    /**
     * 当前区域配置中是否带有直辖市标识
     */
    public static boolean isDirectCityMode() {
        // Parses city.xml afresh on each call, because getAreas does not read cachedCities.
        ArrayList<Area> areas = getAreas();
        return hasDirectCityFlag(areas);
    }

    /**
     * 是否为直辖市
     *
     * @param cityCode 城市Code
     */
    public static boolean isDirectCity(String cityCode) {
        // Becomes true when any city with this exact code has area id -1, and the loop keeps going
        // after a hit without changing the result.
        boolean directCityFlag = false;
        List<City> allCities = (List<City>) getAllCities();
        if (allCities != null) {
            for (int i = 0; i < allCities.size(); i++) {
                // The null check guards the unboxing in the == -1 comparison. Each city's code
                // must be non-null here, because equals is called on it and not on cityCode.
                if (allCities.get(i).getAreaId() != null && allCities.get(i).getCityCode().equals(cityCode)
                        && allCities.get(i).getAreaId() == -1) {
                    directCityFlag = true;
                }
            }
        }
        return directCityFlag;
    }

    /**
     * 城市缓存数据version
     */
    public static int cityDataVersion = -1;

    /**
     * 根据city code 得到缓存的城市信息
     *
     * @return 当前城市所在区域城市列表
     */
    public static synchronized ArrayList<City> getCitiesByCode(String cityCode) {
        // A new list is built on every call, and it is empty when no cities are loaded or nothing
        // qualifies.
        ArrayList<City> localCities = new ArrayList<>();
        List<City> allCities = (List<City>) getAllCities();
        if (allCities != null) {
            City city = new City();

            for (int i = 0; i < allCities.size(); i++) {
                // Picks the first city whose code is non-empty and equal to cityCode. The break
                // stops at that first match.
                if (!EmptyUtil.isEmpty(allCities.get(i).getCityCode())
                        && allCities
                        .get(i)
                        .getCityCode()
                        .equals(cityCode)) {
                    city = allCities.get(i);
                    break;
                }
            }
            if (!EmptyUtil.isEmpty(city)) {
                if (!EmptyUtil.isEmpty(city.getAreaId())) {
                    //-1为直辖市
                    if (city.getAreaId().intValue() == -1) {
                        // A city from an area with id -1 is returned alone. parseAreas sets no
                        // province code on cities read from an area-level city list, so there is
                        // nothing to group them by.
                        localCities.add(city);
                    } else {
                        // Otherwise the result holds every city whose province code equals the
                        // match's code, in flattened order, including the match itself. A null or
                        // non-positive code gives an empty list.
                        if (city.getProvinceCode() != null && city.getProvinceCode().intValue() > 0) {
                            for (int j = 0; j < allCities.size(); j++) {
                                if (allCities.get(j).getProvinceCode() != null
                                        && allCities.get(j)
                                        .getProvinceCode().equals(city.getProvinceCode())) {
                                    localCities.add(allCities.get(j));
                                }
                            }
                        }
                    }
                } else {
                    // A city with no area id still gets the same same-province grouping, as long
                    // as its province code is positive.
                    if (!EmptyUtil.isEmpty(city.getProvinceCode()) && city.getProvinceCode().intValue() > 0) {
                        for (int j = 0; j < allCities.size(); j++) {
                            if (allCities.get(j).getProvinceCode() != null
                                    && allCities.get(j)
                                    .getProvinceCode().equals(city.getProvinceCode())) {
                                localCities.add(allCities.get(j));
                            }
                        }
                    }

                }
            }
        }
        // Callers get a fresh list, so changing it does not touch cachedCities.
        return localCities;
    }

    /**
     * 缓存的城市集合
     */
    public static ArrayList<Object> cachedCities = null;

    /**
     * 获取所有的城市 备选城市
     */
    public static synchronized List<? extends Object> getAllCities() {
        // the cities is already cached
        if (cachedCities != null && cachedCities.size() > 0) {
            // The cache is used only when it is non-empty. An empty list that was stored earlier
            // makes this call parse again. cachedCities is public, so setting it to null from
            // elsewhere forces a rebuild on the next call.
            return cachedCities;
        }

        // get an enclosing collection
        ArrayList<Object> cities = new ArrayList<Object>();
        // Always a fresh parse of the asset.
        ArrayList<Area> areas = getAreas();
        if (areas != null) {
            for (int i = 0, count = areas.size(); i < count; i++) {
                Area oArea = areas.get(i);
                if (oArea != null) {
                    int areaId = oArea.getAreaId();
                    // Areas with id -2 or lower add no cities. This covers the -3 flag area that
                    // hasDirectCityFlag reads.
                    if (areaId > -2) {

                        List<Object> areaCitys = oArea.getCities();
                        if (areaCitys != null) {
                            // An area with id -1 holds City objects directly in its list, taken
                            // from an area-level citylist. Any other area holds Province objects,
                            // each with its own city list, because that is how parseAreas attaches
                            // them.
                            if (areaId == -1) { // -1 = directly administered cities
                                cities.addAll(areaCitys);
                            } else {
                                for (int j = 0, jCount = areaCitys.size(); j < jCount; j++) {
                                    Object oProvince = areaCitys.get(j);
                                    if (oProvince != null) {
                                        // This cast depends on that layout. An area with an id
                                        // other than -1 whose list came from an area-level
                                        // citylist would throw ClassCastException here.
                                        Province province = (Province) oProvince;
                                        List<Object> provinceCities = province.getCities();
                                        if (provinceCities != null) {
                                            cities.addAll(provinceCities);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Stored even when empty, and the size check above makes such a list be ignored next
            // time.
            cachedCities = cities;
        }
        // Cities come out in file order: area by area, and within an area province by province.
        return cities;
    }

    /**
     * 从assets中的city.xml读取城市区域列表
     */
    public static synchronized ArrayList<Area> getAreas() {
        // No caching here. Each call opens and parses city.xml through loadAreas.
        return loadAreas();
    }

    public static synchronized ArrayList<Area> loadAreas() {
        ArrayList<Area> cityArea = new ArrayList<>();
        try {
            // Reads the asset through the application's resources, so App.getInstance() must
            // already be available.
            InputStream format = App.getInstance().getResources().getAssets().open("city.xml");
            // cityArea is replaced only when parsing succeeds. If opening or parsing throws, the
            // empty list created above is returned after the stack trace is printed.
            cityArea = parseAreas(format);
            if (format != null) {
                format.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cityArea;
    }

    /**
     * parse xml
     *
     * @return area list
     * @throws Exception
     */
    private static ArrayList<Area> parseAreas(InputStream format) throws Exception {
        // Parses in one pass over pull events, keeping the current area, province and city in
        // locals. Three flags track which list is open: inProvinceList for a provincelist,
        // inCityList for a citylist nested inside it, and inAreaCityList for a citylist placed
        // directly in an area.
        Area area = new Area();
        ArrayList<Area> areas = new ArrayList<>();
        ArrayList<Object> cityArea = new ArrayList<Object>();
        ArrayList<Object> provinceArea = new ArrayList<Object>();

        City city = new City();
        Province province = new Province();
        boolean inCityList = false;
        boolean inProvinceList = false;
        boolean inAreaCityList = false;
        // Android's XmlPullParser reads the stream as UTF-8, as setInput declares.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(format, "utf-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName returns null for text and document events, and every equalsIgnoreCase test
            // below is false for null, so those events fall through.
            String paiserName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Updates the shared cityDataVersion. A positive-integer string is stored as a
                    // number, and any other text stores 0. The value stays -1 until some parse
                    // meets a version tag.
                    if ("version".equalsIgnoreCase(paiserName)) {
                        String version = "";
                        version += parser.nextText();
                        if (StringUtil.isPositiveInteger(version)) {
                            cityDataVersion = StringUtil.toInt(version);
                        } else {
                            cityDataVersion = 0;
                        }

                    } else if ("arealist".equalsIgnoreCase(paiserName)) {
                        // A new arealist start discards any areas collected before it.
                        areas = new ArrayList<>();
                    } else if ("area".equalsIgnoreCase(paiserName)) {
                        area = new Area();
                    } else if ("areaid".equalsIgnoreCase(paiserName)) {
                        int areaId = 0;
                        String appVersion = "";
                        appVersion += parser.nextText();
                        // areaid must come before the area's provincelist or citylist, because
                        // provinces and cities copy the area id when their start tags are read.
                        areaId = StringUtil.toInt(appVersion);
                        if (area != null) {
                            area.setAreaId(areaId);
                        }
                    } else if ("areaname".equalsIgnoreCase(paiserName)) {
                        if (area != null) {
                            String areaName = "";
                            areaName += parser.nextText();
                            // The areaname text is kept on the area through setProvinceCode, not
                            // as its name.
                            area.setProvinceCode(areaName);
                        }

                    } else if ("directcityhide".equalsIgnoreCase(paiserName)) {
                        if (area != null) {
                            String directCityHide = "";
                            directCityHide += parser.nextText();
                            // The directcityhide text becomes the area name, which
                            // hasDirectCityFlag compares with "1".
                            area.setName(directCityHide);
                        }
                    } else if ("citylist".equalsIgnoreCase(paiserName) && inProvinceList) {
                        // This test comes before the !inProvinceList citylist branch, so a
                        // citylist inside a provincelist always becomes a province's city list.
                        inCityList = true;
                        cityArea = new ArrayList<Object>();
                    } else if ("city".equalsIgnoreCase(paiserName) && inCityList) {
                        city = new City();
                        // Copies the current province's code, so provincecode must appear before
                        // the citylist in each province, and getCitiesByCode later groups cities
                        // by this value. The enclosing area must be non-null here, since its id is
                        // read without a check.
                        city.setProvinceCode(province.getProvinceCode());
                        city.setAreaId(Integer.valueOf(area.getAreaId()));
                    } else if ("citycode".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String cityCode = "";
                            cityCode += parser.nextText();
                            city.setCityCode(cityCode);
                        }
                    } else if ("baiducode".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String baiduCode = "";
                            baiduCode += parser.nextText();
                            city.setBaiduCode(baiduCode);
                        }
                    } else if ("cityname".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String cityName = "";
                            cityName += parser.nextText();
                            city.setCityName(cityName);
                        }
                    } else if ("subtitle".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String subtitle = "";
                            subtitle += parser.nextText();
                            city.setSubtitle(subtitle);
                        }
                    } else if ("letter".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String letter = "";
                            letter += parser.nextText();
                            city.setLetter(letter);
                        }
                    } else if ("allletter".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String Letters = "";
                            Letters += parser.nextText();
                            city.setAllLetter(Letters);
                        }
                    } else if ("intro".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String intro = "";
                            intro += parser.nextText();
                            city.setIntro(intro);
                        }
                    } else if ("shortletter".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String shortletter = "";
                            shortletter += parser.nextText();
                            city.setShortLetter(shortletter);
                        }
                    } else if ("logo".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String logo = "";
                            logo += parser.nextText();
                            city.setLogo(logo);
                        }
                    } else if ("fontcolor".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String fontcolor = "";
                            fontcolor += parser.nextText();
                            city.setFontColor(fontcolor);
                        }
                    } else if ("magnetcolor".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String magnetcolor = "";
                            magnetcolor += parser.nextText();
                            city.setMagnetColor(magnetcolor);
                        }
                    } else if ("isusemagnet".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String isusemagnet = "";
                            isusemagnet += parser.nextText();
                            city.setUseMagnet(isusemagnet);
                        }
                    } else if ("provincelist".equalsIgnoreCase(paiserName)) {
                        // Opens a province list whose provinces are collected in provinceArea
                        // until the closing tag.
                        inProvinceList = true;
                        provinceArea = new ArrayList<Object>();
                    } else if ("province".equalsIgnoreCase(paiserName) && inProvinceList) {
                        if (area != null) {
                            province = new Province();
                            // A province takes its area's id as its own id.
                            province.setProvinceId(Integer.valueOf(area.getAreaId()));
                        }
                    } else if ("provincecode".equalsIgnoreCase(paiserName) && inProvinceList) {
                        int provinceCode = 0;
                        String pCode = "";
                        pCode += parser.nextText();
                        if (StringUtil.isPositiveInteger(pCode)) {
                            // A non-numeric or non-positive code leaves 0, which getCitiesByCode
                            // treats as having no province.
                            provinceCode = StringUtil.toInt(pCode);
                        }
                        if (province != null) {
                            province.setProvinceCode(Integer.valueOf(provinceCode));
                        }
                    } else if ("provincename".equalsIgnoreCase(paiserName) && inProvinceList) {
                        if (province != null) {
                            String provinceName = "";
                            provinceName += parser.nextText();
                            province.setName(provinceName);
                        }
                    } else if ("subtitle".equalsIgnoreCase(paiserName) && inProvinceList) {
                        // A subtitle inside a province's city list matches the earlier inCityList
                        // branch and goes to the city. Only a subtitle outside the city list
                        // reaches here and sets the province letter.
                        if (province != null) {
                            String subtitle = "";
                            subtitle += parser.nextText();
                            province.setLetter(subtitle);
                        }
                    } else if ("citylist".equalsIgnoreCase(paiserName) && !inProvinceList) {
                        inAreaCityList = true;
                        // An area-level city list, whose cities are later attached straight to the
                        // area.
                        cityArea = new ArrayList<Object>();
                    } else if ("city".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (area != null) {
                            city = new City();
                            // These cities get only the area id and no province code.
                            city.setAreaId(Integer.valueOf(area.getAreaId()));
                        }
                    } else if ("citycode".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String cityCode = "";
                            cityCode += parser.nextText();
                            city.setCityCode(cityCode);
                        }
                    } else if ("baiducode".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String baiduCode = "";
                            baiduCode += parser.nextText();
                            city.setBaiduCode(baiduCode);
                        }
                    } else if ("cityname".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String cityName = "";
                            cityName += parser.nextText();
                            city.setCityName(cityName);
                        }
                    } else if ("subtitle".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String subtitle = "";
                            subtitle += parser.nextText();
                            city.setSubtitle(subtitle);
                        }
                    } else if ("letter".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String letter = "";
                            letter += parser.nextText();
                            city.setLetter(letter);
                        }
                    } else if ("allletter".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String Letters = "";
                            Letters += parser.nextText();
                            city.setAllLetter(Letters);
                        }
                    } else if ("0".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            String Letters = "";
                            Letters += parser.nextText();
                            city.setAllLetter(Letters);
                        }
                    } else if ("shortletter".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String shortletter = "";
                            shortletter += parser.nextText();
                            city.setShortLetter(shortletter);
                        }
                    } else if ("intro".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String intro = "";
                            intro += parser.nextText();
                            city.setIntro(intro);
                        }
                    } else if ("logo".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String logo = "";
                            logo += parser.nextText();
                            city.setLogo(logo);
                        }
                    } else if ("fontcolor".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String fontcolor = "";
                            fontcolor += parser.nextText();
                            city.setFontColor(fontcolor);
                        }
                    } else if ("magnetcolor".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String magnetcolor = "";
                            magnetcolor += parser.nextText();
                            city.setMagnetColor(magnetcolor);
                        }
                    } else if ("isusemagnet".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            String isusemagnet = "";
                            isusemagnet += parser.nextText();
                            city.setUseMagnet(isusemagnet);
                        }
                    } else if ("usessionid".equalsIgnoreCase(paiserName)) {
                        String usessionid = "";
                        usessionid += parser.nextText();
                        // Saves the usessionid text under the key "pre_usession_id" as a side
                        // effect of parsing.
                        SpUtils.putString("pre_usession_id", usessionid);

                    }

                    break;
                case XmlPullParser.END_TAG:
                    // End tags pass through two separate if chains. The first closes a city or
                    // citylist opened under inAreaCityList, and the second closes those under a
                    // province, plus provinces, provincelist, area and arealist. The two flags are
                    // only set in opposite provincelist states, so at most one chain acts on a
                    // given city or citylist end.
                    if ("city".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (city != null) {
                            if (cityArea != null) {
                                cityArea.add(city);
                            }
                            // Clearing city makes city field tags that appear outside a city
                            // element skip their null-checked setters.
                            city = null;

                        }
                    } else if ("citylist".equalsIgnoreCase(paiserName) && inAreaCityList) {
                        if (cityArea != null) {
                            if (area != null) {
                                area.setCities(cityArea);
                            }
                            // The area now owns this list, and the local is dropped so the next
                            // citylist starts a new one.
                            cityArea = null;
                        }
                        inAreaCityList = false;
                    }
                    if ("city".equalsIgnoreCase(paiserName) && inCityList) {
                        if (city != null) {
                            if (cityArea != null) {
                                cityArea.add(city);
                            }
                            city = null;
                        }
                    } else if ("citylist".equalsIgnoreCase(paiserName) && inCityList) {
                        if (cityArea != null) {
                            if (province != null) {
                                // The province gets its city list here, and the province itself
                                // joins provinceArea at its own end tag.
                                province.setCities(cityArea);
                            }
                            cityArea = null;
                        }
                        inCityList = false;
                    } else if ("province".equalsIgnoreCase(paiserName) && inProvinceList) {
                        if (province != null) {
                            if (provinceArea != null) {
                                provinceArea.add(province);
                            }
                            province = null;
                        }
                    } else if ("provincelist".equalsIgnoreCase(paiserName) && inProvinceList) {
                        if (provinceArea != null) {
                            if (area != null) {
                                // An area with provinces stores them through the same setCities
                                // used for an area-level citylist, which is why getAllCities
                                // branches on the area id.
                                area.setCities(provinceArea);
                            }
                            provinceArea = null;

                        }
                        inProvinceList = false;
                    } else if ("area".equalsIgnoreCase(paiserName)) {
                        if (area != null) {
                            if (areas != null) {
                                areas.add(area);
                            }
                            // The area is added on its end tag, so an area missing that tag is not
                            // returned.
                            area = null;
                        }
                    } else if ("arealist".equalsIgnoreCase(paiserName)) {
                        if (areas != null) {
                            // Returns at the closing arealist tag, so anything after it in the
                            // file is never read.
                            return areas;
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Reached only when no arealist end tag is found, and it returns whatever areas were
        // collected.
        return areas;
    }

    /**
     * 按首字母将城市分组，并按组名排序
     */
    public static ArrayList<CityGroup> groupCitiesByInitial() {
        // Builds a new list of groups on each call. Each city goes into exactly one group, keyed
        // by its letter.
        ArrayList<CityGroup> cityGroups = new ArrayList<>();
        // Reads the cached flat list. Each city must have a non-null letter, since toUpperCase is
        // called on it.
        List<City> citys = (List<City>) getAllCities();
        for (int i = 0, citySize = citys.size(); i < citySize; i++) {
            City city = citys.get(i);
            // Uppercasing uses the device's default locale, so the group key for the same letter
            // can differ between locales.
            String first = city.getLetter().toUpperCase(Locale.getDefault());
            boolean append = false;
            // A linear search over the existing groups. Cities keep their flattened order inside
            // each group, and a group is created when its letter is first seen.
            Iterator<CityGroup> it = cityGroups.iterator();
            while (it.hasNext()) {
                CityGroup findCityGroup = it.next();
                if (first.equals(findCityGroup.getGroupName())) {
                    List<City> addCities = findCityGroup.getCities();
                    addCities.add(city);
                    append = true;
                    break;
                }
            }
            if (!append) {
                CityGroup newGroup = new CityGroup();
                ArrayList<City> setCities = new ArrayList<>();
                setCities.add(city);
                newGroup.setGroupName(first);
                newGroup.setCities(setCities);
                cityGroups.add(newGroup);
            }
        }
        // Sorts groups by String.compareTo on their names, which is UTF-16 code unit order: for
        // example "A" before "B" before "Z", and any non-Latin letters after all of them.
        Collections.sort(cityGroups, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareGroups((CityGroup) lhs, (CityGroup) rhs);
            }

            public int compareGroups(CityGroup cityGroup, CityGroup cityGroup2) {
                return cityGroup.getGroupName().compareTo(cityGroup2.getGroupName());
            }
        });
        // Returns an empty list when no cities are loaded.
        return cityGroups;
    }

}
