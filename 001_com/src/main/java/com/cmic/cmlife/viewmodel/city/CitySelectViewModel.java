/*
 * Backs a city picker. It groups all cities by initial letter for an A–Z index, lists the cities
 * of a chosen province, searches cities by name or letters, and keeps a recent-city string in
 * SpUtils under "recently_city". Province lists are read from the city DAO when every cached entry
 * has a code and a name; otherwise they are recomputed through CityUtil and written back together
 * with the two flags that isLoading reads. selectProvince (through loadFromCache), loadRecentCity
 * and searchCities call setValue and so must run on the main thread, while loadCities and
 * loadCitiesByProvince only post values.
 */
package com.cmic.cmlife.viewmodel.city;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.CityUtil;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.CityGroup;
import com.cmic.cmlife.model.city.ProvinceCities;
import com.cmic.cmlife.viewmodel.common.LocationViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitySelectViewModel extends LocationViewModel {

    private MutableLiveData<ArrayList<CityGroup>> provinces = new MutableLiveData<>();
    private MutableLiveData<ArrayList<City>> hotCities = new MutableLiveData<>();
    private MutableLiveData<ArrayList<City>> searchResults = new MutableLiveData<>();
    private MutableLiveData<ArrayList<City>> citiesByProvince = new MutableLiveData<>();
    private MutableLiveData<String[]> recentCities = new MutableLiveData<>();
    private MutableLiveData<Boolean> provinceFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> cityFlag = new MutableLiveData<>();
    /**
     * This field is static, so the letter index is shared by every instance and outlives each
     * ViewModel.
     */
    public static MutableLiveData<List<String>> letters = new MutableLiveData<>();
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    public MutableLiveData<ArrayList<CityGroup>> getProvinces() {
        return provinces;
    }

    public MutableLiveData<ArrayList<City>> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<ArrayList<City>> getHotCities() {
        return hotCities;
    }

    public MutableLiveData<ArrayList<City>> getCitiesByProvince() {
        return citiesByProvince;
    }


    public MutableLiveData<String[]> getRecentCities() {
        return recentCities;
    }


    public MutableLiveData<List<String>> getLetters() {
        return letters;
    }

    public void loadRecentCity() {
        // The history is a single string. It is split, passed through StringUtil.distinctLimit
        // with a limit of 3, and set on recentCities. A missing or empty entry leaves recentCities
        // unchanged.
        String history = SpUtils.getString("recently_city", "");
        if (!TextUtils.isEmpty(history)) {
            String[] historyArray = StringUtil.split(history);
            historyArray = StringUtil.distinctLimit(historyArray, 3);
            recentCities.setValue(historyArray);
        }
    }

    /**
     * 将城市与已有的最近城市一起保存
     *
     * @param errCity 要保存的城市
     */
    public void postError(String errCity) {
        // The new city is stored first, followed by a comma and the joined current history; for
        // example, city X with history joined as H is saved as "X,H". recentCities itself is not
        // updated here, and the next loadRecentCity call reads the saved string back.
        if (recentCities != null) {
            String[] historyCitiesValue = recentCities.getValue();
            if (historyCitiesValue != null) {
                String historyData = StringUtil.join(historyCitiesValue);
                if (!TextUtils.isEmpty(historyData)) {
                    errCity += "," + historyData;
                }
            }
        }
        SpUtils.putString("recently_city", errCity);
    }

    public void loadAllCities() {
        // Runs loadCities through ThreadUtil.execute. loadCities only uses postValue, which is
        // permitted from a non-main thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                loadCities();
            }
        });
    }

    public void loadCities() {
        //先加载所有城市按拼音分组
        ArrayList<CityGroup> groups = CityUtil.groupCitiesByInitial();
        //更新A-Z字母列表
        updateLetters(groups);
        //发布到LiveData
        provinces.postValue(groups);
    }

    /**
     * 两个标志不同时为true时返回true
     */
    public boolean isLoading() {
        // A null flag counts as not true. With provinceFlag true and cityFlag still null this
        // returns true, and it returns false only once both flags hold Boolean.TRUE.
        return !(Boolean.TRUE.equals(provinceFlag.getValue()) && Boolean.TRUE.equals(cityFlag.getValue()));
    }

    /**
     * 更新A-Z字母列表
     */
    private void updateLetters(List<CityGroup> provinces) {
        // Walks LETTERS in order and keeps each letter that matches some group name, at most once.
        // For example, groups named B and A yield [A, B], and letters with no group are dropped.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i].toUpperCase(Locale.getDefault());
            for (CityGroup province : provinces) {
                if (letter.equals(province.getGroupName())) {
                    list.add(letter);
                    break;
                }
            }
        }

        // The list is posted only while letters has no value, so the first computed list is kept
        // for the whole process. A second call made before the first post is dispatched can still
        // see null.
        if (letters.getValue() == null) {
            letters.postValue(list);
        }
    }

    //根据省份代码加载城市
    public void selectProvince(String provinceCode) {
        if (!loadFromCache(provinceCode)) {
            loadCitiesByProvince(provinceCode);
        }
    }

    private void loadCitiesByProvince(String provinceCode) {
        ArrayList<City> cities = null;
        cities = CityUtil.getCitiesByCode(provinceCode);
        //判断是否直辖市模式
        boolean provinceIsDirect = CityUtil.isDirectCityMode();
        //判断是否直辖市
        boolean cityIsDirect = CityUtil.isDirectCity(provinceCode);
        // The cache is written even when getCitiesByCode returns null. Such an entry fails
        // isCompleteList on the next lookup, so that province is recomputed.
        provinceFlag.postValue(provinceIsDirect);
        cityFlag.postValue(cityIsDirect);
        citiesByProvince.postValue(cities);

        saveProvinceCache(provinceCode, cities, cityIsDirect, provinceIsDirect);
    }


    /**
     * 从本地缓存获取信息
     */
    private boolean loadFromCache(String provinceCode) {
        boolean result = false;

        if (!TextUtils.isEmpty(provinceCode)) {
            // Cache rows are keyed by the first two characters of provinceCode, so a non-empty
            // code shorter than two characters throws StringIndexOutOfBoundsException here.
            String proId = provinceCode.substring(0, 2);
            ProvinceCities provinceCities = DatabaseProvider.getDatabase().getCityDao().queryByProCode(proId);
            if (provinceCities != null) {
                result = isCompleteList(provinceCities.getCityArrayList());
                // cityFlag comes from isDirectCity and provinceFlag from isHidenDirectCity, which
                // matches how saveProvinceCache stores them.
                if (result) {
                    cityFlag.setValue(provinceCities.isDirectCity());
                    provinceFlag.setValue(provinceCities.isHidenDirectCity());
                    citiesByProvince.setValue(provinceCities.getCityArrayList());
                }
            }
        }
        return result;

    }

    /**
     * 是否每条记录都是完整的，两个基本属性都不能为空
     */
    private boolean isCompleteList(ArrayList<City> cities) {
        // A null list is incomplete, and an empty list counts as complete because the loop never
        // runs. The first null entry, or entry missing a code or name, ends the loop with false.
        boolean result = false;
        if (cities != null) {
            result = true;
            for (City city : cities) {
                if (city != null && city.getCityCode() != null && city.getCityName() != null) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void searchCities(String query) {
        //搜索城市
        ArrayList<City> cities = new ArrayList<>();
        List<City> registeredCities = (List<City>) CityUtil.getAllCities();
        for (City city : registeredCities) {
            String name = city.getCityName();
            String allLetter = city.getAllLetter();
            String firstLetter = city.getShortLetter();
            // Checks run in order: a case-sensitive name substring, then the full letters, then
            // the short letters, both compared in upper case. The else-if chain adds each city at
            // most once. An empty query matches every city with a non-null name, and a null query
            // throws once it reaches contains.
            if (name != null && name.contains(query)) {
                cities.add(city);
            } else if (allLetter != null && allLetter.toUpperCase(Locale.getDefault()).contains(query.toUpperCase(Locale.getDefault()))) {
                cities.add(city);
            } else if (firstLetter != null && firstLetter.toUpperCase(Locale.getDefault()).contains(query.toUpperCase(Locale.getDefault()))) {
                cities.add(city);
            }
        }
        searchResults.setValue(cities);
    }


    /**
     * 保存城市到本地数据库之中
     *
     * @param provinceCode  全国省份代码
     * @param cities        该省份所有城市信息
     * @param cityIsDir     该省份是否直辖
     * @param provinceIsDir 全国是否直辖市模式
     */
    private void saveProvinceCache(String provinceCode, ArrayList<City> cities, boolean cityIsDir, boolean provinceIsDir) {

        ProvinceCities provinceCities = new ProvinceCities();

        if (!TextUtils.isEmpty(provinceCode)) {
            // Nothing is stored for an empty provinceCode. The row id is the first two characters
            // parsed by StringUtil.toLong with 0 as fallback, the same prefix used as procode and
            // as the lookup key in loadFromCache.
            String code = provinceCode.substring(0, 2);
            provinceCities.setCityArrayList(cities);
            provinceCities.setDirectCity(cityIsDir);
            provinceCities.setHidenDirectCity(provinceIsDir);
            provinceCities.setDbid(StringUtil.toLong(provinceCode.substring(0, 2), 0L));
            provinceCities.setProcode(code);

            try {
                DatabaseProvider.getDatabase().getCityDao().insertProvinceCities(provinceCities);
                // proflag is set only after the insert returns. Any exception from the insert is
                // logged and the flag is left as it was.
                SpUtils.putBoolean("proflag", true);
            } catch (Exception e) {
                LogsUtil.e("error", e.getMessage());
            }
        }
    }
}
