/*
 * Describes one display component: id, name, type, style, titles, background images and colours,
 * playback flags (auto play, mute, replay, per-network play), and counts for data, display and
 * requests. It also holds an ad rule, a search condition, extra data in both bean and JSONObject
 * form, and a list of data source requests. fitProgramType lists the program types the component
 * applies to: addFitProgramType appends to it and isContainsType scans it for an exact match.
 * Flags are kept as strings or ints and counts as ints, with no range checks.
 */
package com.zendarel.video.components.widgets.bean.display;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 组件实体类
 */
public class MGSVGroupItemComponentBean {
    /**
     * Starts as an empty list. setFitProgramType may replace it with null, and both
     * addFitProgramType and isContainsType handle that case.
     */
    private List<String> fitProgramType = new ArrayList<>();
    private MGSVAdInfoBean adInfo; // 广告投放规则
    /**
     * Acomptitle and Fcomptitle begin with capitals. Their setter parameters differ in case, so
     * the setters assign them without this.
     */
    private String Acomptitle;
    private String Fcomptitle;
    private String compType; // 组件类型
    private String id;// 组件ID
    private String name;// 组件名称
    private String dataSource; // 组件数据源
    private String title;// 组件标题
    private String backgroundImg; // 竖背景图
    private String backgroundImgH; // 横背景图
    private int sortValue; // 序号
    private String compStyle; // 组件样式
    private String autoPlay; // 自动播放
    private String mute; // 静音
    private String location;//组件位置
    private MGSVGroupItemComponentSearchConditionBean searchConditionBean;
    private MGSVGroupItemComponentExtraDataBean extraData;
    /**
     * JSONObject form of the extra data, kept apart from the extraData bean; this class never
     * syncs the two.
     */
    private JSONObject extraDataNew;
    private String extra_title;
    private String replay; // 重播
    private String compreplay; // 组件重播
    /**
     * Read and written through getIs4GPlay and setIs4GPlay, whose names differ from the field
     * name.
     */
    private String comp4Gplay; // 2G，3G，4G播放
    private String isWifiPlay; // WiFi播放
    private int dataCount;// 数据数量
    private int displayCount; // 展示数
    private int reqNum; // 请求数

    private String fitArea; // 适用地区

    /**
     * These four start as empty strings, so a bean whose setters were never called returns "" from
     * their getters rather than null.
     */
    private String isBgSwichOpen = ""; //是否开启背景切换
    private String bgImageUrl = ""; //背景图片
    private String bgPureColor = ""; //背景色
    private String regulationId = ""; //规则id
    private String vomsNodeID; //栏目id
    /**
     * Int flag that reads 0 until setIsContainAD runs.
     */
    private int isContainAD; //栏目是否包含广告

    public String getFcomptitle() {
        return Fcomptitle;
    }

    public void setFcomptitle(String fcomptitle) {
        Fcomptitle = fcomptitle;
    }

