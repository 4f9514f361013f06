package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.rongfly.core.modules.BaseData;

/**
 * A located position: address parts, coordinates and how it was found (as the map's location
 * manager fills it in).
 */
public class LocationBean extends BaseData {

    private String province;
    private String city;
    private String district;
    private String street;
    private double latitude;
    private double longitude;
    public String time;
    private int locType;
    private float radius;
    private float speed;
    private int satellite;
    private float direction;
    private String locName;
    private int operationers;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSatellite(int satellite) {
        this.satellite = satellite;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setOperationers(int operationers) {
        this.operationers = operationers;
    }

    @Override
    public String toString() {
        return "LocationBean{" + province + city + district + street + ", " + latitude + "," + longitude + "}";
    }

    /** The zoom level that the map was shown at when the place was chosen. */
    public float zoom;
    private String addStr;
    private String addressDetail;
    private String uid;

    /** The place's name. */
    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getUid() {
        return uid;
    }

    /** The same place: the same point and name. */
    public boolean equal(LocationBean other) {
        return other != null && latitude == other.latitude && longitude == other.longitude
                && (addStr == null ? other.addStr == null : addStr.equals(other.addStr));
    }
}
