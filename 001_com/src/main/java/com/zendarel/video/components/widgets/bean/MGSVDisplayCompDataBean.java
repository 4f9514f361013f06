/*
 * Carries the data for one display-component item: identifiers, names and titles, timing and score
 * strings, a tip code and message, a picture bean, an action string and a media count. Every
 * accessor stores or returns its field as given, with no checks or conversion. fitArea is the only
 * collection. It starts as an empty list, addFitArea appends to it, and getFitArea hands out that
 * same list, so edits through the returned list change this bean.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示组件对象
 */
public class MGSVDisplayCompDataBean {
    private String pageID; // 二级页面id
    private String auth; // 是否有权限观看（提示用）
    private String refPID;
    private String name; // 名称
    private String title;
    private String vomsID;
    private String pID;
    private String contentID;
    private String videoType;
    private String publishTime;
    private String subTitle;//缩写名称
    private String assetID;
    /**
     * Starts empty rather than null, so getFitArea returns a usable list on a fresh bean. Only
     * setFitArea(null) can make it null.
     */
    private List<String> fitArea = new ArrayList<>();
    private String duration;
    private String score;//评价
    private String  programType;//节目单播放类型
    private String  tip_code;
    private String  tip_msg;
    /**
     * May be null. Unlike fitArea, no default picture bean is created.
     */
    private MGSVDisplayCompDataPicBean pics;
    private String action;

    /**
     * A primitive int, so it reads 0 until setMediaSize is called. It cannot hold an absent value
     * the way the String fields can.
     */
    private int mediaSize;

    private String detail;
    private String updateEP;
    private String updateTimeDesc;
    private String author;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUpdateTimeDesc() {
        return updateTimeDesc;
    }

    public void setUpdateTimeDesc(String updateTimeDesc) {
        this.updateTimeDesc = updateTimeDesc;
    }

    public int getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getTip_code() {
        return tip_code;
    }

    public void setTip_code(String tip_code) {
        this.tip_code = tip_code;
    }

    public String getTip_msg() {
        return tip_msg;
    }

    public void setTip_msg(String tip_msg) {
        this.tip_msg = tip_msg;
    }

    public MGSVDisplayCompDataPicBean getPics() {
        return pics;
    }

    public void setPics(MGSVDisplayCompDataPicBean pics) {
        this.pics = pics;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the field itself, not a copy. While the list is non-null, adding to the returned
     * list is the same as calling addFitArea.
     */
    public List<String> getFitArea() {
        return fitArea;
    }

    /**
     * Replaces the list outright and keeps the caller's reference, so a later addFitArea appends
     * into the caller's list. Passing null is allowed.
     */
    public void setFitArea(List<String> fitArea) {
        this.fitArea = fitArea;
    }

    /**
     * Recreates the list if setFitArea stored null, so appending works after a null set.
     * Duplicates and null areas are appended as given.
     */
    public void addFitArea(String area) {
        if(this.fitArea == null) {
            this.fitArea = new ArrayList<>();
        }
        this.fitArea.add(area);
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    /**
     * Reads and writes the refPID field, but the accessor pair is named getRefpID/setRefpID with a
     * lowercase p, so callers must use that spelling.
     */
    public String getRefpID() {
        return refPID;
    }

    public void setRefpID(String refpID) {
        this.refPID = refpID;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public String getVomsID() {
        return vomsID;
    }

    public void setVomsID(String vomsID) {
        this.vomsID = vomsID;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public void setUpdateEP(String updateEP) {
        this.updateEP = updateEP;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
