package com.chinamobile.mcloud.sdk.base.data.updateGroupLatestReadStatus;

import java.io.Serializable;

/** Marks the group's latest changes as read by the account. */
public class McsUpdateGroupLatestReadStatusReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo operateAccount;

    public String groupID;
}
