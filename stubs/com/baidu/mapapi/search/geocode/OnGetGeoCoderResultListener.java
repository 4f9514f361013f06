package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK (no registry serves it): the callback of a search. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
