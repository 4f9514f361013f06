package com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto;

import java.io.Serializable;

/** Makes an album in a family cloud. */
public class CreateCloudPhotoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String photoName;

    public String photoType;

    public int theme;
}
