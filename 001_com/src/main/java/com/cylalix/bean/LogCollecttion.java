package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LogCollecttion implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
    private String deviceID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceID() {
        return deviceID;
    }
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
    private int operresult;

    public void setOperresult(int operresult) {
        this.operresult = operresult;
    }

    public int getOperresult() {
        return operresult;
    }
    private String opertime;

    public void setOpertime(String opertime) {
        this.opertime = opertime;
    }

    public String getOpertime() {
        return opertime;
    }
    private int opertype;

    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }

    public int getOpertype() {
        return opertype;
    }
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
