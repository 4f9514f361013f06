/*
 * Gathers the playback data for one item in a single mutable object: asset and episode ids, media
 * size, a list of per-rate media files, a list of sub-collection entries, and flat groups of
 * content, auth, URL, playbill and CP fields told apart by their name prefix. Values go in through
 * the setters and the two add methods and come out through the getters. The two lists start empty
 * and are rebuilt on demand if a setter stores null, so their getters never return null.
 * getUrlInfo_urlType and setSerialContentId reduce null or empty strings to an empty string.
 */
package com.zendarel.video.components.widgets.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:播放URL实体类
 */

public class MGSVPlayUrlBean {
    /**
     * The asset id and the episode id are set independently, and nothing in this class checks that
     * they belong together.
     */
    private String assetId;
    private String epsId;
    //媒资信息
    private String mediaHeight;
    /**
     * Width and height are strings, so a caller that needs pixel sizes must parse them and handle
     * null or non-numeric text.
     */
    private String mediaWidth;
    /**
     * Starts as an empty list rather than null, so addMediaFile can append at once; setMediaFiles
     * can still store null, which the null checks in addMediaFile and getMediaFiles repair.
     */
    private List<MGSVPlayUrlMediaFilesBean> mediaFiles = new ArrayList<>();
    //子集列表信息
    private List<MGSVPlayUrlSubcollectionListBean> subcollectionLists = new ArrayList<>();

    //Content信息
    private String content_bcName;
    private String content_contId;
    private String content_contName;
    /**
     * Kept as one string although the name is plural; no splitting into separate ids happens in
     * this class.
     */
    private String content_productIds;
    /**
     * The tip code and tip message are separate fields, and nothing here keeps them in step.
     */
    private String content_tip_code;
    private String content_tip_msg;
    private String content_prdPackageId;
    /**
     * 是否需要判断鉴权
     */
    private boolean content_needAuth;
    //是否是试看
    private int content_titleValue;
    /**
     * 识别是顶象播放器,青云播放器
     */
    private String content_playerType;
    private String content_contentLevel;
    //试看拦截点
    private int content_endValue;
    //获取剧集时长
    private long content_duration;

    //鉴权信息
    private String auth_authResult;
    private String auth_member;
    private String auth_benefites;
    /**
     * Read by both getAuth_logined and isAuth_logined, which return this same field; it stays
     * false until setAuth_logined is called.
     */
    private boolean auth_logined;

    //Url信息
    /**
     * 试看播放地址
     */
    private String urlInfo_url;
    /**
     * 试看片头，片尾截取时间
     */
    private String urlInfo_truncationTime;
    /**
     * 试看时长
     */
    private String urlInfo_trySeeDuration;
    /**
     * 媒体类型：0：点播媒体。1：直播；2直播转点播
     */
    private int urlInfo_mediaType;
    /**
     * 码率值 1-超清4K; 2-超清; 3-高清; 4-普清; 5-标清; 6-流畅; 255-码率参数
     */
    private int urlInfo_codeRate;
    /**
     * 码率描述
     */
    private String urlInfo_rateDesc;
    /**
     * 码率类型 10-3GP; 11-FLV; 12-HLV; 13-M4A; 14-MP4; 15-TS
     */
    private int urlInfo_rateType;
    /**
     * 试看类型（如果没有该字段，配置 tourist）
     */
    private String urlInfo_urlType;
    /**
     * Three named values for urlInfo_urlType. getUrlInfo_urlType turns a null or empty stored type
     * into an empty string, and an empty string equals none of these three.
     */
    public static final String URL_TYPE_TRIAL="trial";
    public static final String URL_TYPE_TOURIST="tourist";
    public static final String URL_TYPE_NORMAL="normal";
    /**
     * 清晰度使用的类型 来源于新接口MediaFiles中usageType 0：多码率处理；1：原始码率
     */
    private int urlInfo_usageCode;
    /**
     * 是否需要鉴权
     */
    private boolean urlInfo_needClothHat;
    /**
     * 媒资大小
     */
    private String urlInfo_mediaSize;


    /**
     * 节目单播放信息
     */
    private String playBill_sTime;
    /**
     * Start and end times of the playbill entry are strings with no parsing and no order check, so
     * an end earlier than the start is stored as it is.
     */
    private String playBill_eTime;
    private String playBill_playName;
    /**
     * cp信息
     */
    private String cpinfo_shortName;
    /**
     * Stored without normalization, unlike serialContentId, so it can hold null or the literal
     * text null.
     */
    private String provincialWhite;
    /**
     * Null until setSerialContentId runs; after that it is never null, because the setter maps
     * null, empty and the text null to an empty string.
     */
    private String serialContentId;

    /**
     * Appends to the current list, first creating an empty one if setMediaFiles stored null. A
     * null bean is appended as it is. If a caller's list was installed with setMediaFiles, the new
     * bean goes into that same list object.
     */
    public void addMediaFile(MGSVPlayUrlMediaFilesBean bean) {
        if(mediaFiles==null){
            mediaFiles = new ArrayList<>();
        }
        mediaFiles.add(bean);
    }

