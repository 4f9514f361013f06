/*
 * Reads a results reply with a required statuscode and optional contacts and contactGroups
 * children. The names are given explicitly, so renaming the fields leaves the tags unchanged.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results")
public class ContactGroupRspArgs
{
    /**
     * 响应状态码
     */
    @Element(name = "statuscode")
    public int statuscode;

    /**
     * 好友信息列表
     */
    @Element(name = "contacts", required = false)
    public Contact contacts;


    @Element(name = "contactGroups", required = false)
    public ContactGroup contactGroups;

}
