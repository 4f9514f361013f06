package com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo;


import java.util.List;

public class GetSyncUploadTaskInfoRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadTaskInfo> uploadTaskInfos;


    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadTaskInfo> getUploadTaskInfos() {
        return uploadTaskInfos;
    }
}
