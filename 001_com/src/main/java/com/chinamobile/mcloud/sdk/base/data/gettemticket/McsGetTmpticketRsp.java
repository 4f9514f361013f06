package com.chinamobile.mcloud.sdk.base.data.gettemticket;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "root", strict = false)
public class McsGetTmpticketRsp implements Serializable {
    @Element(name = "resultCode", required = false)
    public long resultCode;

    @Element(name = "tmpticket", required = false)
    public String tmpticket;
}
