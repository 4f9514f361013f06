/*
 * Builds the userregisterinvitereq XML, which carries a user id, an invite type and an invite
 * code. The setters let callers change any of these before getMessageStr reads the fields.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class InviteReq {
	private String user_id;
	private String invite_type;
	private String invite_code;
	private String messageStr;

	/**
	 * All three values are stored as given and written into the body as they are.
	 */
	public InviteReq(String user_id, String invite_type, String invite_code) {
		this.user_id = user_id;
		this.invite_type = invite_type;
		this.invite_code = invite_code;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getInvite_type() {
		return invite_type;
	}

	public void setInvite_type(String invite_type) {
		this.invite_type = invite_type;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>userregisterinvitereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// The closing tags are split across string literals, but they join into the ordinary
		// </user_id>, </invite_type> and </invite_code> tags.
		messageStr += "<user_id>" + user_id + "</user_id"
				+ ">";
		messageStr += "<invite_type>" + invite_type + "</"
				+ "invite_type>";
		messageStr += "<invite_code>" + invite_code + "</"
				+ "invite_code>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
