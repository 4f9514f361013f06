/*
 * Builds a getcolumnreq XML message whose body is made up entirely of literal values, so every
 * instance yields the same text apart from the timestamp. Unlike GetColumn, msgname comes first
 * and no transactionid element is written.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetColumnReq {
	private String columncode;
	private String areacode;
	private String nodeversion;
	private String depth;
	private String returenres;
	
	private String messageStr = "";	

	public GetColumnReq(String columncode, String areacode,
			String nodeversion, String depth, String returenres) {
		super();
		this.columncode = columncode;
		this.areacode = areacode;
		this.nodeversion = nodeversion;
		this.depth = depth;
		this.returenres = returenres;
	}

	public String getMessageStr() {

		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<msgname>getcolumnreq</msgname>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		// columncode, nodeversion and screensize are sent as empty elements, while areacode,
		// clientstyle, clienttype, depth and returnres carry fixed values.
		messageStr = messageStr + "<columncode></columncode>";
		messageStr = messageStr + "<areacode>440100</areacode>";
		messageStr = messageStr + "<clientstyle>2</clientstyle>";
		messageStr = messageStr + "<clienttype>3</clienttype>";
		messageStr = messageStr + "<nodeversion></nodeversion>";
		messageStr = messageStr + "<depth>10</depth>";
		messageStr = messageStr + "<returnres>0</returnres>";
		messageStr = messageStr + "<screensize></screensize>";
		messageStr = messageStr + "</body></root>";

		return messageStr;

	}

}
