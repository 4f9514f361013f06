/*
 * Holds one content item's details: descriptive strings, episode counts, a list of episode data
 * beans, a list of star beans, a playing bean, pictures and time-limited tip rules. The datas,
 * star, pics and playing getters create an empty value when the field is null, so reads through
 * them never give null, though the matching setters may store null. getLimitedTimeTipCode walks
 * the LimitedTimeTip list, uses TimeUtil.str2Date to parse each LimitedTime window, and returns
 * the code of the first tip whose window contains the current time. LimitedTime and LimitedTimeTip
 * are plain holders for those rules.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.components.widgets.util.TimeUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MGSVContentInfoBean {

    private String assetID;
    private String name;
    private String cpName;
    private String area;
    private String year;
    private String prdPackId;
    private String director;
    private String actor;
    /**
     * tipCode and tipMsg are exposed as getContentTipCode and setContentTipCode (and
     * ContentTipMsg), not getTipCode, so the field and accessor names differ.
     */
    private String tipCode;
    private String tipMsg;

    private String programType;
    private String publishTime;
    private String score;
    private String updateEP;
    private String way;
    /**
     * epsCount and totalCount are primitive ints that read 0 until set; neither is derived from
     * the size of datas.
     */
    private int epsCount;
    private String epsAssetID;
    private String epsID;
    private int totalCount;
    private String stateTime;
    private String detail;

    /**
     * Not created by the constructor or any getter, so getLimitedTimeTips can return null;
     * getLimitedTimeTipCode handles both null and empty.
     */
    private List<LimitedTimeTip> limitedTimeTips;

    private List<MGSVContentInfoDataBean> datas;
    private List<MGSVContentInfoStarBean> star;
    private MGSVContentInfoPlayingBean playing;
    private MGSVDisplayCompDataPicBean pics;
    private String contentStyle;

    /**
     * Only datas is created up front; star, pics and playing are created lazily on first access.
     */
    public MGSVContentInfoBean() {
        datas = new ArrayList<>();
    }

    /**
     * Re-creates the list if setDatas(null) cleared it, so adding never throws on a null list;
     * duplicates and null elements are accepted.
     */
    public void addData(MGSVContentInfoDataBean mgsvContentInfoDataBean) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(mgsvContentInfoDataBean);
    }

    /**
     * star starts null, so the first addStar call creates the list.
     */
    public void addStar(MGSVContentInfoStarBean MGSVContentInfoStarBean) {
        if (star == null) {
            star = new ArrayList<>();
        }
        star.add(MGSVContentInfoStarBean);
    }

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }

    public String getAssetID() {
        return assetID;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public String getContentTipCode() {
        return tipCode;
    }

    public String getContentTipMsg() {
        return tipMsg;
    }

    public String getCpName() {
        return cpName;
    }

    /**
     * Returns the live list, not a copy, so a caller's additions or removals change this bean's
     * data directly.
     */
    public List<MGSVContentInfoDataBean> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public String getDetail() {
        return detail;
    }

    public String getDirector() {
        return director;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public int getEpsCount() {
        return epsCount;
    }

    public String getEpsID() {
        return epsID;
    }

    /**
     * Tips are checked in list order and each tip's windows in their order, and the first match
     * returns, so when windows overlap the earlier tip wins. Bounds are strict: a current time
     * equal to the begin or end millisecond does not match. For example, with the current time at
     * 1000 ms, tip A with a window of 2000–3000 is passed over, and tip B with a window of
     * 500–1500 returns B's code. A tip with a null or empty window list, a window whose begin or
     * end parses to null, and a window whose parsing throws are all skipped. Null means no window
     * contains the current time.
     */
    public String getLimitedTimeTipCode() {
        if (limitedTimeTips == null || limitedTimeTips.isEmpty()) {
            return null;
        } else {
            // Read once before the loops, so every window is compared against the same instant.
            long currentTime = System.currentTimeMillis();
            for (LimitedTimeTip limitedTimeTip : limitedTimeTips) {
                List<LimitedTime> limitedTimes = limitedTimeTip.getLimitedTime();
                if (limitedTimes == null || limitedTimes.isEmpty()) {
                    continue;
                }
                for (LimitedTime limitedTime : limitedTimes) {
                    try {
                        Date beginDate = TimeUtil.str2Date(limitedTime.getBeginDate());
                        Date endDate = TimeUtil.str2Date(limitedTime.getEndDate());
                        if (beginDate == null || endDate == null) {
                            continue;
                        }
                        if (currentTime > beginDate.getTime() && currentTime < endDate.getTime()) {
                            return limitedTimeTip.getCode();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }
    }

    public List<LimitedTimeTip> getLimitedTimeTips() {
        return limitedTimeTips;
    }

    public String getName() {
        return name;
    }

    /**
     * Creates and stores an empty picture bean when none is set, so callers get the same non-null
     * instance on every later call.
     */
    public MGSVDisplayCompDataPicBean getPics() {
        if (pics == null) {
            pics = new MGSVDisplayCompDataPicBean();
        }
        return pics;
    }

    /**
     * Creates and keeps an empty MGSVContentInfoPlayingBean when none is set, so chained calls
     * such as getPlaying().getName() do not throw on a missing playing bean.
     */
    public MGSVContentInfoPlayingBean getPlaying() {
        if (playing == null) {
            playing = new MGSVContentInfoPlayingBean();
        }
        return playing;
    }

    public String getPrdPackId() {
        return prdPackId;
    }

    public String getProgramType() {
        return programType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getScore() {
        return score;
    }

    /**
     * Like getDatas, this returns the live list and restores an empty one if star was null.
     */
    public List<MGSVContentInfoStarBean> getStar() {
        if (star == null) {
            star = new ArrayList<>();
        }
        return star;
    }

    public String getStateTime() {
        return stateTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public String getWay() {
        return way;
    }

    public String getYear() {
        return year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public void setContentTipCode(String code) {
        this.tipCode = code;
    }

    public void setContentTipMsg(String msg) {
        this.tipMsg = msg;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setDatas(List<MGSVContentInfoDataBean> datas) {
        this.datas = datas;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpsAssetID(String epsAssetID) {
        this.epsAssetID = epsAssetID;
    }

    public void setEpsCount(int epsCount) {
        this.epsCount = epsCount;
    }

    public void setEpsID(String epsID) {
        this.epsID = epsID;
    }

    public void setLimitedTimeTips(List<LimitedTimeTip> limitedTimeTips) {
        this.limitedTimeTips = limitedTimeTips;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(MGSVDisplayCompDataPicBean pics) {
        this.pics = pics;
    }

    public void setPlaying(MGSVContentInfoPlayingBean playing) {
        this.playing = playing;
    }

    public void setPrdPackId(String prdPackId) {
        this.prdPackId = prdPackId;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStar(List<MGSVContentInfoStarBean> star) {
        this.star = star;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateEP(String updateEP) {
        this.updateEP = updateEP;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Dates are stored as raw strings; they are parsed only when getLimitedTimeTipCode runs, so a
     * malformed value is accepted here and skipped there.
     */
    public static class LimitedTime {
        private String beginDate;
        private String endDate;

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

    /**
     * One tip code and message paired with the list of time windows that activate it; limitedTime
     * can be null or empty, and then the tip never matches.
     */
    public static class LimitedTimeTip {
        private String code;
        private String msg;
        private List<LimitedTime> limitedTime;

        public String getCode() {
            return code;
        }

        public List<LimitedTime> getLimitedTime() {
            return limitedTime;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLimitedTime(List<LimitedTime> limitedTime) {
            this.limitedTime = limitedTime;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
