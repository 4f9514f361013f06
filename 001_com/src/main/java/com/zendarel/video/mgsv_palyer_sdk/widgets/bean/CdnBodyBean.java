/*
 * Holds the body section of a CDN response as plain fields with getters and setters, and is
 * carried inside CdnDomainBean. No method checks or converts a value: each setter stores its
 * argument as given, so the strings stay null and the two int fields stay 0 until set.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import java.io.Serializable;

/**
 * 功能：CDN 数据解析类Body
 */

public class CdnBodyBean implements Serializable {
	/**
	 * The fixed serial id lets earlier serialized instances load while the field layout stays
	 * compatible; changing it makes those stored forms fail to load.
	 */
	private static final long serialVersionUID = 5795247898606928137L;
	private String desc;
    private String extData;
    private String grayValues;
    private String paramKey;
    private String paramValue;
    private int status;
    private String sysType;
    private int type;

    public String getDesc() {
        return desc;
    }

    public String getExtData() {
        return extData;
    }

    public String getGrayValues() {
        return grayValues;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public int getStatus() {
        return status;
    }

    public String getSysType() {
        return sysType;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setGrayValues(String grayValues) {
        this.grayValues = grayValues;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
