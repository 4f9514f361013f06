package com.cylalix.bean;

import java.io.Serializable;

/**
 * The ids of the device that requests and logs carry.
 */
public class PhoneInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String deviceid;

    public String getDeviceid() {
        return deviceid;
    }
    private String imei;

    public String getImei() {
        return imei;
    }
    private String imsi;

    public String getImsi() {
        return imsi;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
