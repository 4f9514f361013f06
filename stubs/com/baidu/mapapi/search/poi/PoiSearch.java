package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's place search (no registry serves the SDK, and its search
 * server cannot be reached): every search is answered to the listener as a network error.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(option.keyword);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(option.keyword);
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return answer(option.keyword);
    }

    private boolean answer(String keyword) {
        if (listener == null || keyword == null) {
            return false;
        }
        PoiResult result = new PoiResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetPoiResult(result);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
