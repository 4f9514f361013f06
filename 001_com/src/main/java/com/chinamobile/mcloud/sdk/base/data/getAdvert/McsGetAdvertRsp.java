package com.chinamobile.mcloud.sdk.base.data.getAdvert;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "result", strict = false)
public class McsGetAdvertRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;

    @ElementList(name = "advertInfos", required = false)
    public List<AdvertInfo> advertInfos;
}
