/*
 * Describes one entry of the media file list held by MGSVPlayUrlBean: code rate, media type, rate
 * description, rate type, usage code and an auth flag. Each field is stored and returned
 * unchanged. The numeric fields read as 0 and the flag as false until set, so an absent value and
 * a real 0 look alike.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVPlayUrlMediaFilesBean {
    private int codeRate;
    private int mediaType;
    private String rateDesc;
    private int rateType;
    private int usageCode;
    private boolean needAuth;

    public int getCodeRate() {
        return codeRate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public int getRateType() {
        return rateType;
    }

    public int getUsageCode() {
        return usageCode;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public void setUsageCode(int usageCode) {
        this.usageCode = usageCode;
    }
}
