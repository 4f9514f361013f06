package com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo;


import java.io.Serializable;
import java.util.List;

public class GetSyncUploadTaskInfoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.AccountInfo accountInfo;

    public List<LiteTaskInfo> taskList;
}
