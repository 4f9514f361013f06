package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "uploadTaskInfo", strict = false)
public class UploadTaskInfo implements Serializable {
    @Element(name = "taskID", required = false)
    public String taskID;

    @Element(name = "uploadURL", required = false)
    public String uploadURL;

    @Element(name = "fileUploadInfos", required = false)
    public FileUploadInfos fileUploadInfos;
}
