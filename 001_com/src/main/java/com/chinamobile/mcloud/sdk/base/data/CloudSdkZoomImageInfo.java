/*
 * Carries one image or video entry, the type held in ZoomActivityData.bean: content id, paths,
 * sizes, date, name and size text; it implements Serializable so the whole object can be
 * serialized.
 */
package com.chinamobile.mcloud.sdk.base.data;

import java.io.Serializable;

public class CloudSdkZoomImageInfo implements Serializable {
    public String contentID;
    public String downPath;
    public String smallPath;
    /**
     * The no-argument constructor leaves it at 1; the full constructor overwrites it.
     */
    public long type = 1; //传入的是图片还是视频
    public boolean isFlish = false;

    public boolean isFlish() {
        return isFlish;
    }

    public void setFlish(boolean flish) {
        isFlish = flish;
    }

    public String cachePath;
    public String bigPah;
    public String date;
    public long smallSize;
    public long bigSize;
    public String name;
    public String bigSizeText;

    public CloudSdkZoomImageInfo() {
    }

    /**
     * Sets every field except cachePath and isFlish, which stay null and false; the bigPath
     * argument lands in bigPah.
     */
    public CloudSdkZoomImageInfo(String contentID, String downPath, String name, String smallPath, String bigPath, String date, long smallSize, long bigSize, String bigSizeText, long type) {
        this.contentID = contentID;
        this.downPath = downPath;
        this.name = name;
        this.smallPath = smallPath;
        this.bigPah = bigPath;
        this.date = date;
        this.smallSize = smallSize;
        this.bigSize = bigSize;
        this.bigSizeText = bigSizeText;
        this.type = type;

    }

}
