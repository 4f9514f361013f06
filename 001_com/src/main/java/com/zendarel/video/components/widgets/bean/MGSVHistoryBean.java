/*
 * Holds a play-history list made of nested item beans. Each item describes one watched content
 * entry with its ids, part numbers, type flags, time strings, user fields, picture bean,
 * introduction and source. The list is created lazily: it stays null until addPHList or setPHList
 * runs, so getPHList on a fresh bean returns null. Items are plain holders whose accessors store
 * and return values unchanged.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

import java.util.ArrayList;
import java.util.List;

public class MGSVHistoryBean {
    /**
     * Null on a new instance, because no constructor creates it.
     */
    private List<MGSVHistoryItemBean> PHList;

    /**
     * Creates the list on the first call, then appends. A null item or a repeat is appended as
     * given, so the list keeps call order and may hold duplicates.
     */
    public void addPHList(MGSVHistoryItemBean mgsvHistoryItemBean) {
        if(this.PHList == null) {
            this.PHList = new ArrayList<>();
        }
        this.PHList.add(mgsvHistoryItemBean);
    }

    /**
     * Returns the stored list itself, or null before any add or set, so callers must check for
     * null before iterating.
     */
    public List<MGSVHistoryItemBean> getPHList() {
        return PHList;
    }

    /**
     * Stores the caller's list by reference, so a later addPHList appends into it. Passing null
     * puts the bean back in its uncreated state.
     */
    public void setPHList(List<MGSVHistoryItemBean> PHList) {
        this.PHList = PHList;
    }

    /**
     * A static nested class, so items can be created without an enclosing history bean and then
     * added with addPHList.
     */
    public static class MGSVHistoryItemBean {

        private String contId;
        private String nodeId;
        private String contName;
        /**
         * part, subPart and stbcontId are primitive ints and read 0 when never set, so 0 cannot be
         * told apart from a missing value. The other fields read null until set.
         */
        private int part;
        private int subPart;
        private int stbcontId;
        private String videoType;
        private String programType;
        private String isLive;
        /**
         * Times are kept as strings; this class neither parses nor compares them.
         */
        private String createTime;
        private String updateTime;
        private String currTime;
        private String mId;
        private String userId;
        private String platform;
        private String mobile;
        private MGSVDisplayCompDataPicBean image;
        private String introduction;
        private String source;

        public String getContId() {
            return contId;
        }

        public void setContId(String contId) {
            this.contId = contId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getContName() {
            return contName;
        }

        public void setContName(String contName) {
            this.contName = contName;
        }

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getSubPart() {
            return subPart;
        }

        public void setSubPart(int subPart) {
            this.subPart = subPart;
        }

        public int getStbcontId() {
            return stbcontId;
        }

        public void setStbcontId(int stbcontId) {
            this.stbcontId = stbcontId;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getProgramType() {
            return programType;
        }

        public void setProgramType(String programType) {
            this.programType = programType;
        }

        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCurrTime() {
            return currTime;
        }

        public void setCurrTime(String currTime) {
            this.currTime = currTime;
        }

        /**
         * The accessor names spell mId as getmId and setmId.
         */
        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public MGSVDisplayCompDataPicBean getImage() {
            return image;
        }

        public void setImage(MGSVDisplayCompDataPicBean image) {
            this.image = image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
