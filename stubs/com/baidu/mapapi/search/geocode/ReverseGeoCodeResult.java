package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (no registry serves it): the address found for a point. */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
    }

    private final AddressComponent address = new AddressComponent();
    private final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    public AddressComponent getAddressDetail() {
        return address;
    }

    /** The places around the point. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
