package com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto;


public class CreateCloudPhotoRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public String photoID;

    public String getPhotoID() {
        return photoID;
    }
}
