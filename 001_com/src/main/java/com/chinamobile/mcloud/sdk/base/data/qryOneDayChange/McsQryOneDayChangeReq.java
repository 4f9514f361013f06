package com.chinamobile.mcloud.sdk.base.data.qryOneDayChange;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * One day's changes of one type, in pages after startId (XML).
 */
@Root(name = "qryOneDayChangeReq", strict = false)
public class McsQryOneDayChangeReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "date", required = false)
    public String date;

    @Element(name = "startId", required = false)
    public String startId;

    @Element(name = "typeFilter", required = false)
    public String typeFilter;

    @Element(name = "num", required = false)
    public String num;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
