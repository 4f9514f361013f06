package com.chinamobile.mcloud.sdk.base.data.downloadrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Asks for a file's download address (XML).
 */
@Root(name = "downloadRequestReq", strict = false)
public class McsDownloadRequestReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "downloadType", required = false)
    public long downloadType;

    @Element(name = "fileVersion", required = false)
    public String fileVersion;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
