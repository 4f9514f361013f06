package com.chinamobile.mcloud.sdk.base.data.sdk;

/**
 * 登录 使用的内部数据
 */

public class McsLoginData {
    /**
     * 网络区域编码  例如11
     */
    private String areaCode = "";
    /**
     * 省份编码 例如 11或21等（不带前置0）
     */
    private String provCode = "";
    /**
     * 多渠道编码
     */
    private String channel;
    /**
     * 版本号 例如：5.2.0
     */
    private String versionCode;
    /**
     * 授权登录的账号
     */
    private String account = "";
    /**
     * 授权登录之后的获取的token
     */
    private String token = "";
    /**
     * 用户的userId
     */
    private String userId = "";

    /**
     * account, areaCode, provCode, token and userId start as empty strings, so their getters
     * return "" rather than null unless a setter has stored null.
     */
    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * channel and versionCode have no initial value, so this getter and getVersionCode return null
     * until set.
     */
    public String getChannel() {
        return channel;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * 授权登录的账号
     *
     * @param account
     */
    public void setAccount(String account) {
        // Setters store the value exactly as given, with no check for null or format.
        this.account = account;
    }

    /**
     * 网络区域编码  例如11
     *
     * @param areaCode
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * 多渠道编码
     *
     * @param channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 省份编码 例如 11或21等（不带前置0）
     *
     * @param provCode
     */
    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    /**
     * 授权登录之后的获取的token
     *
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 用户的userId
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 版本号 例如：5.2.0
     *
     * @param versionCode
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