    public MGSVAdInfoBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(MGSVAdInfoBean adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Reads compreplay, which is separate from replay; the accessors use the capitalised name
     * CompReplay.
     */
    public String getCompReplay() {
        return compreplay;
    }

    public void setCompReplay(String compreplay) {
        this.compreplay = compreplay;
    }

    public String getIsBgSwichOpen() {
        return isBgSwichOpen;
    }

    public void setIsBgSwichOpen(String isBgSwichOpen) {
        this.isBgSwichOpen = isBgSwichOpen;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getBgPureColor() {
        return bgPureColor;
    }

    public void setBgPureColor(String bgPureColor) {
        this.bgPureColor = bgPureColor;
    }

    public String getRegulationId() {
        return regulationId;
    }

    public void setRegulationId(String regulationId) {
        this.regulationId = regulationId;
    }

    public String getAcomptitle() {
        return Acomptitle;
    }

    public void setAcomptitle(String acomptitle) {
        Acomptitle = acomptitle;
    }

    public String getVomsNodeID() {
        return vomsNodeID;
    }

    public void setVomsNodeID(String vomsNodeID) {
        this.vomsNodeID = vomsNodeID;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    /**
     * Appends without checking for duplicates, so the same type can appear more than once.
     */
    public void addFitProgramType(String value){
        if(fitProgramType == null){
            fitProgramType = new ArrayList<>();
        }
        fitProgramType.add(value);
    }

    /**
     * Returns true on the first entry equal to value. It returns false when the list is null or
     * nothing matches. Example: with ["movie", "show"], value "show" matches at index 1 and
     * returns true, while "Show" returns false because equals is case-sensitive.
     */
    public boolean isContainsType(String value){
        if(fitProgramType == null){
            return false;
        }
        // Linear scan over the list; stops at the first match.
        for(int i = 0; i< fitProgramType.size(); i++){
            if(fitProgramType.get(i).equals(value)){
                return true;
            }
        }

        return false;
    }

    public List<String> getFitProgramType() {
        return fitProgramType;
    }

    public void setFitProgramType(List<String> fitProgramType) {
        this.fitProgramType = fitProgramType;
    }

    public String getId() {
        return id;
    }

    public int getIsContainAD() {
        return isContainAD;
    }

    public void setIsContainAD(int isContainAD) {
        this.isContainAD = isContainAD;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getIs4GPlay() {
        return comp4Gplay;
    }

    public void setIs4GPlay(String is4GPlay) {
        this.comp4Gplay = is4GPlay;
    }

    public String getIsWifiPlay() {
        return isWifiPlay;
    }

    public void setIsWifiPlay(String isWifiPlay) {
        this.isWifiPlay = isWifiPlay;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getBackgroundImgH() {
        return backgroundImgH;
    }

    public void setBackgroundImgH(String backgroundImgH) {
        this.backgroundImgH = backgroundImgH;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public MGSVGroupItemComponentSearchConditionBean getSearchConditionBean() {
        return searchConditionBean;
    }

    public void setSearchConditionBean(MGSVGroupItemComponentSearchConditionBean searchConditionBean) {
        this.searchConditionBean = searchConditionBean;
    }


    public MGSVGroupItemComponentExtraDataBean getExtraData() {
        return extraData;
    }

    public void setExtraData(MGSVGroupItemComponentExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public JSONObject getExtraDataNew() {
        return extraDataNew;
    }

    public void setExtraDataNew(JSONObject extraDataNew) {
        this.extraDataNew = extraDataNew;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getReqNum() {
        return reqNum;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

    public String getExtra_title() {
        return extra_title;
    }

    public void setExtra_title(String extra_title) {
        this.extra_title = extra_title;
    }

    /**
     * Null until setDataSourceRequestList is called. No add helper exists for this list, so a list
     * must be set before callers add to it.
     */
    private List<MGSVGroupItemComponentDataSourceRequestBean> dataSourceRequestList;

    /**
     * Int flag read and written as given; 0 until set.
     */
    private int isWaterfallFlow;

    /**
     * Raw status code with no meaning assigned here; it reads 0 until set.
     */
    private int status;//状态

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsWaterfallFlow() {
        return isWaterfallFlow;
    }

    public void setIsWaterfallFlow(int isWaterfallFlow) {
        this.isWaterfallFlow = isWaterfallFlow;
    }

    public List<MGSVGroupItemComponentDataSourceRequestBean> getDataSourceRequestList() {
        return dataSourceRequestList;
    }

    public void setDataSourceRequestList(List<MGSVGroupItemComponentDataSourceRequestBean> dataSourceRequestList) {
        this.dataSourceRequestList = dataSourceRequestList;
    }

    public String getFetchDataType() {
        return fetchDataType;
    }

    /**
     * The parameter is named fetchDataTypes but is stored in the singular fetchDataType field.
     */
    public void setFetchDataType(String fetchDataTypes) {
        this.fetchDataType = fetchDataTypes;
    }

    /**
     * Declared after its accessors; Java lets them use it regardless of order. It reads null until
     * set.
     */
    private String fetchDataType;


    /**
     * Stored as one string; this class does not split or parse it into separate areas.
     */
    public String getFitArea() {
        return fitArea;
    }

    public void setFitArea(String fitArea) {
        this.fitArea = fitArea;
    }




}
