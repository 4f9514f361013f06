package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "userDynamicInfo", strict = false)
public class McsUserDynamicInfo implements Serializable {
    @Element(name = "accountInfo", required = false)
    public McsAccountInfo accountInfo;

    @Element(name = "dynamicType", required = false)
    public String dynamicType;

    @Element(name = "groupID", required = false)
    public String groupID;

    @ElementList(name = "userDynamicContentInfoList", required = false)
    public List<McsDynamicContentInfo> userDynamicContentInfoList;
}
