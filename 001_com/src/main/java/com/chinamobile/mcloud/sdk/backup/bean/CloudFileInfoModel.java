package com.chinamobile.mcloud.sdk.backup.bean;

import java.io.Serializable;

/**
 * A file or folder of the personal cloud as the backup screens hold it.
 */
public class CloudFileInfoModel implements Serializable {

    private String fileID;
    private String name;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
