package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LogVisitUpdateinfos implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
    private String result;

    public void setResult(String result) {
        this.result = result;
    }
    private String leavetime;

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }

    public String getLeavetime() {
        return leavetime;
    }
    private String skiptime;

    public void setSkiptime(String skiptime) {
        this.skiptime = skiptime;
    }

    public String getSkiptime() {
        return skiptime;
    }
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
    private String reqobjectcode;

    public void setReqobjectcode(String reqobjectcode) {
        this.reqobjectcode = reqobjectcode;
    }

    public String getReqobjectcode() {
        return reqobjectcode;
    }
    private String adPositionObjectCode;

    public void setAdPositionObjectCode(String adPositionObjectCode) {
        this.adPositionObjectCode = adPositionObjectCode;
    }

    public String getAdPositionObjectCode() {
        return adPositionObjectCode;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreacode() {
        return areacode;
    }
}
