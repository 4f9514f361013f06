package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK (no registry serves it): a start, end or turning point of a route. */
public class RouteNode {

    private LatLng location;
    private String title;

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
