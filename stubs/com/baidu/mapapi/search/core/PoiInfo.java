package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.inner.GeoPoint;

/** Stand-in for the Baidu map SDK (no registry serves it): one place that a search found. */
public class PoiInfo {

    /** What a place is; a bus or subway line is found as a place too. */
    public enum POITYPE {
        POINT(0), BUS_STATION(1), BUS_LINE(2), SUBWAY_STATION(3), SUBWAY_LINE(4);

        private final int value;

        POITYPE(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }

    public String uid;
    public POITYPE type = POITYPE.POINT;
    public String name;
    public String address;
    public String postCode;
    public String phoneNum;
    public String city;
    public GeoPoint location;
}
