/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: a latitude and a
 * longitude.
 */
package com.cmcc.api.fpp.bean;

public class LatLonPair {

    private final double latitude;
    private final double longitude;

    public LatLonPair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
