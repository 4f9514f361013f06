/*
 * Maps one rcsResponse element, whose optional statuscode child carries a uri and a code.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rcsResponse")
public class RCSMarkRsp
{
    @Element(required = false)
    public RCSMarkRspInfo statuscode;
}
