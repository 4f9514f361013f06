package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "contentIDList", strict = false)
public class McsContentIDList implements Serializable {
    @ElementList(name = "contentIDList", entry = "item", required = false)
    public List<String> contentIDList;

    @Attribute(name = "length", required = false)
    public int length;
}
