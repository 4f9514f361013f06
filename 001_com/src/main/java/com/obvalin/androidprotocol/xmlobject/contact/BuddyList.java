/*
 * Reads a buddylists element whose one buddylist child is required and parsed into an
 * RFContactLableInfo; a missing child makes parsing throw.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "buddylists")
public class BuddyList
{
    @Element
    public RFContactLableInfo buddylist;
}
