/*
 * Holds the profile fields returned for one user looked up by id: the follow value, picture, sex,
 * sign, name, name status and the id itself. Each field has a plain getter and setter with no
 * checks, and the String fields read as null until set.
 */
package com.zendarel.video.components.widgets.bean;

/**
 * @Class MGSVUserInfoByIdBean
 * @Description 根据用户id获取的用户信息
 */
public class MGSVUserInfoByIdBean {
    private String follow;
    private String picture;
    /**
     * Integer sex code. It reads 0 until setSex is called, so an unset bean cannot be told apart
     * from one set to 0.
     */
    private int sex;
    private String sign;
    private String sname;
    private String snameStatus;
    /**
     * Kept as a String here; the int userInfoId of the fuller user bean has no counterpart in this
     * class.
     */
    private String userId;

    public String getFollow() {
        return follow;
    }

    public String getPicture() {
        return picture;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSname() {
        return sname;
    }

    public String getSnameStatus() {
        return snameStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSnameStatus(String snameStatus) {
        this.snameStatus = snameStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
