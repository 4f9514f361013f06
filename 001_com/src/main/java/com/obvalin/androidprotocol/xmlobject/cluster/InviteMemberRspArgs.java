/*
 * Holds an isEnterprise flag and a list of GroupMemberRspArgs, each a member uri with a display
 * name; nothing here is mapped to XML.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.util.List;

public class InviteMemberRspArgs {
	
	private boolean isEnterprise;
	
	private List<GroupMemberRspArgs>  items;

	public boolean isEnterprise() {
		return isEnterprise;
	}

	public void setEnterprise(boolean isEnterprise) {
		this.isEnterprise = isEnterprise;
	}

	public List<GroupMemberRspArgs> getItems() {
		return items;
	}

	public void setItems(List<GroupMemberRspArgs> items) {
		this.items = items;
	}


	
}
