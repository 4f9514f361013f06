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
}
