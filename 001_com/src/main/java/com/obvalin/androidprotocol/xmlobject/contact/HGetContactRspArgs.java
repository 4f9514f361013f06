/*
 * Maps a results reply. statuscode is the one required element, so parsing fails without it. The
 * other children are optional and stay null when absent. The accessors cover only contactinfolist
 * and statuscode.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class HGetContactRspArgs
{

    @Element(required = false)
    public HGetContactList contactinfolist;

    @Element(required = false)
    public ContactStatus contact_list;

    @Element(required = false)
    public ContactVer contacts;

    @Element
    public int statuscode;

    @Element(required = false)
    public HContactInfo contact;

    public HGetContactList getContactInfoList()
    {
        return contactinfolist;
    }

    public void setContactInfoList(HGetContactList list)
    {
        contactinfolist = list;
    }

    public int getStatuscode()
    {
        return statuscode;
    }

    public void setStatuscode(int retCode)
    {
        statuscode = retCode;
    }

}
