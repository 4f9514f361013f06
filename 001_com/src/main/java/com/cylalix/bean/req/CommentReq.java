/*
 * Builds the XML request text for submitting a graded comment on a resource. The constructor
 * captures the session, account, client and resource details plus the grade and comment text.
 * getMessageStr assembles them into a root element with a timestamp, a fixed msgname of
 * commentreq, empty result fields and a body. Only the comment text goes through escapeXml; every
 * other value is inserted as given.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class CommentReq {
	
	private String userid;
	private String sessionId;
	private String account;
	private String portaltype;
	private String clienttype;
	private String resocde;
	private String resname;
	private String commenttime;
	private int grade;
	private String comment;
	/**
	 * Holds the last message built. getMessageStr overwrites it on each call, so the initial empty
	 * string is never returned.
	 */
	private String messageStr = "";
	
	public CommentReq(String userid, String sessionId, String account,
			String portaltype, String clienttype, String resocde,
			String resname, int grade, String comment) {
		super();
		this.userid = userid;
		this.sessionId = sessionId;
		this.account = account;
		this.portaltype = portaltype;
		this.clienttype = clienttype;
		this.resocde = resocde;
		this.resname = resname;
		this.grade = grade;
		this.comment = comment;
	}

	/**
	 * Rebuilds the whole message on every call, so the timestamp and commenttime come from
	 * AppUtil.getTimestamp at the moment of the call and can differ between calls.
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr = messageStr + "<msgname>commentreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<sessionid>"+sessionId+"</sessionid>";
		messageStr = messageStr + "<account>"+account+"</account>";
		messageStr = messageStr + "<userid>"+userid+"</userid>";
		messageStr = messageStr + "<portaltype>"+portaltype+"</portaltype>";
		messageStr = messageStr + "<clienttype>"+clienttype+"</clienttype>";
		messageStr = messageStr + "<resocde>"+resocde+"</resocde>";
		messageStr = messageStr + "<resname>"+resname+"</resname>";
		// commenttime is stamped when the message is built, not when the object was created.
		messageStr = messageStr + "<commenttime>"+AppUtil.getTimestamp()+"</commenttime>";
		messageStr = messageStr + "<grade>"+grade+"</grade>";
		messageStr = messageStr + "<comment>"+escapeXml(comment)+"</comment>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}

	/**
	 * A null comment stays null, and the string concatenation in getMessageStr then writes the
	 * text null into the element.
	 */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand must be replaced first. Otherwise the ampersands in the entities added by
		// the later replacements would be escaped again, for example "<" would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
