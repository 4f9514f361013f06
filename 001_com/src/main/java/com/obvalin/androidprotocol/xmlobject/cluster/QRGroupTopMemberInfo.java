package com.obvalin.androidprotocol.xmlobject.cluster;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * 群二维码中的置顶成员: one uri element under top-members
 */
@Root(name = "uri")
public class QRGroupTopMemberInfo implements Serializable {
    @Text(required = false)
    private String uri;

    public String getUri() {
        return uri;
    }
}
