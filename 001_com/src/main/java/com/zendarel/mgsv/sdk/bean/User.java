/*
 * Holds one user's account, profile and membership data as mutable properties that are filled
 * through setters and read back through getters. Most values are strings. VIP status and a carrier
 * flag are booleans, and certification tags are a list of string maps. setGender is the only
 * setter that alters its input: it turns null or empty into "0". A few fields are reachable
 * through two differently cased accessor pairs that read and write the same value, and toString
 * prints only some of the fields.
 */
package com.zendarel.mgsv.sdk.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class User {
    private String uid;
    private String sign;
    private String uname;
    private String mobile;

    private String isThirdLogin;
    private String gender;

    private String birthday;
    private String usertoken;
    /**
     * Read through isVip() and written through setVip(). As a primitive it is false until set,
     * while unset String fields stay null.
     */
    private boolean isVip;
    private String vipLevel;

    private String videoSetting;
    private String signature;
    private String album;
    private String historylist;
    private String collection;
    private String footprint;
    private String location;
    private String passid;
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so a
     * change made through either reference shows through the other.
     */
    private List<HashMap<String, String>> certificationTags;
    private String replay7days;
    private String userInfo;
    private String userNum;

    private String memberRights;
    /**
     * Backs both getMemberValidity/setMemberValidity and getMembervalidity/setMembervalidity, so a
     * value written by either setter is returned by both getters.
     */
    private String membervalidity;
    private String memberIcons;
    private String memberIconsDetails;
    private String memberTitle;
    /**
     * Exposed through isChinaMoblie and setChinaMoblie, and false until set.
     */
    private boolean chinaMoblie;
    private String movieTicket;
    /**
     * Read by both getUserHead and getUserhead, and written only by setUserhead.
     */
    private String userhead;
    private String carrierCode;
    private String userType;
    private String pictureType;
    private String picture;
    private String avatar;
    private String loginType;
    private String sdkToken;
    private String signStatus;
    private String userOriginType;

    public String getAlbum() {
        return album;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public List<HashMap<String, String>> getCertificationTags() {
        return certificationTags;
    }

    public String getCollection() {
        return collection;
    }

    public String getFootprint() {
        return footprint;
    }

    public String getGender() {
        return gender;
    }

    public String getHistorylist() {
        return historylist;
    }

    public String getIsThirdLogin() {
        return isThirdLogin;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMemberIcons() {
        return memberIcons;
    }

    public String getMemberIconsDetails() {
        return memberIconsDetails;
    }

    public String getMemberRights() {
        return memberRights;
    }

    public String getMemberTitle() {
        return memberTitle;
    }

    /**
     * Returns the same field as getMembervalidity below.
     */
    public String getMemberValidity() {
        return membervalidity;
    }

    public String getMembervalidity() {
        return membervalidity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMovieTicket() {
        return movieTicket;
    }

    public String getPassid() {
        return passid;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String getReplay7days() {
        return replay7days;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getSign() {
        return sign;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignature() {
        return signature;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * Returns the same field as getUserhead; there is no setUserHead, so this field is written
     * through setUserhead.
     */
    public String getUserHead() {
        return userhead;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUserOriginType() {
        return userOriginType;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserhead() {
        return userhead;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getVideoSetting() {
        return videoSetting;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isChinaMoblie() {
        return chinaMoblie;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setCertificationTags(List<HashMap<String, String>> certificationTags) {
        this.certificationTags = certificationTags;
    }

    public void setChinaMoblie(boolean chinaMoblie) {
        this.chinaMoblie = chinaMoblie;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setFootprint(String footprint) {
        this.footprint = footprint;
    }

    /**
     * Replaces a missing gender with "0": setGender(null) and setGender("") both store "0", while
     * setGender("1") stores "1". A string of spaces is not empty to TextUtils.isEmpty, so it is
     * stored unchanged. Until this is called the field is null.
     */
    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            this.gender = "0";
        } else {
            this.gender = gender;
        }
    }

    public void setHistorylist(String historylist) {
        this.historylist = historylist;
    }

    public void setIsThirdLogin(String isThirdLogin) {
        this.isThirdLogin = isThirdLogin;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMemberIcons(String memberIcons) {
        this.memberIcons = memberIcons;
    }

    public void setMemberIconsDetails(String memberIconsDetails) {
        this.memberIconsDetails = memberIconsDetails;
    }

    public void setMemberRights(String memberRights) {
        this.memberRights = memberRights;
    }

    public void setMemberTitle(String memberTitle) {
        this.memberTitle = memberTitle;
    }

    /**
     * Writes the same field as setMembervalidity, so the value from whichever setter was called
     * last is kept.
     */
    public void setMemberValidity(String memberValidity) {
        this.membervalidity = memberValidity;
    }

    public void setMembervalidity(String membervalidity) {
        this.membervalidity = membervalidity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMovieTicket(String movieTicket) {
        this.movieTicket = movieTicket;
    }

    public void setPassid(String passid) {
        this.passid = passid;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setReplay7days(String replay7days) {
        this.replay7days = replay7days;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserOriginType(String userOriginType) {
        this.userOriginType = userOriginType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVideoSetting(String videoSetting) {
        this.videoSetting = videoSetting;
    }

    /**
     * Assigns the isVip field directly; the parameter is named differently, so no this. prefix is
     * needed.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Prints only uid, uname, mobile, gender, avatar, birthday, signature and usertoken, and
        // leaves out membership and the other fields. An unset field prints as the text null
        // inside the quotes, e.g. uid='null'.
        return "User{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", signature='" + signature + '\'' +
                ", usertoken='" + usertoken + '\'' +
                '}';
    }
}
