package com.baidu.mapapi.search.busline;

/**
 * Stand-in for the Baidu map SDK (no registry serves it): what a bus line search asks for, the
 * line's id in a city.
 */
public class BusLineSearchOption {

    String city;
    String uid;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
