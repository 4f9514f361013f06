package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One contact's portrait in a batch portrait reply (an entry of the content's portrait-list, in
 * the order of the numbers asked for): its status (200 when there is a picture), its version
 * (the new portrait crc), the picture's type and the picture itself in Base64.
 */
@Root(name = "portrait")
public class PortraitInfo {
    @Element(required = false)
    private int status;
    @Element(required = false)
    private String version;
    @Element(name = "mime-type", required = false)
    private String mimeType;
    @Element(required = false)
    private String data;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }
}
