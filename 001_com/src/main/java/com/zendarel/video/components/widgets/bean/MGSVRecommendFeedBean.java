package com.zendarel.video.components.widgets.bean;

import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

/**
 * Function:首页Feed流 实体类
 */

public class MGSVRecommendFeedBean {
    /**
     * Duration, publish time and media size are strings here, unlike the long content duration in
     * MGSVPlayUrlBean, so callers must parse them and handle null or non-numeric text.
     */
    private String duration;
    private String detail;
    private String publishTime;
    private String mediaSize;
    private String pageID;

    //试看相关
    private String tip_code;
    /**
     * The trial tip code and message are stored here and separately in the content_tip fields of
     * MGSVPlayUrlBean; neither class copies one into the other.
     */
    private String tip_msg;

    private String videoType;
    private String contentStyle;
    private String programType;

    /**
     * Stored beside programType as an independent field; setting one does not change the other.
     */
    private String programTypeV2;
    /**
     * Asset and content ids are strings kept apart from the ids inside mgsvPlayUrlBean, and
     * nothing here keeps the two in step.
     */
    private String assetID;
    private String contentID;
    private String pID;
    private String contentType;
    private String auth;
    private String name;
    /**
     * Score and play count are strings, so comparing them as text would put 10 before 9; parse
     * them before sorting.
     */
    private String score;
    private String way;
    private String playTimes;

    private String url;
    private String action;
    private String compStyle;
    private String compId;

    /**
     * Picture data for the item, null until setPics is called.
     */
    private MGSVDisplayCompDataPicBean pics;

    /**
     * Playback URL data for this item. The feed item holds a reference, so a change made through
     * getMgsvPlayUrlBean().getMediaFiles() is seen by every holder of that same object.
     */
    private MGSVPlayUrlBean mgsvPlayUrlBean;

    private MGSVUserInfoBean userInfoBean;

    /**
     * Ad data reference. Nothing here stops an item from carrying both this and the content
     * fields, or neither.
     */
    private MIGUNativeAdDataRef miguNativeAdDataRef;

    /**
     * Component data object, independent of compId and compStyle, which are kept as separate
     * strings.
     */
    private CompDataBean compDataBean;

    private CopyRightVoBean copyRightVo;

    private String author;

    public String getDuration() {
        return duration;
    }

    public String getDetail() {
        return detail;
    }


    public String getPublishTime() {
        return publishTime;
    }


    public String getMediaSize() {
        return mediaSize;
    }

    public String getPageID() {
        return pageID;
    }

    public String getTip_code() {
        return tip_code;
    }

    public String getTip_msg() {
        return tip_msg;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public String getProgramType() {
        return programType;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public String getAssetID() {
        return assetID;
    }

    public String getContentID() {
        return contentID;
    }

    public String getPID() {
        return pID;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAuth() {
        return auth;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getWay() {
        return way;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public String getCompId() {
        return compId;
    }

    public String getAuthor() {
        return author;
    }

    public MGSVDisplayCompDataPicBean getPics() {
        return pics;
    }

    /**
     * Returns the shared playback object, or null when none was set, so callers must check for
     * null before reading its fields.
     */
    public MGSVPlayUrlBean getMgsvPlayUrlBean() {
        return mgsvPlayUrlBean;
    }

    public MGSVUserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public MIGUNativeAdDataRef getMiguNativeAdDataRef() {
        return miguNativeAdDataRef;
    }

    public CompDataBean getCompDataBean() {
        return compDataBean;
    }

    public CopyRightVoBean getCopyRightVo() {
        return copyRightVo;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public void setTip_code(String tip_code) {
        this.tip_code = tip_code;
    }

    public void setTip_msg(String tip_msg) {
        this.tip_msg = tip_msg;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setPics(MGSVDisplayCompDataPicBean pics) {
        this.pics = pics;
    }

    public void setMgsvPlayUrlBean(MGSVPlayUrlBean mgsvPlayUrlBean) {
        this.mgsvPlayUrlBean = mgsvPlayUrlBean;
    }

    public void setUserInfoBean(MGSVUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setMiguNativeAdDataRef(MIGUNativeAdDataRef miguNativeAdDataRef) {
        this.miguNativeAdDataRef = miguNativeAdDataRef;
    }

    public void setCompDataBean(CompDataBean compDataBean) {
        this.compDataBean = compDataBean;
    }

    /**
     * Stores the reference as it is; the nested bean is not copied, so later edits to it show
     * through getCopyRightVo.
     */
    public void setCopyRightVo(CopyRightVoBean copyRightVo) {
        this.copyRightVo = copyRightVo;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public static class CopyRightVoBean {
        private String area;
        /**
         * Begin and end dates are raw strings, with no parsing and no check that the end comes
         * after the begin.
         */
        private String beginDate;
        /**
         * Typed as Object, so it holds whatever value was set; a caller must check its type before
         * casting, or a ClassCastException follows.
         */
        private Object copyRightObjectID;
        private String endDate;
        private String terminal;


        public String getArea() {
            return area;
        }

        public String getBeginDate() {
            return beginDate;
        }

        /**
         * Returns the stored object unchanged, which may be null or of any type.
         */
        public Object getCopyRightObjectID() {
            return copyRightObjectID;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public void setCopyRightObjectID(Object copyRightObjectID) {
            this.copyRightObjectID = copyRightObjectID;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }
}
