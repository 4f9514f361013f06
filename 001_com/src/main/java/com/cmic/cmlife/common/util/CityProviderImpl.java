package com.cmic.cmlife.common.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.fenroto.CommonParams;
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
    public String getCityName(String cityName) {
        // Returns the city code for a name prefix match, not a name. Returns "" when nothing
        // matches.
        return CityDataLoader.getCityCodeByName(cityName);
    }

    @Override
    public void saveLocation(String cityCode, String cityName, String longitude, String latitude) {
        // Nulls become "" so the preferences and common params always hold strings.
        cityCode = cityCode != null ? cityCode : "";
        cityName = cityName != null ? cityName : "";
        longitude = longitude != null ? longitude : "";
        latitude = latitude != null ? latitude : "";

        PreferenceUtil.putString("citycode", cityCode);
        PreferenceUtil.putString("cityname", cityName);
        // The region id always mirrors the saved city code.
        CommonParams.saveParam("regionId", cityCode);
        PreferenceUtil.putString("bd_location_lon", longitude);
        PreferenceUtil.putString("bd_location_lat", latitude);
        CommonParams.saveParam("longitude", longitude);
        CommonParams.saveParam("latitude", latitude);
    }
}
