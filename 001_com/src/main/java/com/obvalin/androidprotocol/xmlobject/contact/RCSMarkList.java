/*
 * Collects repeated rcsResponse children, given inline with no wrapper element, into one list.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class RCSMarkList
{
    @ElementList(required = false, inline = true)
    public List<RCSMarkRsp> rcsResponse;
}
