/*
 * Builds the XML request named getrecommendlistreq from a user account, area code, howmany, portal
 * type, resource code and rectype. All of these are held as strings and inserted unescaped.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetRecommendList {

	private String useraccount;
	private String areacode;
	private String portaltype;
	private String resourcecode;
	private String rectype;
	private String messageStr;
	private String howmany;

	/**
	 * howmany is the third argument, yet the body writes it after portaltype. Callers must follow
	 * this argument order, not the element order.
	 */
	public GetRecommendList(String useraccount, String areacode,
			String howmany, String portaltype, String resourcecode,
			String rectype) {
		super();
		this.useraccount = useraccount;
		this.areacode = areacode;
		this.howmany = howmany;
		this.portaltype = portaltype;
		this.resourcecode = resourcecode;
		this.rectype = rectype;
	}

	/**
	 * @return the messageStr
	 */
	public String getMessageStr() {

		// Regenerated on every call, so the timestamp reflects when the message is built rather
		// than when the object was constructed.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr
				+ "<msgname>getrecommendlistreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<useraccount>" + useraccount
				+ "</useraccount>";
		messageStr = messageStr + "<areacode>" + areacode + "</areacode>";
		messageStr = messageStr + "<portaltype>" + portaltype + "</portaltype>";
		messageStr = messageStr + "<howmany>" + howmany + "</howmany>";
		messageStr = messageStr + "<resourcecode>" + resourcecode
				+ "</resourcecode>";
		messageStr = messageStr + "<rectype>" + rectype + "</rectype>";
		messageStr = messageStr + "</body></root>";

		return messageStr;

	}

}
