/*
 * Holds the data of the item that is playing: pID, name, duration, tip code and message, a
 * limited-time flag and a list of preview picture strings. Only the preview list has a default:
 * the constructor creates it, and both addPreviewPicture and getPreviewPicture re-create it if a
 * setter stored null.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVContentInfoPlayingBean {

    private String pID;
    private String duration;
    private String name;
    /**
     * Kept in insertion order; duplicate and null URLs are accepted.
     */
    private List<String> previewPicture;
    private String tip_code;
    private String tip_msg;
    private boolean limitedTimeTips;

    public MGSVContentInfoPlayingBean() {
        previewPicture = new ArrayList<>();
    }

    public void addPreviewPicture(String url) {
        if (previewPicture == null) {
            previewPicture = new ArrayList<>();
        }
        previewPicture.add(url);
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list rather than a copy, so edits by the caller change this bean's list.
     */
    public List<String> getPreviewPicture() {
        if (previewPicture == null) {
            previewPicture = new ArrayList<>();
        }
        return previewPicture;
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

    /**
     * A plain boolean that reads false until set; nothing here derives it from tip_code or
     * tip_msg.
     */
    public boolean isLimitedTimeTips() {
        return limitedTimeTips;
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

    public void setPreviewPicture(List<String> previewPicture) {
        this.previewPicture = previewPicture;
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
