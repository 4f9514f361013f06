package com.chinamobile.mcloud.sdk.base.data.getoutLink;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "getOutLinkRes", strict = false)
public class GetOutLinkRes implements Serializable {
    @ElementList(name = "getOutLinkResSet", required = false)
    public List<getOutLinkResOne> getOutLinkResSet;
}
