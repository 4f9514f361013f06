package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's bus line search (no registry serves the SDK, and its search
 * server cannot be reached): every search is answered to the listener as a network error.
 */
public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (listener == null || option.uid == null) {
            return false;
        }
        BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetBusLineResult(result);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
