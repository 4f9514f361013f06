package com.huawei.mcs.cloud.file.node;

import java.io.Serializable;
import java.util.Map;

/**
 * A file or folder of the cloud drive, as the transfer layer knows it.
 */
public class FileNode implements Serializable {

    /** The kind of a file. */
    public enum Type {
        all, photo, audio, video, document, application, searchByExt
    }

    /** How a listing is sorted. */
    public enum Order {
        name, name_revers, createdate, createdate_revers, updatedate, updatedate_revers, phototime, phototime_revers
    }

    /** Whether a listing comes from the cache or from the cloud. */
    public enum SyncType {
        noSync, normalSync, forceSync
    }

    public String id;
    public String parentID;
    public String name;
    public String suffix;
    public boolean isFile;
    public Type type;
    public long size;
    public String digest;
    public long eTag;
    public long version;
    public String createTime;
    public String updateTime;
    public String thumbnailURL;
    public String bigThumbURL;
    public String localPath;
    public String remotePath;
    public String fullPathInID;
    public String shareParentID;
    public boolean isNeedUpload;
    public Map<String, String> fields;
    public FileNode[] childFileList;

    public void setChildFileList(FileNode[] childFileList) {
        this.childFileList = childFileList;
    }

    @Override
    public String toString() {
        return "FileNode{id=" + id + ", parentID=" + parentID + ", name=" + name + ", isFile=" + isFile
                + ", size=" + size + "}";
    }
}
