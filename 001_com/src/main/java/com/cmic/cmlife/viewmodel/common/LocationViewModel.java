/*
 * Runs a device location request and publishes the outcome as a CityLocation through a LiveData
 * that views observe. startLocation checks the system location switch first, then the
 * coarse-location permission. It creates one LocationManager on first use and restarts the stored
 * one afterwards. Failures are published with index 2 and a message. The inner listener turns a
 * successful fix into an index-1 result with city and coordinates and stops the client after each
 * callback. saveCoordinates and saveCity persist values to SpUtils and mirror them into
 * HttpCacheManager headers, and onCleared stops and releases the client.
 */
package com.cmic.cmlife.viewmodel.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CityUtil;
import com.cmic.cmlife.common.util.LocationManager;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.CityLocation;

public class LocationViewModel extends ViewModel {
    /**
     * Holds the client created on the first call that passes both checks; LiveData is used here
     * only as a holder and is read through getValue.
     */
    private MutableLiveData<LocationManager> locationClient = new MutableLiveData<>();
    private MutableLiveData<CityLocation> locationResult = new MutableLiveData<>();

    /**
     * Set true only by a successful fix that carries a non-empty city code; nothing in this class
     * resets it.
     */
    private boolean located = false;
    /**
     * Makes the "location off" message post at most once per ViewModel, so repeated startLocation
     * calls while the switch stays off are silent after the first.
     */
    private boolean disabledTipShown = false;

    public MutableLiveData<CityLocation> getLocationResult() {
        return locationResult;
    }

    public boolean isLocated() {
        return located;
    }

    public void startLocation(Activity activity) {
        // 首先检测系统定位开关，然后再检测应用定位权限
        if (isLocationEnabled(activity)) {
            if (hasLocationPermission(activity)) {
                // Only the first permitted call builds a client with a listener bound to this
                // ViewModel; later calls restart the stored client.
                if (locationClient.getValue() == null) {
                    LocationManager client = LocationManager.getInstance(activity, new LocationViewModel.LocationListener());
                    client.start();
                    locationClient.setValue(client);
                } else {
                    locationClient.getValue().start();
                }
            } else {
                // Unlike the switch-off message, this one is posted on every call that lacks
                // permission.
                postError("未获得定位权限");
            }
        } else {
            if (!disabledTipShown) {
                postError("定位未开启");
                disabledTipShown = true;
            }
        }

    }

    private boolean hasLocationPermission(Context context) {
        // Below API 23 permissions are granted at install time, so only the runtime check from M
        // onward can fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean isLocationEnabled(Context context) {
        // From KitKat on, LOCATION_MODE reports the switch directly; a missing setting is treated
        // as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }

        // On older releases the allowed-providers string is empty when every provider is off.
        String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return !TextUtils.isEmpty(locationProviders);
    }

    /**
     * Index 2 marks an error result and the message travels in the name field; postValue allows
     * this to run from any thread.
     */
    private void postError(String msg) {
        CityLocation location = new CityLocation();
        location.setIndex(2);
        location.setName(msg);
        locationResult.postValue(location);
    }

    /**
     * -1 means "no value" only for persistence, yet both values always go into the headers, e.g.
     * (31.2, -1) stores lat "31.2" but sets header longitude to "-1.0".
     */
    public void saveCoordinates(double latitude, double longitude) {
        if (longitude != -1) {
            SpUtils.putString("bd_location_lon", "" + longitude);
        }

        if (latitude != -1) {
            SpUtils.putString("bd_location_lat", "" + latitude);
        }
        HttpCacheManager.getInstance().putHeader("longitude", "" + longitude);
        HttpCacheManager.getInstance().putHeader("latitude", "" + latitude);
    }

    /**
     * Stores the city for later reads and registers its code as the regionId header.
     */
    public void saveCity(String cityCode, String cityName) {
        SpUtils.putString("citycode", cityCode);
        SpUtils.putString("cityname", cityName);
        HttpCacheManager.getInstance().putHeader("regionId", "" + cityCode);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A client exists only if some startLocation call passed both checks.
        if ( locationClient.getValue() != null) {
            locationClient.getValue().stop();
            locationClient.getValue().release();
        }
    }


    /**
     * Non-static inner class, so it can set located and post to the outer LiveData.
     */
    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            CityLocation locationResult = new CityLocation();
            // Only network, GPS and offline fixes count as success; any other type is posted as an
            // error with its description and numeric code.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {// 161网络定位成功
                // A success without a city code is dropped: nothing is posted and located is
                // unchanged, so observers get no result for that fix.
                if (!TextUtils.isEmpty(location.getCityCode())) {
                    located = true;
                    String city = location.getCity();
                    // The city code is derived from the city name through CityUtil, not taken from
                    // the SDK's own code.
                    String code = CityUtil.getNormalizedCityCode(city);

                    City locationCity = new City();
                    // A trailing 市 is trimmed, e.g. "北京市" becomes "北京"; null or empty names pass
                    // through unchanged.
                    locationCity.setCityName(!TextUtils.isEmpty(city)&&city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
                    locationCity.setCityCode(code);

                    locationResult.setIndex(1);
                    locationResult.setCity(locationCity);
                    locationResult.setLatitude(location.getLatitude());
                    locationResult.setLongitude(location.getLongitude());
                    LocationViewModel.this.locationResult.postValue(locationResult);
                }
            } else {
                locationResult.setIndex(2);
                locationResult.setName("定位错误！描述：" + location.getLocTypeDescription() +
                        ",错误码：" + location.getLocType());
                LocationViewModel.this.locationResult.postValue(locationResult);
            }
            // Stopping after every callback, success or failure, ends the request; the next
            // startLocation restarts the client.
            if(locationClient.getValue() != null) {
                locationClient.getValue().stop();
            }
        }

    }

}
