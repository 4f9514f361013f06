package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "shareGroup", strict = false)
public class McsShareGroup implements Serializable {
    @Element(name = "groupID", required = false)
    public String groupID;

    @Element(name = "groupName", required = false)
    public String groupName;

    @Element(name = "userLatestDynamicInfo", required = false)
    public McsUserLatestDynamicInfo userLatestDynamicInfo;
    @Element(name = "headUrl", required = false)
    public String headUrl;
    @Element(name = "headType", required = false)
    public int headType;
    @Element(name = "lastUpdateTime", required = false)
    public String lastUpdateTime;
    @Element(name = "nickName", required = false)
    public String nickName;
    @Element(name = "optNickName", required = false)
    public String optNickName;
    @Element(name = "accountInfo", required = false)
    public McsAccountInfo accountInfo;
}
