package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class AdvertisSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String adid;

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdid() {
        return adid;
    }
    private String adtype;

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
    private String picurl;

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurl() {
        return picurl;
    }
    private String actionurl;

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public String getActionurl() {
        return actionurl;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
    private String msgtype;

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtype() {
        return msgtype;
    }
    private String position;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
    private String citycode;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    private long dbid;

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }
    private String unitoken;

    public String getUnitoken() {
        return unitoken;
    }
    private String type;

    public String getType() {
        return type;
    }

    public void setUnitoken(String unitoken) {
        this.unitoken = unitoken;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getContent() {
        return content;
    }

    public String getCitycode() {
        return citycode;
    }
}
