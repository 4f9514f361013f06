package com.obvalin.rongfly.utils.map;

/**
 * The place chosen on the map, as handed to a third-party caller (in JSON): city, province,
 * coordinates, name and the place's id.
 */
public class PositionInfoFor3th {

    private String city;
    private String province;
    private double latitude;
    private double longitude;
    private String address;
    private String uid;

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
