package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "fileUploadInfoList", strict = false)
public class UploadTaskInfoList implements Serializable {
    @ElementList(name = "uploadTaskInfoList", required = false)
    public List<UploadTaskInfo> uploadTaskInfoList;
}
