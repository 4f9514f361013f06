/*
 * Pairs a member's uri with a display name in a plain holder that carries no XML or database
 * annotations.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

public class GroupMemberRspArgs {

	private String memberUri;
	
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMemberUri() {
		return memberUri;
	}

	public void setMemberUri(String memberUri) {
		this.memberUri = memberUri;
	}
	

}
