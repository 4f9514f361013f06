/*
 * A serializable holder of twenty string fields that carry a user's or member's profile data,
 * tokens and image data, each with a plain getter and setter. No setter checks or converts its
 * value, so every field starts as null and takes whatever it is given, null included. Because the
 * class implements Serializable, an instance can be passed through Java serialization as long as
 * its fields stay strings. It does not override toString, so logging an instance prints only
 * Object's default identity text.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import java.io.Serializable;

public class RFCallJsScriptInfo implements Serializable {
    /**
     * Key and value are two free strings with nothing in this class tying them to the other
     * fields.
     */
    private String key;
    private String value;
    private String nickname;
    private String memberstatus;
    private String memberlevel;
    private String gender;
    private String impresa;
    /**
     * Kept as a raw string; no date parsing or format check happens here.
     */
    private String birthdate;
    /**
     * Held as an ordinary String; this class does no encoding or decoding of its own.
     */
    private String base64;
    private String userid;
    private String displayname;
    private String localname;
    private String groupnickname;
    /**
     * Two separate token strings, stored and returned unchanged.
     */
    private String token;
    private String ssotoken;
    /**
     * Both flags are strings rather than booleans, so whatever text the source sends, such as "1"
     * or "true", is kept as is, and callers must compare the text themselves.
     */
    private String isLeader;
    private String isOwner;
    /**
     * The image address and its format are independent fields, and setting one does not update the
     * other.
     */
    private String imgurl;
    private String imgFormat;
    /**
     * 手机号码
     */
    private String phonenumber;

    /**
     * Returns the stored number exactly as set, with no formatting or validation.
     */
    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMemberstatus() {
        return memberstatus;
    }

    public void setMemberstatus(String memberstatus) {
        this.memberstatus = memberstatus;
    }

    public String getMemberlevel() {
        return memberlevel;
    }

    public void setMemberlevel(String memberlevel) {
        this.memberlevel = memberlevel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImpresa() {
        return impresa;
    }

    public void setImpresa(String impresa) {
        this.impresa = impresa;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }

    public String getGroupnickname() {
        return groupnickname;
    }

    public void setGroupnickname(String groupnickname) {
        this.groupnickname = groupnickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsotoken() {
        return ssotoken;
    }

    public void setSsotoken(String ssotoken) {
        this.ssotoken = ssotoken;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    public void setImgFormat(String imgFormat) {
        this.imgFormat = imgFormat;
    }
}
