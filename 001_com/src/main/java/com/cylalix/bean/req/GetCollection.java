/*
 * Builds the XML request named getnewcollectionreq for a session, a node type and a user id.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetCollection {
	private String usessionid;
	
	private String  messageStr;
	
	private String nodetype;
	
	private String userID;
	
	public GetCollection(String usessionid, String nodetype, String userID) {
		super();
		this.usessionid = usessionid;
		this.nodetype = nodetype;
		this.userID = userID;
	}

	/**
	 * Only the session id, node type and user id vary. portaltype, pagesize and pagenum are
	 * written as the literals 2, 100 and 1 on every call.
	 */
	public String getMessageStr() {

		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr = messageStr + "<msgname>getnewcollectionreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<usessionid>"+usessionid+"</usessionid>";
		messageStr = messageStr + "<portaltype>2</portaltype>";
		messageStr = messageStr + "<nodetype>"+nodetype+"</nodetype>";
		// The userID field is sent under the lowercase element name userid.
		messageStr = messageStr + "<userid>"+userID+"</userid>";
		messageStr = messageStr + "<pagesize>100</pagesize>";
		messageStr = messageStr + "<pagenum>1</pagenum>";
		
		messageStr = messageStr + "</body></root>";
		
		return messageStr;
		
	}
	
}
