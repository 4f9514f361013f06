package com.chinamobile.mcloud.sdk.base.data.updategroup;

import java.io.Serializable;

/** Renames the group and sets its portrait. */
public class McsUpdateGroupReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String groupName;

    public int headType;

    public String headUrl;
}
