/*
 * Maps a top-members XML element onto a serializable list of QRGroupTopMemberInfo entries, placed
 * inline with no wrapping element; an absent list leaves topList null.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 群二维码信息
 */
@Root(name = "top-members")
public class QRGroupInfoMember implements Serializable {
    @ElementList(name = "uri", required = false, inline = true)
    private List<QRGroupTopMemberInfo> topList;

    public List<QRGroupTopMemberInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<QRGroupTopMemberInfo> topList) {
        this.topList = topList;
    }



}
