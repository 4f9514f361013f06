package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.AndroidPlaces;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's place search (no registry serves the SDK, and its search
 * server cannot be reached): a search in a city hands on to Android's Geocoder (AndroidPlaces)
 * with the city and the keyword, one page of what it finds; the others, and every search without
 * a geocoder, are answered to the listener as a network error.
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
        if (listener == null || option.keyword == null) {
            return false;
        }
        final OnGetPoiSearchResultListener to = listener;
        AndroidPlaces.find(0, 0, (option.city == null ? "" : option.city + " ") + option.keyword, places -> {
            PoiResult result = new PoiResult();
            result.error = AndroidPlaces.errorOf(places);
            if (places != null) {
                result.getAllPoi().addAll(places);
            }
            to.onGetPoiResult(result);
        });
        return true;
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
