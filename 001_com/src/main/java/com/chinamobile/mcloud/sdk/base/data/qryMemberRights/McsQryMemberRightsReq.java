package com.chinamobile.mcloud.sdk.base.data.qryMemberRights;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "qryMemberRights", strict = false)
public class McsQryMemberRightsReq implements Serializable {
    @Element(name = "qryMemberRightsReq", required = false)
    public McsQryMemberRightsReqObject qryMemberRightsReq;
}
