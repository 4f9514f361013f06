package com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl;


public class GetFileUploadURLRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadResult uploadResult;
}
