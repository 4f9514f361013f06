/*
 * Wraps a CDN response: a status code, message, host, version and time stamp beside one
 * CdnBodyBean that holds the body, so reading the body means calling getBody and then its getters.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import java.io.Serializable;

/**
 * 功能：CDN 数据解析类
 */

public class CdnDomainBean implements Serializable {
	/**
	 * Fixed serial id; because body is a field, CdnBodyBean must stay Serializable for this class
	 * to serialize.
	 */
	private static final long serialVersionUID = 7394136595020028272L;
	/**
	 * Stays null until setBody is called; no getter creates it.
	 */
	private CdnBodyBean body;
    private int code;
    private String dataHost;
    private String dataVersion;
    private String message;
    private long timeStamp;

    public CdnBodyBean getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getDataHost() {
        return dataHost;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setBody(CdnBodyBean body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDataHost(String dataHost) {
        this.dataHost = dataHost;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
