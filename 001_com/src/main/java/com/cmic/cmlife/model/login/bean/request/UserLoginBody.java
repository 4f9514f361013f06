/*
 * Login payload holding account, password, and client, device and city details, plus an optional
 * account ticket and a verification code pair. The two constructors take the same positional
 * String parameters, with the first adding tgcticket in front. Only the first constructor sets
 * terminalIdentify, copying it from deviceid. Every field has a setter, so values given at
 * construction can be replaced later one by one.
 */
package com.cmic.cmlife.model.login.bean.request;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 登陆用户包体
 */
public class UserLoginBody implements AvoidProguard {

    /**
     * Set from deviceid only by the constructor that takes tgcticket; the other constructor leaves
     * it null until setTerminalIdentify runs.
     */
    private String terminalIdentify;//设备ID
    private String account;//账号：手机号、邮箱
    private String passwd;//密码：短信密码、邮箱密码、固定密码
    private String portaltype;//客户端类型
    private String passwdtype;//校验类型
    private String citycode;//城市编码
    private String clienttype;//客户端类型
    private String clientversion;//客户端版本
    private String portalversion;//门户版本号
    private String deviceid;//设备编码
    private String userip;//用户IP
    private String verifyCode;//验证码
    private String verifyCodeSign;//验证码签名
    private String tgcticket;//账号票据


    /**
     * Parameter order differs from field order, and all eleven parameters are Strings, so swapped
     * arguments still compile. For example, passing account in the passwd slot silently stores the
     * account as the password. terminalIdentify receives the same value as deviceid, so the two
     * start out equal.
     */
    public UserLoginBody(String tgcticket, String portaltype, String passwd, String passwdtype, String clientversion, String account, String portalversion, String clienttype, String citycode, String deviceid, String userip) {
        this.tgcticket = tgcticket;
        this.portaltype = portaltype;
        this.passwd = passwd;
        this.passwdtype = passwdtype;
        this.clientversion = clientversion;
        this.account = account;
        this.portalversion = portalversion;
        this.clienttype = clienttype;
        this.citycode = citycode;
        this.deviceid = deviceid;
        this.userip = userip;
        this.verifyCode = verifyCode;
        this.verifyCodeSign = verifyCodeSign;
        this.terminalIdentify = deviceid;
    }

    public String getTgcticket() {
        return tgcticket;
    }

    public void setTgcticket(String tgcticket) {
        this.tgcticket = tgcticket;
    }

    /**
     * Same positional order as the other constructor minus the leading tgcticket; tgcticket,
     * terminalIdentify, verifyCode and verifyCodeSign stay null until their setters run.
     */
    public UserLoginBody(String portaltype, String passwd, String passwdtype, String clientversion, String account, String portalversion, String clienttype, String citycode, String deviceid, String userip) {
        this.portaltype = portaltype;
        this.passwd = passwd;
        this.passwdtype = passwdtype;
        this.clientversion = clientversion;
        this.account = account;
        this.portalversion = portalversion;
        this.clienttype = clienttype;
        this.citycode = citycode;
        this.deviceid = deviceid;
        this.userip = userip;
    }

    public String getVerifyCodeSign() {
        return verifyCodeSign;
    }

    /**
     * Setting either verifyCode or verifyCodeSign leaves the other unchanged, so callers must
     * supply both themselves.
     */
    public void setVerifyCodeSign(String verifyCodeSign) {
        this.verifyCodeSign = verifyCodeSign;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswdtype() {
        return passwdtype;
    }

    public void setPasswdtype(String passwdtype) {
        this.passwdtype = passwdtype;
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPortalversion() {
        return portalversion;
    }

    public void setPortalversion(String portalversion) {
        this.portalversion = portalversion;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDeviceid() {
        return deviceid;
    }

    /**
     * Changes only deviceid; terminalIdentify keeps the value copied at construction, so the two
     * can diverge.
     */
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    public String getTerminalIdentify() {
        return terminalIdentify;
    }

    public void setTerminalIdentify(String terminalIdentify) {
        this.terminalIdentify = terminalIdentify;
    }
}
