package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK (no registry serves it): the address found for a point. */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
    }

    private final AddressComponent address = new AddressComponent();

    public AddressComponent getAddressDetail() {
        return address;
    }
}
