package com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo;


import java.io.Serializable;
import java.util.List;

public class UploadTaskInfos implements Serializable {
    public String taskID;

    public String uploadURL;

    public List<UploadTaskInfo> fileUploadInfos;
}
