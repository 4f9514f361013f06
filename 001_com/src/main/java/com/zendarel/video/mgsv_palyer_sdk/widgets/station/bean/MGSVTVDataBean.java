/*
 * Carries a TV channel listing: liveList pairs each vomsID with a name, dataList holds per-channel
 * details, and nowVomsId names one current id. Each DataListItem bundles image URLs
 * (MGSVDisplayCompDataPicBean), time strings and now/next ProgramDataBean entries. No lookup or
 * validation links nowVomsId to the liveList entries here. List getters and add methods recreate a
 * list that a setter set to null, so getters never return null.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVTVDataBean {

    /**
     * Both lists start empty. A setter may replace them with null, which the next get or add call
     * turns back into an empty list.
     */
    private List<LiveListItem> liveList = new ArrayList<>();
    private List<DataListItem> dataList= new ArrayList<>();
    private String nowVomsId;

    /**
     * Appends as given, with no duplicate or null check.
     */
    public void addDataList(DataListItem dataListItem) {
        if(dataList == null) dataList = new ArrayList<>();
        dataList.add(dataListItem);
    }

    public void addLiveList(LiveListItem liveListItem) {
        if(liveList == null) liveList = new ArrayList<>();
        liveList.add(liveListItem);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<DataListItem> getDataList() {
        if(dataList == null) dataList = new ArrayList<>();
        return dataList;
    }

    public List<LiveListItem> getLiveList() {
        if(liveList == null) liveList = new ArrayList<>();
        return liveList;
    }

    public String getNowVomsId() {
        return nowVomsId;
    }

    /**
     * Keeps the caller's list reference, so later addDataList calls also grow that caller's list.
     */
    public void setDataList(List<DataListItem> dataList) {
        this.dataList = dataList;
    }

    public void setLiveList(List<LiveListItem> liveList) {
        this.liveList = liveList;
    }

    public void setNowVomsId(String nowVomsId) {
        this.nowVomsId = nowVomsId;
    }

    /**
     * One channel's details. Times stay as unparsed strings, and getPics returns null until
     * setPics is called, so callers must check before calling getImage.
     */
    public static class DataListItem {
        private String videoType;
        private String pID;
        private String startTime;
        private String endTime;
        private String name;
        private MGSVDisplayCompDataPicBean pics;
        /**
         * Current and following programme, each set on its own and null when absent.
         */
        private ProgramDataBean now;
        private ProgramDataBean next;
        private String nowPlaying;

        public String getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public ProgramDataBean getNext() {
            return next;
        }

        public ProgramDataBean getNow() {
            return now;
        }

        public String getNowPlaying() {
            return nowPlaying;
        }

        public MGSVDisplayCompDataPicBean getPics() {
            return pics;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getpID() {
            return pID;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext(ProgramDataBean next) {
            this.next = next;
        }

        public void setNow(ProgramDataBean now) {
            this.now = now;
        }

        public void setNowPlaying(String nowPlaying) {
            this.nowPlaying = nowPlaying;
        }

        public void setPics(MGSVDisplayCompDataPicBean pics) {
            this.pics = pics;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setpID(String pID) {
            this.pID = pID;
        }
    }

    /**
     * A programme slot. ranking and sequence are kept as strings, and status reads 0 when never
     * set.
     */
    public static class ProgramDataBean {
        private String endTime;
        private String playName;
        private String playbillId;
        private String ranking;
        private String sequence;
        private String startTime;
        private int status;

        public String getEndTime() {
            return endTime;
        }

        public String getPlayName() {
            return playName;
        }

        public String getPlaybillId() {
            return playbillId;
        }

        public String getRanking() {
            return ranking;
        }

        public String getSequence() {
            return sequence;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public void setPlaybillId(String playbillId) {
            this.playbillId = playbillId;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Pairs a vomsID with a display name, and nothing here enforces that ids are unique.
     */
    public static class LiveListItem {
        private String vomsID;
        private String name;

        public String getName() {
            return name;
        }

        public String getVomsID() {
            return vomsID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVomsID(String vomsID) {
            this.vomsID = vomsID;
        }
    }
}
