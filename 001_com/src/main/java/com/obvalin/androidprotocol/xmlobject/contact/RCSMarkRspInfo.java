/*
 * Maps a statuscode element: its optional uri attribute, plus its text body, which is parsed as an
 * int.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "statuscode")
public class RCSMarkRspInfo
{
    @Attribute(required = false)
    public String uri;

    @Text(required = false)
    public int statuscode;
}
