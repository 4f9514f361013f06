/*
 * Reads a contacts element as a list of HContactInfo entries, plus an optional contactlistversion
 * attribute that stays 0 when absent.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "contacts")
public class ContactVer
{

    @ElementList(required = false, inline = true)
    public List<HContactInfo> contact;

    @Attribute(required = false)
    public long contactlistversion;

    public ContactVer()
    {

    }
}
