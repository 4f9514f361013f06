package com.chinamobile.mcloud.sdk.base.data.modifyGroupContent;

import java.io.Serializable;

/** Renames a file of a share group. */
public class McsModifyGroupContentReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String path;

    public String contentID;

    public String contentName;
}
