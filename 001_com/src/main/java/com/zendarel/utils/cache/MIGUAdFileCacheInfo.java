package com.zendarel.utils.cache;

/**
 * One cached ad file: its address, the md5 that names it, its suffix and path, when it was saved
 * and its state (0 waiting, 1 cached).
 */
public class MIGUAdFileCacheInfo {
    public String url;
    public String md5;
    public String fileSuffix;
    public String filePath;
    public long saveTime;
    public int cacheState;
}
