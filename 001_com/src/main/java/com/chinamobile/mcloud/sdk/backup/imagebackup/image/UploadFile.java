package com.chinamobile.mcloud.sdk.backup.imagebackup.image;

/** A local file that has been backed up: its path, the cloud folder and id it got, and its time then. */
public class UploadFile {
    private String path;
    private String parentId;
    private String id;
    private long modifytime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }
}
