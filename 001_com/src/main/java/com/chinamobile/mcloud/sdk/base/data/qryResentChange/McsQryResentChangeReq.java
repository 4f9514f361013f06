package com.chinamobile.mcloud.sdk.base.data.qryResentChange;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * The account's changes of the last days (XML).
 */
@Root(name = "qryResentChangeReq", strict = false)
public class McsQryResentChangeReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "dayNum", required = false)
    public String dayNum;

    @Element(name = "itemNum", required = false)
    public String itemNum;

    @Element(name = "startDate", required = false)
    public String startDate;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
