package com.chinamobile.mcloud.sdk.base.data.qryResentChange;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * One day's new files of one type (1 picture, 2 audio, 3 video, 4 document, 5 other).
 */
@Root(name = "typeInfo", strict = false)
public class McsTypeChangeInfo implements Serializable {
    @Element(name = "type", required = false)
    public int type;

    @Element(name = "sum", required = false)
    public String sum;

    @Element(name = "date", required = false)
    public String date;

    @ElementList(name = "contentItems", required = false)
    public List<com.chinamobile.mcloud.sdk.base.data.McsContentItem> contentItems;
}
