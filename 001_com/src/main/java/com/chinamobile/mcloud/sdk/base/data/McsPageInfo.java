package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/** A page of a list: its number (from 1) and size. */
@Root(name = "pageInfo", strict = false)
public class McsPageInfo implements Serializable {
    @Element(name = "pageNum", required = false)
    public int pageNum;

    @Element(name = "pageSize", required = false)
    public int pageSize;
}
