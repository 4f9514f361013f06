/*
 * Holds eight Gson-bound values, seven strings and one int, popType, behind accessors that only
 * store and return.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class TikPopBean {

    /**
     * Each annotation key matches its field name, so renaming a field in Java keeps the JSON key
     * unchanged.
     */
    @SerializedName("emergency")
    private String emergency;
    @SerializedName("floatPic")
    private String floatPic;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("oneFlowUrl")
    private String oneFlowUrl;
    @SerializedName("popPic")
    private String popPic;
    /**
     * popType is the only int field; if the key is missing it stays 0, and a non-numeric JSON
     * value makes Gson throw a JsonSyntaxException while parsing.
     */
    @SerializedName("popType")
    private int popType;
    /**
     * used and emergency are Strings, not booleans, so callers compare their text rather than test
     * a flag.
     */
    @SerializedName("used")
    private String used;
    @SerializedName("warmPrompt")
    private String warmPrompt;

    public String getEmergency() {
        return emergency;
    }

    public String getFloatPic() {
        return floatPic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOneFlowUrl() {
        return oneFlowUrl;
    }

    public String getPopPic() {
        return popPic;
    }

    public int getPopType() {
        return popType;
    }

    public String getUsed() {
        return used;
    }

    public String getWarmPrompt() {
        return warmPrompt;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setFloatPic(String floatPic) {
        this.floatPic = floatPic;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOneFlowUrl(String oneFlowUrl) {
        this.oneFlowUrl = oneFlowUrl;
    }

    public void setPopPic(String popPic) {
        this.popPic = popPic;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setWarmPrompt(String warmPrompt) {
        this.warmPrompt = warmPrompt;
    }
}
