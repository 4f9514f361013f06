/*
 * Wraps a contact list reply: three optional numeric attributes, plus HContactInfo items that
 * appear inline as repeated contact children with no wrapper element.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class HGetContactList
{
    @Attribute(required = false)
    public long contactinfoversion;

    // 未拉取标记
    @Attribute(required = false)
    public int unpullflag;

    @Attribute(required = false)
    public int populationflag;

    @ElementList(required = false, inline = true)
    public List<HContactInfo> contact;

}
