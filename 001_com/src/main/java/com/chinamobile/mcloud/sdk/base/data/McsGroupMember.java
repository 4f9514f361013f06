package com.chinamobile.mcloud.sdk.base.data;

import java.io.Serializable;

/** A member of a share group: its account, whether it leads the group (1), its nickname and portrait. */
public class McsGroupMember implements Serializable {
    public McsAccountInfo accountInfo;

    public long isAdmin;

    public String nickName;

    public McsHeadPortrait headPortrait;
}
