/*
 * Builds the user login request from the account, password, ticket and client details taken by the
 * constructor. getMessageStr assembles the header and body on each call. It adds the device IP
 * address from IpUtils at that moment, along with two fixed values. Account and password go
 * through escapeXml, while the other fields are written as given.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;
import com.cylalix.util.IpUtils;

/** 用户登陆请求 **/
public class UserLogin
{
	private String messageStr = "";
	
	private String account;//登录账号
	
	private String passwd;//密码
	
	private String tgcticket;
	
	private String passwdtype;//密码类型
	
	private String portaltype;//客户端
	
	/**
	 * The constructor always overwrites this empty default, so the value sent is whatever the
	 * caller passed.
	 */
	private String portalversion = "";
	
	private int versioncode;//应用版本
	
	/**
	 * Same as portalversion: the constructor overwrites the empty default with the caller's value.
	 */
	private String citycode = "";
	
	private String deviceid;//设备ID
	
	/**
	 * 用户登陆请求
	 * @param account
	 * @param passwd
	 * @param tgcticket
	 */
	
	public UserLogin(String account, String passwd, String tgcticket,
			String passwdtype, String portaltype, String portalversion,
			String citycode,int versioncode,String deviceid) {
		
		this.account = account;
		this.passwd = passwd;
		this.tgcticket = tgcticket;
		this.passwdtype = passwdtype;
		this.portaltype = portaltype;
		this.portalversion = portalversion;
		this.citycode = citycode;
		this.versioncode = versioncode;
		this.deviceid = deviceid;
	
	}

	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +"userloginreq"+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 messageStr = messageStr + "<account>" +escapeXml(account)+ "</account>";
		 // The IP is fetched from IpUtils on each call instead of being kept in a field.
		 messageStr = messageStr + "<userip>" +IpUtils.getIpAddress()+ "</userip>";
		 messageStr = messageStr + "<passwd>" +escapeXml(passwd)+ "</passwd>";
		 messageStr = messageStr + "<tgcticket>" +tgcticket+ "</tgcticket>";
		 messageStr = messageStr + "<passwdtype>" +passwdtype+ "</passwdtype>";
		 messageStr = messageStr + "<portaltype>" +portaltype+ "</portaltype>";
		 messageStr = messageStr + "<portalversion>" +portalversion+ "</portalversion>";
		 messageStr = messageStr + "<deviceid>" +deviceid+ "</deviceid>";
		 messageStr = messageStr + "<citycode>" +citycode+ "</citycode>";
		 // clienttype is a fixed value; versioncode, an int, is sent under the clientversion tag
		 // on the next line.
		 messageStr = messageStr + "<clienttype>" + "1" + "</clienttype>";
		 messageStr = messageStr + "<clientversion>" + versioncode + "</clientversion>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}

	/**
	 * Escapes &, < and > only, replacing & first so the new entities are not escaped twice; for
	 * example, p&<1 becomes p&amp;&lt;1. Quotes are left as they are, since XML text inside an
	 * element does not need them escaped.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
