/*
 * Reads a contacts element whose version attribute is required, so parsing throws without it.
 * buddies, buddylists and blacklist are optional children that are left null when missing.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "contacts")
public class Contact
{
    @Attribute
    public long version;

    @Element(required = false)
    public BuddysInfo buddies;

    @Element(required = false)
    public BuddyList buddylists;

    @Element(required = false)
    public BlockList blacklist;

    public Contact()
    {
    }
}
