/*
 * Builds the XML text of a feedback request. The constructor takes the user, portal, client, text
 * and area code, and copies the phone number and email from the shared Preferences store at that
 * moment. The feedback type is supplied separately through setFeedback_type. getMessageStr then
 * writes all of these into the body, escaping only the feedback text.
 */
package com.cylalix.bean.req;

import com.cylalix.util.Preferences;
import com.cylalix.util.AppUtil;

public class FeedBack {
	private String userid;
	private String feedback_type;
	private String portaltype;
	private String clienttype;
	private String feedbacktext;
	private String areaCode;
	private String phone = "";
	private String email = "";
	private String messageStr = "";

	public FeedBack(String userid, String portaltype, String clienttype,
			String feedbacktext, String areaCode) {
		super();
		this.userid = userid;
		this.portaltype = portaltype;
		this.clienttype = clienttype;
		this.feedbacktext = feedbacktext;
		this.areaCode = areaCode;
		// Read once here with an empty-string default. A missing preference gives empty phone and
		// email elements, and later preference changes do not reach this object.
		this.phone = Preferences.getInstance().getString("mobnum","");
		this.email = Preferences.getInstance().getString("mail","");
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<msgname>feedbackreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<userid>" + userid + "</userid>";
		// feedback_type is set only by its setter. If the setter was never called, concatenation
		// writes the text null here.
		messageStr = messageStr + "<feedback_type>" + feedback_type
				+ "</feedback_type>";
		messageStr = messageStr + "<portaltype>" + portaltype + "</portaltype>";
		messageStr = messageStr + "<clienttype>" + clienttype + "</clienttype>";
		messageStr = messageStr + "<feedbacktext>" + escapeXml(feedbacktext)
				+ "</feedbacktext>";
		messageStr = messageStr + "<areaCode>" + areaCode + "</areaCode>";
		messageStr = messageStr + "<phone>" + phone + "</phone>";
		messageStr = messageStr + "<email>" + email + "</email>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}

	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// Because & is replaced first, an input of a&<b comes out as a&amp;&lt;b, without its new
		// entities being escaped twice.
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	public String getFeedback_type() {
		return feedback_type;
	}

	public void setFeedback_type(String feedback_type) {
		this.feedback_type = feedback_type;
	}

}
