/*
 * Plain holder for one entry's strings: ids, titles, picture and jump URLs, content, activity
 * details and a row number. Each of the twelve private fields has one getter and one setter, and
 * there is no other logic.
 */
package com.jalrelor.huisanqin.bean;

public class VideoButtonBean {

    /**
     * No constructor is declared, so the implicit default one leaves every field null until its
     * setter runs.
     */
    private String id;
    private String hotType;
    private String jumpUrl;
    private String isIop;
    /**
     * Title, hotName and content are separate fields, each with its own accessor pair, so setting
     * one never changes the others.
     */
    private String title;
    private String hotName;
    private String picUrl;
    private String content;
    private String activityName;
    /**
     * The row number is a String, so ordering entries by it numerically requires parsing it first.
     */
    private String rownum;
    private String activityCode;
    /**
     * The lowercase i is kept in the accessor names getPositionid and setPositionid.
     */
    private String positionid;

    public String getId() {
        return id;
    }

    public String getHotType() {
        return hotType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getIsIop() {
        return isIop;
    }

    public String getTitle() {
        return title;
    }

    public String getHotName() {
        return hotName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public String getRownum() {
        return rownum;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHotType(String hotType) {
        this.hotType = hotType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setIsIop(String isIop) {
        this.isIop = isIop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPositionid() {
        return positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }
}
