/*
 * Holds one user's profile as plain fields, each with a getter and a setter that store and return
 * the value with no validation or conversion. Fields typed Object accept any value a setter
 * receives, so code reading them must check the runtime type before casting. The int fields age,
 * sex and userInfoId read as 0 until set, and every reference field reads as null until set.
 */
package com.zendarel.video.components.widgets.bean;

/**
 * @Class MGSVUserInfoBean
 * @Description 用户信息类
 */
public class MGSVUserInfoBean {

    /**
     * Returns whatever object setAddress last stored, of any type, or null; this class fixes no
     * type for it.
     */
    public Object getAddress() {
        return address;
    }

    /**
     * Reads 0 when setAge was never called, so an unset age looks the same as an age set to 0.
     */
    public int getAge() {
        return age;
    }

    public String getAgeAfter() {
        return ageAfter;
    }

    public Object getAlbum() {
        return album;
    }

    public String getArea() {
        return area;
    }

    public String getBirth() {
        return birth;
    }

    public String getCollection() {
        return collection;
    }

    public Object getEducation() {
        return education;
    }

    public Object getEmail() {
        return email;
    }

    public String getFootprint() {
        return footprint;
    }

    public Object getHeight() {
        return height;
    }

    public Object getHobbies() {
        return hobbies;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public Object getMiguvideopictures() {
        return miguvideopictures;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureType() {
        return pictureType;
    }

    public Object getProfession() {
        return profession;
    }

    public Object getProvice() {
        return provice;
    }

    public String getRegistTime() {
        return registTime;
    }

    /**
     * Returns the raw integer stored by setSex. This class gives the values no meaning, and 0 is
     * both the default and a value a caller can store.
     */
    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stored as given, like snameStatus, with no check against any fixed set of values.
     */
    public String getSignStatus() {
        return signStatus;
    }

    public String getSname() {
        return sname;
    }

    public String getSnameStatus() {
        return snameStatus;
    }

    public Object getStarSign() {
        return starSign;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Separate from getUserId: this is an int that reads 0 when unset, while userId is a String
     * that reads null.
     */
    public int getUserInfoId() {
        return userInfoId;
    }

    /**
     * Stores the reference as given, so later changes to a mutable object passed here show through
     * getAddress.
     */
    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeAfter(String ageAfter) {
        this.ageAfter = ageAfter;
    }

    public void setAlbum(Object album) {
        this.album = album;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setEducation(Object education) {
        this.education = education;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setFootprint(String footprint) {
        this.footprint = footprint;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public void setHobbies(Object hobbies) {
        this.hobbies = hobbies;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    /**
     * Typed Object like address and album, so the stored form depends entirely on the caller.
     */
    public void setMiguvideopictures(Object miguvideopictures) {
        this.miguvideopictures = miguvideopictures;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setProfession(Object profession) {
        this.profession = profession;
    }

    public void setProvice(Object provice) {
        this.provice = provice;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSnameStatus(String snameStatus) {
        this.snameStatus = snameStatus;
    }

    public void setStarSign(Object starSign) {
        this.starSign = starSign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfoId(int userInfoId) {
        this.userInfoId = userInfoId;
    }

    /**
     * These fields are declared after the methods that use them; Java resolves members across the
     * whole class body, so the order has no effect.
     */
    private Object address;
    private int age;
    private String ageAfter;
    private Object album;
    private String area;
    private String birth;
    private String collection;
    private Object education;
    private Object email;
    private String footprint;
    private Object height;
    private Object hobbies;
    private String memberLevel;
    /**
     * Same as the other Object-typed fields: nothing here limits what is stored.
     */
    private Object miguvideopictures;
    private String mobile;
    private String picture;
    private String pictureType;
    private Object profession;
    private Object provice;
    private String registTime;
    /**
     * Integer code read back unchanged by getSex.
     */
    private int sex;
    private String sign;
    private String signStatus;
    private String sname;
    private String snameStatus;
    private Object starSign;
    private String userId;
    private int userInfoId;
}
