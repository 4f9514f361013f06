/*
 * Wraps one optional contact element, parsed into an HContactInfo, or null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;

public class ContactStatus
{
    @Element(required = false)
    public HContactInfo contact;
    
    public ContactStatus(){}
}
