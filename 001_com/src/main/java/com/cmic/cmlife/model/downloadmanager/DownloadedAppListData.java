/*
 * Holds one row of the downloaded section: the item, the file's name, full path and URL, an
 * install status, and whether the row gets its decoration.
 */
package com.cmic.cmlife.model.downloadmanager;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.DownloadFileInfo;

import java.io.File;
import java.io.Serializable;

/**
 * 下载完成管理页列表项数据
 */
public class DownloadedAppListData implements AvoidProguard, Serializable {

    /**
     * Values for mStatus; loadDownloadList sets OPEN or RETRY depending on whether the installed
     * package version is compatible.
     */
    public static final int STATUS_INSTALLING = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_RETRY = 2;

    /**
     * Fixed id, so serialized instances stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 2255768778157831744L;
    /**
     * 應用數據
     */
    private Item mItem;
    /**
     * 下載狀態：{@link #STATUS_INSTALLING}、{@link #STATUS_OPEN}、{@link #STATUS_RETRY}
     */
    private int mStatus;
    /**
     * 文件名
     */
    private String mFileName;
    /**
     * 文件全路徑名
     */
    private String mFullPathFileName;
    /**
     * 下載地址
     */
    private String mUrl;
    /**
     * 列表中最後一項為 false，其餘為 true
     */
    private boolean mDecoration;

    public Item getItem() {
        return mItem;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFullPathFileName() {
        return mFullPathFileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean getDecoration() {
        return mDecoration;
    }

    public void setItem(Item item) {
        mItem = item;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFullPathFileName(String fullPathFileName) {
        mFullPathFileName = fullPathFileName;
    }

    public void setDecoration(boolean decoration) {
        mDecoration = decoration;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Copies the item, name and URL, and joins directory and name with the platform separator; for
     * example, dir /data/apk and name a.apk give /data/apk/a.apk. Status and decoration are left
     * unchanged and are set by the caller.
     */
    public void setData(DownloadFileInfo fileInfo) {
        mItem = fileInfo.getItem();
        mFileName = fileInfo.getFileName();
        mFullPathFileName = fileInfo.getFileDir() + File.separator + fileInfo.getFileName();
        mUrl = fileInfo.getUrl();
    }
}
