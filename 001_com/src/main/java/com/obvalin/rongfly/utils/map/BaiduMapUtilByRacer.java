package com.obvalin.rongfly.utils.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;

import java.util.List;

/**
 * One-shot location through the Baidu location client: the first fix, or a failure when none
 * comes within the timeout; or every fix, one each span, to a Baidu listener until stopped. The map
 * view's centre, the places around a point and a search for places in a city.
 */
public class BaiduMapUtilByRacer {

    public interface LocateListener {
        void onLocateSucceed(LocationBean locationBean);

        void onLocateFiled();

        void onLocating();
    }

    public static void locateByBaiduMap(Context context, int timeoutMillis, final LocateListener listener) {
        final LocationClient client = new LocationClient(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] done = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    client.stop();
                    listener.onLocateFiled();
                }
            }
        };
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (done[0] || location == null) {
                    return;
                }
                done[0] = true;
                handler.removeCallbacks(timeout);
                client.stop();
                LocationBean bean = new LocationBean();
                bean.setCity(location.getCity());
                bean.setLatitude(location.getLatitude());
                bean.setLongitude(location.getLongitude());
                bean.setLocType(location.getLocType());
                listener.onLocateSucceed(bean);
            }
        });
        listener.onLocating();
        handler.postDelayed(timeout, timeoutMillis);
        client.start();
    }

    /** The client that locateByBaiduMap with a Baidu listener keeps running, until stopAndDestroyLocate. */
    private static LocationClient locateClient;

    /** Each fix, one every scanSpanMillis, goes to the listener until stopAndDestroyLocate. */
    public static synchronized void locateByBaiduMap(Context context, int scanSpanMillis, BDLocationListener listener) {
        stopAndDestroyLocate();
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpanMillis);
        locateClient = new LocationClient(context);
        locateClient.setLocOption(option);
        locateClient.registerLocationListener(listener);
        locateClient.start();
    }

    public static synchronized void stopAndDestroyLocate() {
        if (locateClient != null) {
            locateClient.stop();
            locateClient = null;
        }
    }

    /** Hides the map view's zoom controls (and, in the SDK's view, its logo); the stand-in view draws no logo. */
    public static void goneMapViewChild(MapView mapView, boolean goneLogo, boolean goneZoomControls) {
        if (goneZoomControls) {
            mapView.showZoomControls(false);
        }
    }

    /** Centres the map on the point, keeping its zoom. */
    public static void moveToTarget(double latitude, double longitude, BaiduMap baiduMap) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /** The places found: onGetFailed gets the search's error. */
    public interface PoiByGoecodeSearchListener {
        void onGetSuccess(List<PoiInfo> poiInfos);

        void onGetFailed(Object error);
    }

    /** The places around a point, by reverse geocoding. */
    public static void getPoisByGeoCode(double latitude, double longitude, final PoiByGoecodeSearchListener listener) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed(result == null ? null : result.error);
                } else {
                    listener.onGetSuccess(result.getPoiList());
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /** One page of the places in a city that a keyword finds. */
    public static void getPoiByPoiSearch(String city, String keyword, int pageNum, final PoiByGoecodeSearchListener listener) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                poiSearch.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed(result == null ? null : result.error);
                } else {
                    listener.onGetSuccess(result.getAllPoi());
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(pageNum));
    }
}
