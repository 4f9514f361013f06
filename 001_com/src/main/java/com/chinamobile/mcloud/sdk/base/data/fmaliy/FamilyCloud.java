package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "familyCloud", strict = false)
public class FamilyCloud implements Serializable {
    @Element(name = "cloudID", required = false)
    public String cloudID;

    @Element(name = "cloudName", required = false)
    public String cloudName;

    @Element(name = "cloudNickName", required = false)
    public String cloudNickName;

    @Element(name = "commonAccountInfo", required = false)
    public CommonAccountInfo commonAccountInfo;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "path", required = false)
    public String path;
}
