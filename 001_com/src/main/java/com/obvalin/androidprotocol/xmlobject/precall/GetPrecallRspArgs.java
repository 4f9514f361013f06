/*
 * Maps an XML response whose root element is named root onto a list of precall entries, using
 * Simple XML annotations.
 */
package com.obvalin.androidprotocol.xmlobject.precall;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "root")
public class GetPrecallRspArgs {

    /**
     * Inline list, so each repeated child element becomes one entry with no wrapper element; if
     * there are none, item may stay null rather than parsing failing.
     */
    @ElementList(inline = true, required = false)
    public List<PrecallListInfo> item;

    public List<PrecallListInfo> getItem() {
        return item;
    }

    public void setItem(List<PrecallListInfo> item) {
        this.item = item;
    }
}
