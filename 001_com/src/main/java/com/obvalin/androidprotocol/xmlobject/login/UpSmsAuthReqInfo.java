/*
 * Holds the fields of an SMS authentication request as private strings, each with a getter and a
 * setter. Nothing here computes, encodes or checks a value: the caller fills every field,
 * including msgid, cnonce and appsign, before the request is sent. toString prints all seventeen
 * fields in declaration order, each in single quotes, with unset ones shown as 'null'.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 发送短信验证请求
 *
 */
public class UpSmsAuthReqInfo {
    /**
     * Both this field and hsmobile are described as a phone number, yet they are set separately
     * and nothing here copies one into the other.
     */
    private String epid;// 手机号码
    private String authtype;// 认证类型
    private String smskey;//短信认证码

    private String appver;// 版本号
    private String sourceid; // 源对接模块ID
    private String deviceid; // 设备ID
    private String mobilebrand; // 手机品牌
    private String mobilemodel; // 手机型号
    private String mobilesystem; // 操作系统
    /**
     * The client type codes are kept as text, so a PC is "2" and not the int 2.
     */
    private String clienttype; // 终端类型 1：手机 2：PC 3：WEB 4：平板
    /**
     * No value is generated here, so the caller must supply an ID that is unique for each message.
     */
    private String msgid;// 消息ID，必填，全局唯一:17800000-1969-10-24T00:00:00
    /**
     * Has no comment or default; like every field it stays null until set.
     */
    private String networktype;
    /**
     * setCnonce stores the string exactly as given and does no base64 step, so the caller must set
     * whichever form the current step needs.
     */
    private String cnonce;//	随机串，签名生成时为原串,上送时为base64编码后的串
    private String appid;//	应用方标识
    /**
     * Stored as given; the string is not computed or checked in this class.
     */
    private String appsign;//	防重放等安全认证串
    /**
     * The SMS text is kept apart from smskey, and each has its own setter.
     */
    private String code;//	短信内容
    private String hsmobile;//	手机号码

    public String getCnonce() {
        return cnonce;
    }

    public void setCnonce(String cnonce) {
        this.cnonce = cnonce;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getSmskey() {
        return smskey;
    }

    public void setSmskey(String smskey) {
        this.smskey = smskey;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public void setMobilebrand(String mobilebrand) {
        this.mobilebrand = mobilebrand;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    public String getMobilesystem() {
        return mobilesystem;
    }

    public void setMobilesystem(String mobilesystem) {
        this.mobilesystem = mobilesystem;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsign() {
        return appsign;
    }

    public void setAppsign(String appsign) {
        this.appsign = appsign;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHsmobile() {
        return hsmobile;
    }

    public void setHsmobile(String hsmobile) {
        this.hsmobile = hsmobile;
    }

    /**
     * Each field is added in declaration order, so a new field must be added here by hand to
     * appear in the output.
     */
    @Override
    public String toString() {
        return "UpSmsAuthReqInfo{" +
                "epid='" + epid + '\'' +
                ", authtype='" + authtype + '\'' +
                ", smskey='" + smskey + '\'' +
                ", appver='" + appver + '\'' +
                ", sourceid='" + sourceid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", mobilebrand='" + mobilebrand + '\'' +
                ", mobilemodel='" + mobilemodel + '\'' +
                ", mobilesystem='" + mobilesystem + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", msgid='" + msgid + '\'' +
                ", networktype='" + networktype + '\'' +
                ", cnonce='" + cnonce + '\'' +
                ", appid='" + appid + '\'' +
                ", appsign='" + appsign + '\'' +
                ", code='" + code + '\'' +
                ", hsmobile='" + hsmobile + '\'' +
                '}';
    }
}
