/*
 * Part of the Baidu map SDK's stand-in (no registry serves the SDK, and its search server cannot
 * be reached): its searches hand on to Android's Geocoder, off the main thread as the SDK answers,
 * each address found becoming a place (its feature name, its first address line, its city and
 * point). The answer comes on the main thread: the places, or null when there is no geocoder or
 * it fails.
 */
package com.baidu.mapapi.search.core;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.inner.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AndroidPlaces {

    public interface Answer {
        void onPlaces(List<PoiInfo> places);
    }

    private AndroidPlaces() {
    }

    /** The places near a point (name null), or those that a name finds. */
    public static void find(final double latitude, final double longitude, final String name, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (SDKInitializer.getContext() == null || !Geocoder.isPresent()) {
            main.post(() -> answer.onPlaces(null));
            return;
        }
        final Geocoder geocoder = new Geocoder(SDKInitializer.getContext(), Locale.CHINA);
        new Thread(() -> {
            List<Address> found = null;
            try {
                if (name == null) {
                    found = geocoder.getFromLocation(latitude, longitude, 10);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    final List<List<Address>> box = new ArrayList<List<Address>>();
                    geocoder.getFromLocationName(name, 10, box::add);
                    found = box.isEmpty() ? null : box.get(0);
                } else {
                    found = geocoder.getFromLocationName(name, 10);
                }
            } catch (Exception e) {
                found = null;
            }
            final List<PoiInfo> places = found == null ? null : new ArrayList<PoiInfo>();
            if (found != null) {
                for (Address address : found) {
                    PoiInfo place = new PoiInfo();
                    place.name = address.getFeatureName();
                    place.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : place.name;
                    place.city = address.getLocality();
                    place.location = new GeoPoint((address.hasLatitude() ? address.getLatitude() : latitude) * 1e6,
                            (address.hasLongitude() ? address.getLongitude() : longitude) * 1e6);
                    places.add(place);
                }
            }
            main.post(() -> answer.onPlaces(places));
        }).start();
    }

    /** The search's error for the places found. */
    public static SearchResult.ERRORNO errorOf(List<PoiInfo> places) {
        return places == null ? SearchResult.ERRORNO.NETWORK_ERROR
                : places.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
    }
}
