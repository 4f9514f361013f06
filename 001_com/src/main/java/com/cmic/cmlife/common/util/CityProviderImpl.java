package com.cmic.cmlife.common.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import provider.CityProviderService;

/**
 * Title: CityProviderImpl
 * Description: 地市服务的实现类
 */
@Route(path = "/util/CityProvider")
public class CityProviderImpl implements CityProviderService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getCityCode(String cityName) {
        // Returns "" when nothing matches.
        return CityUtil.getCityCode(cityName);
    }

    @Override
    public void saveCity(String cityCode, String cityName, String longitude, String latitude) {
        // Nulls become "" so the preferences always hold strings.
        cityCode = cityCode != null ? cityCode : "";
        cityName = cityName != null ? cityName : "";
        longitude = longitude != null ? longitude : "";
        latitude = latitude != null ? latitude : "";

        PreferenceUtil.putString("citycode", cityCode);
        PreferenceUtil.putString("cityname", cityName);
        // RequestHeaders sends these as regionId, longitude and latitude.
        PreferenceUtil.putString("bd_location_lon", longitude);
        PreferenceUtil.putString("bd_location_lat", latitude);
    }
}
