/*
 * Reads a contactGroups element: a required contactGroupversion attribute and any number of inline
 * entries, each parsed into an RFContactLableInfo.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "contactGroups")
public class ContactGroup
{
    @Attribute(name = "contactGroupversion")
    public long contactGroupversion;

    @ElementList(required = false, inline = true)
    public List<RFContactLableInfo> buddylist;

    /**
     * String.valueOf prints null instead of throwing when no entries were read.
     */
    @Override
    public String toString()
    {
        return "ContactGroupRspArgs{" +
                "contactgroupversion='" + contactGroupversion + '\'' +
                ", group=" + String.valueOf(buddylist) +
                '}';
    }
}
