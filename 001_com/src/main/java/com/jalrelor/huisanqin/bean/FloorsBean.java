/*
 * Describes one floor as a set of text attributes plus three child lists: ModularsDTO entries,
 * TikBean items and WaterfallBean items. It has a getter and a setter for each field and no logic,
 * so each field stays null until set. Getters hand back the stored list reference itself, so
 * callers can change the bean's contents through it. HomeDataBean uses this type both for its
 * single search entry and for its list of floors, and CacheBaen keeps such a list in its shared
 * instance.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class FloorsBean {

    /**
     * floorCode also appears in each ModularsDTO, and nothing in this class checks that the two
     * values agree.
     */
    private String floorCode;
    private String floorName;
    /**
     * Both are held as strings, and no allowed set of values is defined here.
     */
    private String floorIshasmore;
    private String floorIshasmigu;
    //更多的跳转地址
    private String floorMoreurl;
    //地板主标题
    private String floorTitle;
    //副标题
    private String floorSubtitle;
    //背景色
    private String floorBackcolor;
    //副标题颜色
    private String floorSubtitleColor;
    //查看更多标题颜色
    private String moretitleColor;
    private String backpicUrl;
    /**
     * floorStatus and each module's infoStatus are independent strings. This class does not filter
     * entries by either of them.
     */
    private String floorStatus;
    private String pageCode;
    /**
     * floorSort is text, so numeric ordering needs conversion; compared as strings, "10" sorts
     * before "9".
     */
    private String floorSort;
    /**
     * floorJumpurlType here and jumpurlType in each ModularsDTO are separate fields, and neither
     * is derived from the other.
     */
    private String floorJumpurlType;
    /**
     * Null until set rather than an empty list, so loops over it need a null check.
     */
    private List<ModularsDTO> modulars;

    /**
     * tikBeans and waterfallBeans, like modulars, stay null until their setter runs.
     */
    private List<TikBean> tikBeans;
    private List<WaterfallBean> waterfallBeans;


    /**
     * Getters and setters pass values through unchanged. A list given to a setter is stored as the
     * same object, so later edits to that list show up here.
     */
    public String getBackpicUrl() {
        return backpicUrl;
    }

    public String getFloorBackcolor() {
        return floorBackcolor;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public String getFloorIshasmigu() {
        return floorIshasmigu;
    }

    public String getFloorIshasmore() {
        return floorIshasmore;
    }

    public String getFloorJumpurlType() {
        return floorJumpurlType;
    }

    public String getFloorMoreurl() {
        return floorMoreurl;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorSort() {
        return floorSort;
    }

    public String getFloorStatus() {
        return floorStatus;
    }

    public String getFloorSubtitle() {
        return floorSubtitle;
    }

    public String getFloorSubtitleColor() {
        return floorSubtitleColor;
    }

    public String getFloorTitle() {
        return floorTitle;
    }

    public List<ModularsDTO> getModulars() {
        return modulars;
    }

    public String getMoretitleColor() {
        return moretitleColor;
    }

    public String getPageCode() {
        return pageCode;
    }

    public List<TikBean> getTikBeans() {
        return tikBeans;
    }

    public List<WaterfallBean> getWaterfallBeans() {
        return waterfallBeans;
    }

    public void setBackpicUrl(String backpicUrl) {
        this.backpicUrl = backpicUrl;
    }

    public void setFloorBackcolor(String floorBackcolor) {
        this.floorBackcolor = floorBackcolor;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public void setFloorIshasmigu(String floorIshasmigu) {
        this.floorIshasmigu = floorIshasmigu;
    }

    public void setFloorIshasmore(String floorIshasmore) {
        this.floorIshasmore = floorIshasmore;
    }

    public void setFloorJumpurlType(String floorJumpurlType) {
        this.floorJumpurlType = floorJumpurlType;
    }

    public void setFloorMoreurl(String floorMoreurl) {
        this.floorMoreurl = floorMoreurl;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorSort(String floorSort) {
        this.floorSort = floorSort;
    }

    public void setFloorStatus(String floorStatus) {
        this.floorStatus = floorStatus;
    }

    public void setFloorSubtitle(String floorSubtitle) {
        this.floorSubtitle = floorSubtitle;
    }

    public void setFloorSubtitleColor(String floorSubtitleColor) {
        this.floorSubtitleColor = floorSubtitleColor;
    }

    public void setFloorTitle(String floorTitle) {
        this.floorTitle = floorTitle;
    }

    public void setModulars(List<ModularsDTO> modulars) {
        this.modulars = modulars;
    }

    public void setMoretitleColor(String moretitleColor) {
        this.moretitleColor = moretitleColor;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setTikBeans(List<TikBean> tikBeans) {
        this.tikBeans = tikBeans;
    }

    public void setWaterfallBeans(List<WaterfallBean> waterfallBeans) {
        this.waterfallBeans = waterfallBeans;
    }

    /**
     * Static nested, so it holds no link to an enclosing FloorsBean and can be created without
     * one.
     */
    public static class ModularsDTO {

        private String infoCode;
        private String infoTitle;
        /**
         * floorId and floorCode are plain copied values, not references, so changing a FloorsBean
         * does not update them.
         */
        private String floorId;
        private String floorCode;
        private String infoPicurl;
        private String infoStatus;
        /**
         * infoSort is also text; ordered as strings, "2" comes after "10".
         */
        private String infoSort;
        private String infoContent;
        private String infoJumpurl;
        private String isIop;
        /**
         * Both colours are strings with no parsing here, so turning them into colour values is
         * left to the reader of the bean.
         */
        private String infoTitleColor;
        private String infoContentColor;
        private String positionid;
        private String jumpurlType;

        public String getFloorCode() {
            return floorCode;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getInfoCode() {
            return infoCode;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public String getInfoContentColor() {
            return infoContentColor;
        }

        public String getInfoJumpurl() {
            return infoJumpurl;
        }

        public String getInfoPicurl() {
            return infoPicurl;
        }

        public String getInfoSort() {
            return infoSort;
        }

        public String getInfoStatus() {
            return infoStatus;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getInfoTitleColor() {
            return infoTitleColor;
        }

        public String getIsIop() {
            return isIop;
        }

        public String getJumpurlType() {
            return jumpurlType;
        }

        public String getPositionid() {
            return positionid;
        }

        public void setFloorCode(String floorCode) {
            this.floorCode = floorCode;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setInfoCode(String infoCode) {
            this.infoCode = infoCode;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public void setInfoContentColor(String infoContentColor) {
            this.infoContentColor = infoContentColor;
        }

        public void setInfoJumpurl(String infoJumpurl) {
            this.infoJumpurl = infoJumpurl;
        }

        public void setInfoPicurl(String infoPicurl) {
            this.infoPicurl = infoPicurl;
        }

        public void setInfoSort(String infoSort) {
            this.infoSort = infoSort;
        }

        public void setInfoStatus(String infoStatus) {
            this.infoStatus = infoStatus;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }

        public void setInfoTitleColor(String infoTitleColor) {
            this.infoTitleColor = infoTitleColor;
        }

        public void setIsIop(String isIop) {
            this.isIop = isIop;
        }

        public void setJumpurlType(String jumpurlType) {
            this.jumpurlType = jumpurlType;
        }

        public void setPositionid(String positionid) {
            this.positionid = positionid;
        }
    }
}
