package com.chinamobile.mcloud.sdk.base.data.qryMemberRights;

import com.chinamobile.mcloud.sdk.base.data.McsPageInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/** Asks for a page of the account's member rights of the given products. */
@Root(name = "qryMemberRightsReq", strict = false)
public class McsQryMemberRightsReqObject implements Serializable {
    @Element(name = "pageInfo", required = false)
    public McsPageInfo pageInfo;

    @ElementList(name = "memberRightsList", entry = "productID", required = false)
    public List<String> memberRightsList;
}
