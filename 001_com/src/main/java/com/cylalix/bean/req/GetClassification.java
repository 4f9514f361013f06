/*
 * Builds the XML request named getclassificationreq from a session id, area code, portal type and
 * type. The first three have getters and setters, while type can only be given to the constructor.
 * getMessageStr reads the fields each time it runs, so any setter call made before it is reflected
 * in the output.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetClassification {

	private String usessionid;
	private String areacode;
	private String portaltype;
	/**
	 * Set only by the constructor and written as the type element.
	 */
	private String type;
	private String  messageStr = "";
	
	public GetClassification(String usessionid, String areacode,
			String portaltype, String type) {
		super();
		this.usessionid = usessionid;
		this.areacode = areacode;
		this.portaltype = portaltype;
		this.type = type;
	}

	/**
	 * @return the usessionid
	 */
	public String getUsessionid() {
		return usessionid;
	}

	/**
	 * @param usessionid
	 *            the usessionid to set
	 */
	public void setUsessionid(String usessionid) {
		this.usessionid = usessionid;
	}



	/**
	 * @return the areacode
	 */
	public String getAreacode() {
		return areacode;
	}

	/**
	 * @param areacode
	 *            the areacode to set
	 */
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	/**
	 * @return the portaltype
	 */
	public String getPortaltype() {
		return portaltype;
	}

	/**
	 * @param portaltype
	 *            the portaltype to set
	 */
	public void setPortaltype(String portaltype) {
		this.portaltype = portaltype;
	}

	/**
	 * Concatenates a new document on every call, overwriting messageStr. None of the four values
	 * is escaped, and a null field appears as the text null.
	 */
	public String getMessageStr() {


		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr = messageStr + "<msgname>getclassificationreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<usessionid>"+usessionid+"</usessionid>";
		messageStr = messageStr + "<areacode>"+areacode+"</areacode>";
		messageStr = messageStr + "<portaltype>"+portaltype+"</portaltype>";
		messageStr = messageStr + "<type>"+type+"</type>";
		messageStr = messageStr + "</body></root>";	
		return messageStr;
		
	}

}
