package com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl;


public class McsGetGroupFileUploadURLRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public com.chinamobile.mcloud.sdk.base.data.McsSGUploadResult uploadResult;
}
