package com.chinamobile.mcloud.sdk.base.data.updateContentInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Renames a file (XML).
 */
@Root(name = "updateContentInfoReq", strict = false)
public class McsUpdateContentInfoReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
