/*
 * Holds the title name, code, pID and picture bean for one long-video item, as a SimpleBannerInfo
 * subtype, with a toString that lists all four fields.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.components.xbanner.entity.SimpleBannerInfo;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

public class MGSVLongVideoBean extends SimpleBannerInfo{

    /**
     * The three strings start as empty strings, so their getters return non-null until a setter
     * stores null. pics has no default and starts null.
     */
    private String titleName = "";
    private String code = "";
    private String pID = "";
    private MGSVDisplayCompDataPicBean pics;

    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public MGSVDisplayCompDataPicBean getPics() {
        return pics;
    }

    public void setPics(MGSVDisplayCompDataPicBean pics) {
        this.pics = pics;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public String toString() {
        return "MGSVLongVideoBean{" +
                "titleName='" + titleName + '\'' +
                ", code='" + code + '\'' +
                ", pID='" + pID + '\'' +
                ", MGSVDisplayCompDataPicBean='" + pics + '\'' +
                '}';
    }

    /**
     * Returns null for every instance, so no image URL comes from this override.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
