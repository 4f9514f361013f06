/*
 * Produces the hotwordsreq XML from a service id, area code, category and hot flag given at
 * construction. Each getMessageStr call rebuilds the string with a new timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class HotWordReq {
	private String messageStr = "";
	String serviceid;
	String pt;
	String provinceCode;
	String category;
	String ishot;
	

	public HotWordReq(String serviceid, String provinceCode, String category, String ishot) {
		this.serviceid = serviceid;
		this.provinceCode = provinceCode;
		this.category = category;
		this.ishot = ishot;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>hotwordsreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<serviceid>" + serviceid + "</serviceid>";
		messageStr += "<pt>2</pt>";
		// provinceCode is sent under the element name areacode.
		messageStr += "<areacode>" + provinceCode + "</areacode>";
		messageStr += "<category>" + category + "</category>";
		messageStr += "<ishot>" + ishot + "</ishot>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
