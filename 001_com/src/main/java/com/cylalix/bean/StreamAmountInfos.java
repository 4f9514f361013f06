package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class StreamAmountInfos implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
    private String deviceid;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreacode() {
        return areacode;
    }
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
    private int portaltype;

    public void setPortaltype(int portaltype) {
        this.portaltype = portaltype;
    }

    public int getPortaltype() {
        return portaltype;
    }
    private String apn;

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getApn() {
        return apn;
    }
    private String os;

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs() {
        return os;
    }
    private String model;

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
    private long netflow;

    public void setNetflow(long netflow) {
        this.netflow = netflow;
    }

    public long getNetflow() {
        return netflow;
    }
    private String starttime;

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime() {
        return starttime;
    }
    private String endtime;

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }
}
