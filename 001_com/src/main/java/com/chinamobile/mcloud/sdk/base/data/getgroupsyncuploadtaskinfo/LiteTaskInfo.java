package com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo;


import java.io.Serializable;

public class LiteTaskInfo implements Serializable {
    public String taskID;

    public String contentID;

    public String path;
}
