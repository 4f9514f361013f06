/*
 * Binds a results reply holding only a status code and a VersionInfo; missing children leave 0 and
 * null.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class VersionRspArgs {

    @Element(required = false)
    public int statuscode;
    @Element(required = false)
    public VersionInfo version;


}
