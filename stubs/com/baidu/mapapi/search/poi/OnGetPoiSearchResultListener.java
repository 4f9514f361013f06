package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu map SDK (no registry serves it): the callback of a search. */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
