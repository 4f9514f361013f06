package com.baidu.mapapi.search.busline;

/** Stand-in for the Baidu map SDK (no registry serves it): the callback of a search. */
public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);

}
