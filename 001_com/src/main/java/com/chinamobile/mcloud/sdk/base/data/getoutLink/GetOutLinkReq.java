package com.chinamobile.mcloud.sdk.base.data.getoutLink;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * Asks for share links of files and folders (XML).
 */
@Root(name = "getOutLinkReq", strict = false)
public class GetOutLinkReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @ElementList(name = "caIDLst", entry = "item", required = false)
    public List<String> caIDLst;

    @ElementList(name = "coIDLst", entry = "item", required = false)
    public List<String> coIDLst;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
