package com.chinamobile.mcloud.sdk.base.data.qryOneDayChange;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "qryOneDayChangeRsp", strict = false)
public class McsQryOneDayChangeResObject implements Serializable {
    @ElementList(name = "items", required = false)
    public List<com.chinamobile.mcloud.sdk.base.data.McsContentItem> items;
}
