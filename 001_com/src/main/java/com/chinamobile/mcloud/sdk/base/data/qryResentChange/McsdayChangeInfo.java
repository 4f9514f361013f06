package com.chinamobile.mcloud.sdk.base.data.qryResentChange;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "dayInfo", strict = false)
public class McsdayChangeInfo implements Serializable {
    @Element(name = "date", required = false)
    public String date;

    @ElementList(name = "typeInfos", required = false)
    public List<McsTypeChangeInfo> typeInfos;
}
