/*
 * Mutable record of one download button's status, progress, speed, sizes and package.
 */
package com.cmic.cmlife.model.download;

public class DownloadState {

    public float progress;
    public float speed;
    public long totalSize;
    public long downloadedSize;
    public String packageName;
    public String versionCode;
    public int status;

}
