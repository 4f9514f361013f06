/*
 * Login request body of eleven private string fields with getters and setters. Two constructors
 * exist: one takes tgcticket first, and the other omits it and leaves tgcticket null, so the
 * argument count picks the login form. Values such as passwd, passwdtype and clienttype are stored
 * as given, with no checks.
 */
package com.cylalix.bean.body;

public class UserLoginBody {

    private String tgcticket;   //单点登录

    private String portaltype;
    private String passwd;
    private String passwdtype;
    private String clientversion;
    private String account;
    private String portalversion;
    private String clienttype;
    private String citycode;
    private String deviceid;
    private String userip;

    /**
     * Eleven-argument form, identical to the ten-argument one except for the leading tgcticket.
     * Every parameter is a String: adding or dropping one argument by mistake either selects the
     * other constructor or fails to compile, while reordering within the same count silently
     * shifts values into the wrong fields.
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
    }

    public String getTgcticket() {
        return tgcticket;
    }

    /**
     * Can set or clear tgcticket after construction, so an instance built with the ten-argument
     * form can still carry a ticket.
     */
    public void setTgcticket(String tgcticket) {
        this.tgcticket = tgcticket;
    }

    /**
     * Ten-argument form with the same order minus tgcticket, which stays null; for example,
     * account is the fifth argument here but the sixth in the other constructor.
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

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }
}
