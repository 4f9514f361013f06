/*
 * Maps a public-group-list XML element onto Java: each child element becomes one GroupListInfo in
 * a list, and an optional pullType attribute is kept as a string.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "public-group-list")
public class GetGroupListRspArgs {
	/**
	 * Inline means the group entries sit directly under the root with no wrapping element, and
	 * with none present the field stays null.
	 */
	@ElementList(required = false, inline = true)
    private List<GroupListInfo> grpup;
	@Attribute(required = false)
	private String pullType;
	
	
	public String getPullType() {
		return pullType;
	}
	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public List<GroupListInfo> getGroup() {
		return grpup;
	}
	public void setGroup(List<GroupListInfo> grpup) {
		this.grpup = grpup;
	}
	@Override
	public String toString() {
		return "GetGroupListRspArgs{" +
				"grpup=" + grpup +
				'}';
	}
}