    /**
     * Follows the same steps as addMediaFile for the sub-collection list: rebuild on null, then
     * append. There is no duplicate or order check, so entries keep their insertion order and the
     * index field of each bean is not consulted.
     */
    public void addSubcollectionLists(MGSVPlayUrlSubcollectionListBean bean){
        if(subcollectionLists == null){
            subcollectionLists = new ArrayList<MGSVPlayUrlSubcollectionListBean>();
        }
        subcollectionLists.add(bean);
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAuth_authResult() {
        return auth_authResult;
    }

    public String getAuth_benefites() {
        return auth_benefites;
    }

    /**
     * The get-style boolean getter; isAuth_logined further down returns the same field, so the two
     * give the same result.
     */
    public boolean getAuth_logined() {
        return auth_logined;
    }

    public String getAuth_member() {
        return auth_member;
    }

    public String getContent_bcName() {
        return content_bcName;
    }

    public String getContent_contId() {
        return content_contId;
    }

    public String getContent_contName() {
        return content_contName;
    }

    public String getContent_contentLevel() {
        return content_contentLevel;
    }

    /**
     * Returns 0 until set, because the field is a primitive long.
     */
    public long getContent_duration() {
        return content_duration;
    }

    /**
     * Returns 0 when never set; the primitive int cannot express absence, so an unset value and a
     * real 0 look the same.
     */
    public int getContent_endValue() {
        return content_endValue;
    }

    public String getContent_playerType() {
        return content_playerType;
    }

    public String getContent_prdPackageId() {
        return content_prdPackageId;
    }

    public String getContent_productIds() {
        return content_productIds;
    }

    public String getContent_tip_code() {
        return content_tip_code;
    }

    public String getContent_tip_msg() {
        return content_tip_msg;
    }

    public int getContent_titleValue() {
        return content_titleValue;
    }

    public String getCpinfo_shortName() {
        return cpinfo_shortName;
    }

    public String getEpsId() {
        return epsId;
    }

    /**
     * Returns the stored list itself, not a copy, so items added or removed through it change this
     * bean. If the field was set to null, a fresh empty list is stored first, so the result is
     * never null.
     */
    public List<MGSVPlayUrlMediaFilesBean> getMediaFiles() {
        if(mediaFiles==null){
            mediaFiles = new ArrayList<>();
        }
        return mediaFiles;
    }

    public String getMediaHeight() {
        return mediaHeight;
    }

    public String getMediaWidth() {
        return mediaWidth;
    }

    public String getPlayBill_eTime() {
        return playBill_eTime;
    }

    public String getPlayBill_playName() {
        return playBill_playName;
    }

    public String getPlayBill_sTime() {
        return playBill_sTime;
    }

    public String getProvincialWhite() {
        return provincialWhite;
    }

    public String getSerialContentId() {
        return serialContentId;
    }

    /**
     * Repairs null the same way as getMediaFiles. The returned list is the stored one, so later
     * addSubcollectionLists calls append to the same list the caller holds.
     */
    public List<MGSVPlayUrlSubcollectionListBean> getSubcollectionLists() {
        if(subcollectionLists==null){
            subcollectionLists = new ArrayList<MGSVPlayUrlSubcollectionListBean>();
        }
        return subcollectionLists;
    }

    public int getUrlInfo_codeRate() {
        return urlInfo_codeRate;
    }

    public String getUrlInfo_mediaSize() {
        return urlInfo_mediaSize;
    }

    /**
     * Reads 0 if never set, and the field's own comment lists 0 as on-demand media, so an unset
     * type cannot be told apart from a real on-demand value.
     */
    public int getUrlInfo_mediaType() {
        return urlInfo_mediaType;
    }

    public String getUrlInfo_rateDesc() {
        return urlInfo_rateDesc;
    }

    public int getUrlInfo_rateType() {
        return urlInfo_rateType;
    }

    public String getUrlInfo_truncationTime() {
        return urlInfo_truncationTime;
    }

    public String getUrlInfo_trySeeDuration() {
        return urlInfo_trySeeDuration;
    }

    public String getUrlInfo_url() {
        return urlInfo_url;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as an
     * empty string. For example, after setUrlInfo_urlType(null) this returns an empty string, and
     * after setUrlInfo_urlType of trial it returns trial. A value made only of spaces is not empty
     * and comes back unchanged.
     */
    public String getUrlInfo_urlType() {
        if(TextUtils.isEmpty(urlInfo_urlType)){
            return "";
        }
        return urlInfo_urlType;
    }

    public int getUrlInfo_usageCode() {
        return urlInfo_usageCode;
    }

    public boolean isAuth_logined() {
        return auth_logined;
    }

    public boolean isContent_needAuth() {
        return content_needAuth;
    }

    public boolean isUrlInfo_needClothHat() {
        return urlInfo_needClothHat;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAuth_authResult(String auth_authResult) {
        this.auth_authResult = auth_authResult;
    }

    public void setAuth_benefites(String auth_benefites) {
        this.auth_benefites = auth_benefites;
    }

    public void setAuth_logined(boolean auth_logined) {
        this.auth_logined = auth_logined;
    }

    public void setAuth_member(String auth_member) {
        this.auth_member = auth_member;
    }

    public void setContent_bcName(String content_bcName) {
        this.content_bcName = content_bcName;
    }

    public void setContent_contId(String content_contId) {
        this.content_contId = content_contId;
    }

    public void setContent_contName(String content_contName) {
        this.content_contName = content_contName;
    }

    public void setContent_contentLevel(String content_contentLevel) {
        this.content_contentLevel = content_contentLevel;
    }

    public void setContent_duration(long content_duration) {
        this.content_duration = content_duration;
    }

    public void setContent_endValue(int content_endValue) {
        this.content_endValue = content_endValue;
    }

    public void setContent_needAuth(boolean content_needAuth) {
        this.content_needAuth = content_needAuth;
    }

    public void setContent_playerType(String content_playerType) {
        this.content_playerType = content_playerType;
    }

    public void setContent_prdPackageId(String content_prdPackageId) {
        this.content_prdPackageId = content_prdPackageId;
    }

    public void setContent_productIds(String content_productIds) {
        this.content_productIds = content_productIds;
    }

    public void setContent_tip_code(String content_tip_code) {
        this.content_tip_code = content_tip_code;
    }

    public void setContent_tip_msg(String content_tip_msg) {
        this.content_tip_msg = content_tip_msg;
    }

    public void setContent_titleValue(int content_titleValue) {
        this.content_titleValue = content_titleValue;
    }

    public void setCpinfo_shortName(String cpinfo_shortName) {
        this.cpinfo_shortName = cpinfo_shortName;
    }

    public void setEpsId(String epsId) {
        this.epsId = epsId;
    }

    /**
     * Stores the given reference without copying, null included; later addMediaFile calls write
     * into that same list, so a caller that kept the reference sees them.
     */
    public void setMediaFiles(List<MGSVPlayUrlMediaFilesBean> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setMediaHeight(String mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public void setPlayBill_eTime(String playBill_eTime) {
        this.playBill_eTime = playBill_eTime;
    }

    public void setPlayBill_playName(String playBill_playName) {
        this.playBill_playName = playBill_playName;
    }

    public void setPlayBill_sTime(String playBill_sTime) {
        this.playBill_sTime = playBill_sTime;
    }

    public void setProvincialWhite(String provincialWhite) {
        this.provincialWhite = provincialWhite;
    }

    /**
     * Folds three inputs into one empty value: null, a zero-length string and the four-letter text
     * null all store an empty string. Any other value, including one made only of spaces, is
     * stored unchanged. For example, passing the text null and then calling getSerialContentId
     * returns an empty string.
     */
    public void setSerialContentId(String serialContentId) {

        // The equals call is made on the literal, so a null argument does not throw before
        // TextUtils.isEmpty handles it.
        if("null".equals(serialContentId)||TextUtils.isEmpty(serialContentId)){
            this.serialContentId = "";
        }else{
            this.serialContentId = serialContentId;
        }
    }

    /**
     * Replaces the list reference without copying; null is allowed and is repaired by the next add
     * or get call.
     */
    public void setSubcollectionLists(List<MGSVPlayUrlSubcollectionListBean> subcollectionLists) {
        this.subcollectionLists = subcollectionLists;
    }

    public void setUrlInfo_codeRate(int urlInfo_codeRate) {
        this.urlInfo_codeRate = urlInfo_codeRate;
    }

    public void setUrlInfo_mediaSize(String urlInfo_mediaSize) {
        this.urlInfo_mediaSize = urlInfo_mediaSize;
    }

    /**
     * No range check: any int is stored, including values outside those listed in the field
     * comment.
     */
    public void setUrlInfo_mediaType(int urlInfo_mediaType) {
        this.urlInfo_mediaType = urlInfo_mediaType;
    }

    public void setUrlInfo_needClothHat(boolean urlInfo_needClothHat) {
        this.urlInfo_needClothHat = urlInfo_needClothHat;
    }

    public void setUrlInfo_rateDesc(String urlInfo_rateDesc) {
        this.urlInfo_rateDesc = urlInfo_rateDesc;
    }

    public void setUrlInfo_rateType(int urlInfo_rateType) {
        this.urlInfo_rateType = urlInfo_rateType;
    }

    public void setUrlInfo_truncationTime(String urlInfo_truncationTime) {
        this.urlInfo_truncationTime = urlInfo_truncationTime;
    }

    public void setUrlInfo_trySeeDuration(String urlInfo_trySeeDuration) {
        this.urlInfo_trySeeDuration = urlInfo_trySeeDuration;
    }

    public void setUrlInfo_url(String urlInfo_url) {
        this.urlInfo_url = urlInfo_url;
    }

    /**
     * Stores the raw value, null included; the mapping to an empty string happens only on read, in
     * getUrlInfo_urlType.
     */
    public void setUrlInfo_urlType(String urlInfo_urlType) {
        this.urlInfo_urlType = urlInfo_urlType;
    }

    public void setUrlInfo_usageCode(int urlInfo_usageCode) {
        this.urlInfo_usageCode = urlInfo_usageCode;
    }


}
