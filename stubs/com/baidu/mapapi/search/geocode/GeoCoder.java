package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.AndroidPlaces;

/**
 * Stand-in for the Baidu map SDK's geocoder (no registry serves the SDK, and its server cannot be
 * reached): a reverse geocode hands on to Android's Geocoder (AndroidPlaces), the addresses near
 * the point being the places around it; without a geocoder the listener hears a network error.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener to = listener;
        AndroidPlaces.find(option.location.latitude, option.location.longitude, null, places -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.error = AndroidPlaces.errorOf(places);
            if (places != null) {
                result.getPoiList().addAll(places);
                result.getAddressDetail().city = places.isEmpty() ? null : places.get(0).city;
            }
            to.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    /** Lets go of the listener; a geocode under way still answers the listener it started with. */
    public void destroy() {
        listener = null;
    }
}
