package com.cmic.filedownloader.file_download;

import com.cmic.filedownloader.been.Item;

/**
 * What the server answered about a file before its download: size, validators and the place it
 * will be written to.
 */
public class RemoteFileInfo {
    private final String url;
    private final String fileName;
    private final long fileSize;
    private final String eTag;
    private final String lastModified;
    private final String acceptRangeType;
    private final String fileDir;
    private final int networkType;
    private final Item item;

    public RemoteFileInfo(String url, String fileName, long fileSize, String eTag, String lastModified,
                          String acceptRangeType, String fileDir, int networkType, Item item) {
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.acceptRangeType = acceptRangeType;
        this.fileDir = fileDir;
        this.networkType = networkType;
        this.item = item;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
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

    public int getNetworkType() {
        return networkType;
    }

    public Item getItem() {
        return item;
    }

    public int getIsDetected() {
        return 0;
    }

    public int getIsAutoUpdate() {
        return 0;
    }
}
