/*
 * Holds one login record as a serializable group of string fields, set and read only through plain
 * accessors with no validation or conversion. No field has a default value, so every getter
 * returns null until its setter has run. Because it implements ILogType, it can be handled
 * wherever that type is accepted.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class LoginLoginfos implements ILogType, Serializable {
	/**
	 * Serialization id; it must stay unchanged for instances serialized earlier to deserialize.
	 */
	private static final long serialVersionUID = -4380552424867344539L;
	private String account;
    private String mobile;
    private String successid;
    private String userid;
    private String ticket;
    private String portaltype;
    private String deviceid;
    /**
     * Login time and accounting month are plain strings; no format is checked here, and neither is
     * derived from the other.
     */
    private String loginTime;
    private String acctMonth;
    private String areacode;
    private String sessionid;
    private String netaccesstype;
    /**
     * Kept apart from deviceid; neither field is filled from the other in this class.
     */
    private String imei;
    private String uainfo;
    private String portalversion;
    private String clientversion;
    /**
     * Stored as given with no parsing, so any text is accepted.
     */
    private String userIp;
    // 三方账号类型
    private String AccountTypeTag;
    // 渠道编码
    private String channel_code;
    // 登录时第三方账号id
    private String ThirdCertificationAccount;
    /**
     * Declared after the commented fields, while its accessors sit between acctMonth and areacode;
     * the order in the source has no effect on behaviour.
     */
    private String responsetime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSuccessid() {
        return successid;
    }

    public void setSuccessid(String successid) {
        this.successid = successid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getAcctMonth() {
        return acctMonth;
    }

    public void setAcctMonth(String acctMonth) {
        this.acctMonth = acctMonth;
    }

    public String getResponsetime() {
        return responsetime;
    }

    public void setResponsetime(String responsetime) {
        this.responsetime = responsetime;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getNetaccesstype() {
        return netaccesstype;
    }

    public void setNetaccesstype(String netaccesstype) {
        this.netaccesstype = netaccesstype;
    }

    public String getUainfo() {
        return uainfo;
    }

    public void setUainfo(String uainfo) {
        this.uainfo = uainfo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPortalversion() {
        return portalversion;
    }

    public void setPortalversion(String portalversion) {
        this.portalversion = portalversion;
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getAccountTypeTag() {
        return AccountTypeTag;
    }

    /**
     * Assigns without this. because the upper-case field name differs from the lower-case
     * parameter; renaming one to match the other would make this a self-assignment that leaves the
     * field unchanged.
     */
    public void setAccountTypeTag(String accountTypeTag) {
        AccountTypeTag = accountTypeTag;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public String getThirdCertificationAccount() {
        return ThirdCertificationAccount;
    }

    /**
     * Same case difference as in setAccountTypeTag keeps this line writing the field.
     */
    public void setThirdCertificationAccount(String thirdCertificationAccount) {
        ThirdCertificationAccount = thirdCertificationAccount;
    }

}
