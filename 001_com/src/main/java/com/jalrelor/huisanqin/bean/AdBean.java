/*
 * Holds one record of fifteen text fields, with a getter and a setter for each. Nothing here
 * parses, validates or defaults a value, so each field stays null until set. Picture URLs, a jump
 * URL, a start and end date, position and search identifiers, and an ordering number are all kept
 * as String. Converting them is left to whoever reads them.
 */
package com.jalrelor.huisanqin.bean;

public class AdBean {

    private String id;
    private String firstPicUrl;
    private String secPicUrl;
    private String jumpUrl;
    /**
     * Both dates are plain strings, so comparing them with a time needs parsing first. Comparing
     * them as strings matches date order only when both use the same fixed-width format.
     */
    private String showStartDate;
    private String showEndDate;
    private String positionid;
    private String searchType;
    private String state;
    private String searchId;
    private String introduction;
    private String keyword;
    private String picName;
    /**
     * orderNum is text, so sorting by it without conversion puts "10" before "9".
     */
    private String orderNum;
    private String isIop;

    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsIop() {
        return isIop;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPicName() {
        return picName;
    }

    public String getPositionid() {
        return positionid;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSecPicUrl() {
        return secPicUrl;
    }

    public String getShowEndDate() {
        return showEndDate;
    }

    public String getShowStartDate() {
        return showStartDate;
    }

    public String getState() {
        return state;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsIop(String isIop) {
        this.isIop = isIop;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSecPicUrl(String secPicUrl) {
        this.secPicUrl = secPicUrl;
    }

    public void setShowEndDate(String showEndDate) {
        this.showEndDate = showEndDate;
    }

    public void setShowStartDate(String showStartDate) {
        this.showStartDate = showStartDate;
    }

    public void setState(String state) {
        this.state = state;
    }
}
