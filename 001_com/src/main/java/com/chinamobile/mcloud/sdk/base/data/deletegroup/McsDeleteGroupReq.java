package com.chinamobile.mcloud.sdk.base.data.deletegroup;

import java.io.Serializable;

public class McsDeleteGroupReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;
}
