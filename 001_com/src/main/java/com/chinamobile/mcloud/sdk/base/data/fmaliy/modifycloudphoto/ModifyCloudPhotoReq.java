package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudphoto;

import java.io.Serializable;

/** Renames an album of a family cloud. */
public class ModifyCloudPhotoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String photoID;

    public String photoName;
}
