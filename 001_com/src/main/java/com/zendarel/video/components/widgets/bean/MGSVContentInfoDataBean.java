/*
 * Holds one entry of MGSVContentInfoBean's data list: name, duration, pID, pictures, a selection
 * flag, a limited-time flag and a tip code and message. These are plain fields with no lazy
 * defaults, so unset references read as null and both booleans as false.
 */
package com.zendarel.video.components.widgets.bean;

import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;

public class MGSVContentInfoDataBean {

    private String name;
    private String duration;
    private String pID;
    private MGSVDisplayCompDataPicBean pics;
    /**
     * Because the field is named isSelected, the accessors are isSelected() and
     * setSelected(boolean).
     */
    private boolean isSelected;
    /**
     * A plain boolean flag, separate from the LimitedTimeTip list in MGSVContentInfoBean; nothing
     * here sets it from those rules.
     */
    private boolean limitedTimeTips;
    private String tip_code;
    private String tip_msg;
    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike MGSVContentInfoBean.getPics, this returns null when no picture bean is set.
     */
    public MGSVDisplayCompDataPicBean getPics() {
        return pics;
    }

    public String getTip_code() {
        return tip_code;
    }

    public String getTip_msg() {
        return tip_msg;
    }

    public String getpID() {
        return pID;
    }

    public boolean isLimitedTimeTips() {
        return limitedTimeTips;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLimitedTimeTips(boolean limitedTimeTips) {
        this.limitedTimeTips = limitedTimeTips;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(MGSVDisplayCompDataPicBean pics) {
        this.pics = pics;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTip_code(String tip_code) {
        this.tip_code = tip_code;
    }

    public void setTip_msg(String tip_msg) {
        this.tip_msg = tip_msg;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }
}
