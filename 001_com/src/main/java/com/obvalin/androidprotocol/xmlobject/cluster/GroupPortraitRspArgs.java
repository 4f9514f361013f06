/*
 * Parses a members XML element whose inline item children each become a GroupPortraitInfo, exposed
 * through getMembers and setMembers.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "members")
public class GroupPortraitRspArgs {
	@ElementList(required = false, inline = true)
    private List<GroupPortraitInfo> item;

	public List<GroupPortraitInfo> getMembers(){
		return item;
	}
	
	public void setMembers(List<GroupPortraitInfo> item){
		this.item = item;
	}
}
