/*
 * Maps a content element whose PortraitInfo items sit inside a portrait-list wrapper element. The
 * list stays null, not empty, when that wrapper is missing.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class PortraitInfoList
{
    @ElementList(name = "portrait-list", required = false)
    private List<PortraitInfo> portrait_list;

    public List<PortraitInfo> getPortraitList()
    { return portrait_list; }

    public void setPortraitList(List<PortraitInfo> portrait_list)
    { this.portrait_list = portrait_list; }
}
