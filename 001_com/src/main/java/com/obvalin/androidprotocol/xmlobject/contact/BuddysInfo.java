/*
 * Wraps one optional buddy element, parsed into a BuddyInfo, or null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;

public class BuddysInfo
{
    @Element(required = false)
    public BuddyInfo buddy;
    
    public BuddysInfo(){}
}
