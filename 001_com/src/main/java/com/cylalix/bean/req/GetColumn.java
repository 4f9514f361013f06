/*
 * Builds the XML request named getcolumnreq from a column code, area code, node version, client
 * type, depth and returenres, plus an optional client style and screen size. The shorter
 * constructor fills that optional pair with empty strings, while the longer one takes them as
 * arguments. getMessageStr reads all eight fields and places msgname and a literal transactionid
 * ahead of the timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetColumn {

	private String columncode;
	private String areacode;
	private String nodeversion;
	private String clienttype;
	private String depth;
	private String clientstyle;
	private String screensize;
	private String returenres;
	
	private String messageStr = "";
	
	/**
	 * @param columncode 此栏目下的资源的code
	 * @param areacode 地区code
	 * @param nodeversion
	 * @param clienttype 客户端类型
	 * @param depth
	 * @param returenres
	 */
	public GetColumn(String columncode, String areacode,
			String nodeversion, String clienttype, String depth, String returenres) {
		super();
		this.columncode = columncode;
		this.areacode = areacode;
		this.nodeversion = nodeversion;
		this.clienttype = clienttype;
		this.depth = depth;
		this.returenres = returenres;
		// Empty strings rather than null, so the clientstyle and screensize elements come out
		// empty instead of holding the text null.
		clientstyle = "";
		screensize = "";
	}
	
	/**
	 * In this argument order, returenres comes before clientstyle and screensize, which differs
	 * from the order of the field declarations.
	 */
	public GetColumn(String columncode, String areacode,
			String nodeversion, String clienttype, String depth,
			String returenres, String clientstyle, String screensize) {
		super();
		this.columncode = columncode;
		this.areacode = areacode;
		this.nodeversion = nodeversion;
		this.clienttype = clienttype;
		this.depth = depth;
		this.clientstyle = clientstyle;
		this.returenres = returenres;
		this.screensize = screensize;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<msgname>getcolumnreq</msgname>";
		messageStr = messageStr + "<transactionid>20050</transactionid>";
		messageStr = messageStr + "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<columncode>"+columncode+"</columncode>";			
		messageStr = messageStr + "<areacode>"+areacode+"</areacode>";
		messageStr = messageStr + "<nodeversion>"+nodeversion+"</nodeversion>";
		messageStr = messageStr + "<clienttype>"+clienttype+"</clienttype>";
		messageStr = messageStr + "<depth>"+depth+"</depth>";
		// The returenres field is written under the element name returnres.
		messageStr = messageStr + "<returnres>"+returenres+"</returnres>";
		messageStr = messageStr + "<clientstyle>"+clientstyle+"</clientstyle>";
		messageStr = messageStr + "<screensize>" + screensize + "</screensize>";
		messageStr = messageStr + "</body></root>";
		
		return messageStr;
		
		
	}
	
}
