package com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo;


import java.util.List;

public class GetSyncUploadTaskInfoRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public List<UploadTaskInfos> uploadTaskInfos;
}
