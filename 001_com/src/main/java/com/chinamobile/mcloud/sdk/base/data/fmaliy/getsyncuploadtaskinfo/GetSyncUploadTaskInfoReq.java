package com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo;


import java.io.Serializable;
import java.util.List;

public class GetSyncUploadTaskInfoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public List<com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.LiteTaskInfo> taskList;
}
