package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;
import java.util.List;

public class UploadTaskInfo implements Serializable {
    public String taskID;

    public String uploadURL;

    public List<FileUploadInfo> fileUploadInfos;


    public String getTaskID() {
        return taskID;
    }

    public String getUploadURL() {
        return uploadURL;
    }

    public List<FileUploadInfo> getFileUploadInfos() {
        return fileUploadInfos;
    }
}
