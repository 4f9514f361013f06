package com.baidu.mapapi.model.inner;

/** Stand-in for the Baidu map SDK (no registry serves it): a point in millionths of a degree. */
public class GeoPoint {

    public double latitudeE6;
    public double longitudeE6;
    /** The same point in degrees, as newer SDKs give a place's location. */
    public double latitude;
    public double longitude;

    public GeoPoint(double latitudeE6, double longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        this.latitude = latitudeE6 / 1e6;
        this.longitude = longitudeE6 / 1e6;
    }

    public double getLatitudeE6() {
        return latitudeE6;
    }

    public double getLongitudeE6() {
        return longitudeE6;
    }

    public void setLatitudeE6(double latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public void setLongitudeE6(double longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }
}
