/*
 * Holds the result of a user login: outcome code and description, session and ticket strings, key
 * strings, contact details and a nested UserInfo. It is a serializable bean, filled either through
 * the full constructor or field by field through setters. The two ways differ because the
 * constructor never sets result or resultdesc. Accessors for passid, emailaddress and userinfo use
 * camel-cased names (getPassId, getEmailAddress, getUserInfo), while the fields stay lower-case.
 */
package com.cmic.cmlife.model.login.bean;

import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 描述：用户登陆信息
 */
public class UserLoginSchema implements AvoidProguard, Serializable
    {
    /**
     * Fixed version id; changing it, or changing the fields incompatibly, stops previously
     * serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;
    private String result;//登录结果
    private String resultdesc;//反馈信息
    private String tgc_ticket;//单点登录票据
    private String usessionid;//用户会话标识
    private String areacode;//登录手机归属地
    private String eccode;//运营商
    private String usk;//用户登录的秘钥
    private String uskid;//用户登录的秘钥ID
    private String sqn;//登录包序列号
    private String isupgradetype;//登录过程中是否要选择办理指定套餐的升档
    private String t_ticket;//登录票据
    private String loginsign;//登录标识
    /**
     * Not transient, so serializing this object also serializes the UserInfo it points to, which
     * must then be serializable itself.
     */
    private UserInfo userinfo;//用户账号个人信息。
    private String passid;
    private String uid;
    private String phone;//手机号
    private String emailaddress;//邮箱

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public UserLoginSchema(){

    }

    /**
     * Copies fifteen arguments straight into fields with no checks. result and resultdesc are not
     * parameters and stay null until setResult and setResultdesc run. Every parameter except
     * userinfo is a String, so swapped arguments still compile.
     */
    public UserLoginSchema(String tgc_ticket, String usessionid, String areacode, String eccode, String usk, String uskid, String sqn, String isupgradetype, String t_ticket, String loginsign, UserInfo userinfo,String passid,
            String uid, String phone, String emailaddress) {
        this.tgc_ticket = tgc_ticket;
        this.usessionid = usessionid;
        this.areacode = areacode;
        this.eccode = eccode;
        this.usk = usk;
        this.uskid = uskid;
        this.sqn = sqn;
        this.isupgradetype = isupgradetype;
        this.t_ticket = t_ticket;
        this.loginsign = loginsign;
        this.userinfo = userinfo;
        this.passid = passid;
        this.uid = uid;
        this.phone = phone;
        this.emailaddress = emailaddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassId() {
        return passid;
    }

    public void setPassId(String passid) {
        this.passid = passid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmailAddress() {
        return emailaddress;
    }

    public void setEmailAddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    /**
     * Returns null on any instance built by either constructor until setResult runs.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public UserInfo getUserInfo() {
        return userinfo;
    }

    public void setUserInfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getTgc_ticket() {
        return tgc_ticket;
    }

    public void setTgc_ticket(String tgc_ticket) {
        this.tgc_ticket = tgc_ticket;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getEccode() {
        return eccode;
    }

    public void setEccode(String eccode) {
        this.eccode = eccode;
    }

    public String getUsk() {
        return usk;
    }

    public void setUsk(String usk) {
        this.usk = usk;
    }

    public String getUskid() {
        return uskid;
    }

    public void setUskid(String uskid) {
        this.uskid = uskid;
    }

    public String getSqn() {
        return sqn;
    }

    public void setSqn(String sqn) {
        this.sqn = sqn;
    }

    public String getIsupgradetype() {
        return isupgradetype;
    }

    public void setIsupgradetype(String isupgradetype) {
        this.isupgradetype = isupgradetype;
    }

    public String getT_ticket() {
        return t_ticket;
    }

    public void setT_ticket(String t_ticket) {
        this.t_ticket = t_ticket;
    }

    public String getLoginsign() {
        return loginsign;
    }

    public void setLoginsign(String loginsign) {
        this.loginsign = loginsign;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in declaration order. String values are wrapped in single
        // quotes, so a null string prints as 'null'. userinfo is unquoted and rendered by its own
        // toString. For example, result "0" with no description gives UserLoginSchema{result='0',
        // resultdesc='null', ...}.
        return "UserLoginSchema{" + "result='" + result + '\'' + ", resultdesc='" + resultdesc + '\'' + ", tgc_ticket='" + tgc_ticket + '\'' + ", usessionid='" + usessionid + '\'' + ", areacode='" + areacode + '\'' + ", eccode='" + eccode + '\'' +
                   ", usk='" + usk + '\'' + ", uskid='" + uskid + '\'' + ", sqn='" + sqn + '\'' + ", isupgradetype='" + isupgradetype + '\'' + ", t_ticket='" + t_ticket + '\'' + ", loginsign='" + loginsign + '\'' + ", userInfo=" +
                   userinfo + ", passId='" + passid + '\'' + ", uid='" + uid + '\'' + ", phone='" + phone + '\'' + ", emailaddress='" + emailaddress + '\'' + '}';
    }
}
