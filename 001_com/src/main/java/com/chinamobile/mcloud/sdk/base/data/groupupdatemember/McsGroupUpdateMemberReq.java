package com.chinamobile.mcloud.sdk.base.data.groupupdatemember;

import java.io.Serializable;

/** Sets the account's nickname in the group. */
public class McsGroupUpdateMemberReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String nickName;
}
