/*
 * Reads the statuscode element of a results reply; when it is absent the field stays 0.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class AddressBookStatus
{
    @Element(required = false)
    public int statuscode;
}
