/*
 * Holds one row of the downloading section, filled from a downloader record together with a row
 * status chosen by DownloadManagerViewModel2 and a transfer speed.
 */
package com.cmic.cmlife.model.downloadmanager;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.DownloadFileInfo;

import java.io.Serializable;

/**
 * 下載中管理頁列表項數據
 */
public class DownloadingAppListData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = 3903939509513659826L;
    /**
     * 應用數據
     */
    private Item mItem;
    /**
     * 下載地址
     */
    private String mUrl;
    /**
     * 列表中最後一項為 false，其餘為 true
     */
    private boolean mDecoration;
    /**
     * 應用大小
     */
    private long mAppSize;
    /**
     * 下載進度大小
     */
    private long mDownloadSize;
    /**
     * 下載速度
     */
    private float mDownloadSpeed;
    /**
     * 下載狀態
     */
    private int mDownloadStatus;

    public Item getItem() {
        return mItem;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean getDecoration() {
        return mDecoration;
    }

    public long getAppSize() {
        return mAppSize;
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public float getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    public void setItem(Item item) {
        mItem = item;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setDecoration(boolean decoration) {
        mDecoration = decoration;
    }

    /**
     * Used on full reloads: the speed comes from the record itself and the row status from the
     * caller's mapping, one of 1, 3, 4, 5 or 6. Decoration is not touched.
     */
    public void setData(DownloadFileInfo downloadFileInfo, int downloadStatus) {
        mItem = downloadFileInfo.getItem();
        mUrl = downloadFileInfo.getUrl();
        // File size from the record; it may be 0, the case where downloadAll falls back to the
        // item's appSize.
        mAppSize = downloadFileInfo.getFileSize();
        mDownloadSize = downloadFileInfo.getDownloadedBytes();
        mDownloadSpeed = downloadFileInfo.getDownloadSpeed();
        mDownloadStatus = downloadStatus;
    }

    /**
     * Used for live updates: identical except that the speed is the caller's value, which is the
     * callback speed while downloading and 0 for other status changes.
     */
    public void setData(DownloadFileInfo downloadFileInfo, int downloadStatus, float downloadSpeed) {
        mItem = downloadFileInfo.getItem();
        mUrl = downloadFileInfo.getUrl();
        mAppSize = downloadFileInfo.getFileSize();
        mDownloadSize = downloadFileInfo.getDownloadedBytes();
        mDownloadSpeed = downloadSpeed;
        mDownloadStatus = downloadStatus;
    }
}
