package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store;

import java.io.Serializable;

/**
 * A file of the photo backup: a local photo or video to back up (path, size, time taken, kind), or
 * a cloud file to restore (id, name, digest).
 */
public class FileBase implements Serializable {
    private String id;
    private String name;
    private String path;
    private long size;
    private String digest;
    /** CatalogConstant.LOCAL_PICTURE or LOCAL_VIDEO. */
    private String fileType;
    /** When it was taken, as yyyyMMddHHmmss. */
    private String createTime;
    private long lastModifyTime;
    private String bigThumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getBigThumbnailUrl() {
        return bigThumbnailUrl;
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }
}
