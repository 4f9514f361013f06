package com.baidu.mapapi.search.share;

/** Stand-in for the Baidu map SDK (no registry serves it): the callback of a search. */
public interface OnGetShareUrlResultListener {

    void onGetPoiDetailShareUrlResult(ShareUrlResult result);

    void onGetLocationShareUrlResult(ShareUrlResult result);

    void onGetRouteShareUrlResult(ShareUrlResult result);
}
