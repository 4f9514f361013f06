package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK (no registry serves it): what a search asks for. */
public class PoiNearbySearchOption {

    public LatLng location;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public int radius;

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public String keyword;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int pageCapacity;

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public int pageNum;

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

}
