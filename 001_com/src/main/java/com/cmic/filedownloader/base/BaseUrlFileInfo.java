/*
 * Holds what is known about a remote file and its local copy: the URL, size, ETag and
 * Last-Modified values, accepted range type, target directory and name, a creation timestamp and a
 * network type. Subclasses fill the protected fields and report progress and status through the
 * two abstract getters. Only the creation time has a public setter here.
 */
package com.cmic.filedownloader.base;

import java.io.File;

public abstract class BaseUrlFileInfo {

    protected String url;
    protected long fileSize;
    protected String eTag;
    protected String lastModified;
    protected String acceptRangeType;
    protected String fileDir;
    protected String fileName;
    protected String createDatetime;
    protected int networkType;

    /**
     * Subclasses implement this; the base class keeps no byte counter of its own.
     */
    public abstract long getDownloadedBytes();

    public abstract int getStatus();

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getETag() {
        return eTag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getAcceptRangeType() {
        return acceptRangeType;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    /**
     * Joins directory and name with the platform separator, so "/sdcard/dl" and "a.apk" give
     * "/sdcard/dl/a.apk"; a null part appears as the text "null". The directory comes from
     * getFileDir(), so overriding that method changes the path.
     */
    public String getFilePath() {
        return getFileDir() + File.separator + fileName;
    }


    public int getNetworkType() {
        return networkType;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    @Override
    public String toString() {
        return "BaseUrlFileInfo{" +
                "mUrl='" + url + '\'' +
                ", mFileSize=" + fileSize +
                ", mETag='" + eTag + '\'' +
                ", mLastModified='" + lastModified + '\'' +
                ", mAcceptRangeType='" + acceptRangeType + '\'' +
                ", mFileDir='" + fileDir + '\'' +
                ", mFileName='" + fileName + '\'' +
                ", mCreateDatetime='" + createDatetime + '\'' +
                ", mNetworkType='" + networkType + '\'' +
                '}';
    }
}
