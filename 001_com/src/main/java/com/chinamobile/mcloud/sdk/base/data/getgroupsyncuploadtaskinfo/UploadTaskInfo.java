package com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo;


import java.io.Serializable;

public class UploadTaskInfo implements Serializable {
    public String contentID;

    public String fName;

    public String pgs;
}
