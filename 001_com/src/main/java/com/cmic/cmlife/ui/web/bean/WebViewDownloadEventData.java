/*
 * Mutable record of one download task as reported to a web page: a status code from the constants
 * below, speed, offset, total and saved sizes, package name and URL. The fields carry no
 * @SerializedName, so Gson uses the field names themselves as JSON keys. It is also
 * Java-serializable, and WebViewDownloadEventsInfo holds an array of these records under items.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class WebViewDownloadEventData implements AvoidProguard, Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 5710170401704996568L;
    /** 任务状态:刚被添加 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_WAITING = 0;
    /** 任务状态: start之后/连接中/下载中 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_DOWNLOADING = 2;
    /** 任务状态: 暂停中 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_PAUSED = 3;
    /** 任务状态: 下载完成 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_COMPLETED = 4;
    /** 任务状态: 安装完成 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_INSTALLED = 5;
    /** 任务状态: 已被删除 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_DELETED = 6;
    /** 任务状态:  等待下载（或重试)时，检测到无网络或网络类型不符合配置 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_WAITFOROWIFI = 11;
    /** 任务状态:  下载出错，如网络问题等 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_ERROR = 255;
    /** 任务状态:  空状态 */
    public static final int WEBVIEW_DOWNLOAD_STATUS_NONE = -1;
    /**
     * 任务状态
     * 
     */
    private int state;
    /**
     * 下载速度
     * 
     */
    private float speed;
    /**
     * 下载进度
     * 
     */
    private long offset;
    /**
     * 文件总大小
     * 
     */
    private long filesize;
    /**
     * 已下载大小
     * 
     */
    private long savedsize;
    /**
     * 下载文件对应的应用程序包名
     */
    private String packagename;
    /**
     * 下载文件的URL
     */
    private String downloadurl;

    /**
     * Returns whatever setState last stored. The codes are not contiguous (there is no 1, and the
     * list also has 11, 255 and -1), so compare against the named constants rather than ranges.
     */
    public int getState() {
        return state;
    }

    public float getSpeed() {
        return speed;
    }

    public long getOffset() {
        return offset;
    }

    public long getFilesize() {
        return filesize;
    }
    
    public long getSavedsize() {
        return savedsize;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    /**
     * Stores any int without a check, including values outside the listed status codes.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setSavedsize(long savedsize) {
        this.savedsize = savedsize;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

}
