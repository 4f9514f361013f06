/*
 * Reads a results reply where both statuscode and contacts are optional, so a missing statuscode
 * reads as 0 and missing contacts as null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class BuddyRspArgs {
    @Element(required = false)
    public int statuscode;

    @Element(required = false)
    public Contact contacts;
    
    public BuddyRspArgs() {
    }
}
