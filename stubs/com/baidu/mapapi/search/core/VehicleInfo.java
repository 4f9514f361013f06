package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu map SDK (no registry serves it): the bus or train of a transit leg. */
public class VehicleInfo {

    private String title;

    public String getTitle() {
        return title;
    }
}
