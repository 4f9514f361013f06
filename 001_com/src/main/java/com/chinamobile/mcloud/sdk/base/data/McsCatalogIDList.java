package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "catalogIDList", strict = false)
public class McsCatalogIDList implements Serializable {
    @ElementList(name = "catalogIDList", entry = "item", required = false)
    public List<String> catalogIDList;

    @Attribute(name = "length", required = false)
    public int length;
}
