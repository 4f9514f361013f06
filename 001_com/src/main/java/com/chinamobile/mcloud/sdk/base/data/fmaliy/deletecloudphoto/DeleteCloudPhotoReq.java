package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudphoto;

import java.io.Serializable;

/** Deletes an album of a family cloud. */
public class DeleteCloudPhotoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String photoID;
}
