package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK's geographic point (no registry serves the SDK): a latitude and
 * longitude in degrees, and the same in millionths of a degree.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;
    public final double latitudeE6;
    public final double longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = latitude * 1e6;
        this.longitudeE6 = longitude * 1e6;
    }
}
