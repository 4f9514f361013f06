/*
 * Parses a results element whose optional statuscode and size children fill int fields, which stay
 * 0 when missing.
 */
package com.obvalin.androidprotocol.xmlobject.redbag;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class OaRedbagRspArgs {

    @Element(required = false)
    public int statuscode;

    @Element(required = false)
    public int size;

    @Override
    public String toString() {
        // Renders both fields, for example OaRedbagRspArgs{statuscode=0, size=3}.
        return "OaRedbagRspArgs{" +
                "statuscode=" + statuscode +
                ", size=" + size +
                '}';
    }
}
