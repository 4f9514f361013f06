/*
 * Holds four string values bound from JSON by Gson: a show flag, a jump URL and two picture URLs.
 * They are exposed through plain getters and setters that do no checks or conversion.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class HotActivityBean {

    /**
     * Each annotation key matches its field name, so a Java field can be renamed without changing
     * the JSON key it binds to.
     */
    @SerializedName("isShow")
    private String isShow;
    @SerializedName("jumpUrl")
    private String jumpUrl;

    @SerializedName("maxPic")
    private String maxPic;

    @SerializedName("minPic")
    private String minPic;

    public String getIsShow(){
        return isShow;
    }

    public String getJumpUrl(){
        return jumpUrl;
    }

    public String getMaxPic(){
        return maxPic;
    }

    public String getMinPic(){
        return minPic;
    }

    public void setIsShow(String isShow){
        this.isShow = isShow;
    }

    public void setJumpUrl(String jumpUrl){
        this.jumpUrl = jumpUrl;
    }

    public void setMaxPic(String maxPic){
        this.maxPic = maxPic;
    }

    public void setMinPic(String minPic){
        this.minPic = minPic;
    }
}
