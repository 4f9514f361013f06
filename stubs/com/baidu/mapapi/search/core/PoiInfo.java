package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.inner.GeoPoint;

/** Stand-in for the Baidu map SDK (no registry serves it): one place that a search found. */
public class PoiInfo {

    public String name;
    public String address;
    public String postCode;
    public String phoneNum;
    public String city;
    public GeoPoint location;
}
