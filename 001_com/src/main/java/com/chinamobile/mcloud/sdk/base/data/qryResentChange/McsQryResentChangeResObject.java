package com.chinamobile.mcloud.sdk.base.data.qryResentChange;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "qryResentChangeRsp", strict = false)
public class McsQryResentChangeResObject implements Serializable {
    @ElementList(name = "items", required = false)
    public List<McsdayChangeInfo> items;
}
