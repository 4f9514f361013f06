/*
 * Extends SimpleBannerInfo with five text fields for one banner item: url, tip code, tip message,
 * title and description, each with a getter and setter.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.components.xbanner.entity.SimpleBannerInfo;

public class MGSVBannerBean extends SimpleBannerInfo {


    /**
     * These five fields start as empty strings rather than null, so getters return "" until set; a
     * setter can still store null.
     */
    String url = "";
    String tipCode = "";
    String tipMsg = "";
    String titleName = "";
    String desc = "";


    public String getDesc() {
        return desc;
    }

    public String getTipCode() {
        return tipCode;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null whatever url holds; the banner's link string is kept in the separate url field.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
