package com.chinamobile.mcloud.sdk.base.data.qryUserExternInfoReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "qryUserExternInfoReq", strict = false)
public class McsQryUserExternInfoReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
