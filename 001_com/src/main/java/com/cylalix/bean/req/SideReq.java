/*
 * Builds the XML request for the server's application sidebar info from the five values given to
 * the constructor. Each call to getMessageStr rebuilds the whole string from the XML declaration
 * onward with a fresh timestamp, so one object can be sent more than once. The header carries the
 * message name the caller chose, and the body adds a fixed os value.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class SideReq
{
	private String messageStr = "";
	private String areacode;
	private String pos;
	private String msgname;
	private String version;
	private String clientversion;
	
	/**
	 * 获取服务器应用侧边栏信息
	 * @param areacode:area code
	 */
	public SideReq(String areacode,String pos,String msgname,String version,String clientversion){
		this.areacode=areacode;
		this.pos=pos;
		this.msgname=msgname;
		this.version=version;
		this.clientversion=clientversion;
	}
	
	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 // Fields are joined in as they are. A null field prints as the text null inside its
		 // element; for example, a null pos gives <pos>null</pos>.
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +msgname+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 messageStr = messageStr + "<version>" +version+ "</version>";
		 messageStr = messageStr + "<clientVersion>" +clientversion+ "</clientVersion>";
		 messageStr = messageStr + "<areacode>" +areacode+ "</areacode>";
		 // os is always android, whatever the constructor was given.
		 messageStr = messageStr + "<os>" +"android"+ "</os>";
		 messageStr = messageStr + "<pos>" +pos+ "</pos>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
