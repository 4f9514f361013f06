/*
 * Flat request holder, unlike the nested beans: node type, node id and portal type identify an
 * item, and timestamp and signitrue travel beside them as plain strings. It has no logic, and
 * every field is null until set.
 */
package com.cylalix.bean.req;

public class ResCollectionCountReq{

	private String nodetype;
	private String nodeid;
	private String portaltype;
	private String timestamp;
	private String signitrue;
	public String getNodetype() {
		return nodetype;
	}
	public void setNodetype(String nodetype) {
		this.nodetype = nodetype;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getPortaltype() {
		return portaltype;
	}
	public void setPortaltype(String portaltype) {
		this.portaltype = portaltype;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getSignitrue() {
		return signitrue;
	}
	public void setSignitrue(String signitrue) {
		this.signitrue = signitrue;
	}
	
}
