package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "exif", strict = false)
public class McsExif implements Serializable {
    @Element(name = "createTime", required = false)
    public String createTime;
}
