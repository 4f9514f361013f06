/*
 * Builds the XML request named getdynamicpwdreq from a mobile number, mail address, channel,
 * password type, client version code and user id.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetDynamicPwd {

	private String messageStr = "";
	private String mobnum;	
	private String mail;//邮箱地址
	
	private String channel;// 栏目
	private String portal_type;// 门户id
	/*
	 * 0 手机 1 邮箱
	 */
	private String passwdtype;
	private int versioncode;
	private String userid;

	public GetDynamicPwd(String mobnum, String mail, String channel, String passwdtype, int versioncode,String userid) {
		super();
		this.mobnum = mobnum;
		this.mail = mail;
		this.channel = channel;
		this.passwdtype = passwdtype;
		this.versioncode = versioncode;
		this.userid = userid;
	}

	/**
	 * portal_type and clienttype are written as the literals 21 and 1, and the int versioncode is
	 * sent as the clientversion element. mobnum and mail are both included whatever passwdtype is
	 * chosen.
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<msgname>getdynamicpwdreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<portal_type>21</portal_type>";
		messageStr = messageStr + "<userid>" + userid + "</userid>";
		messageStr = messageStr + "<mobnum>" + mobnum + "</mobnum>";		
		messageStr = messageStr + "<mail>"+mail +"</mail>";
		messageStr = messageStr + "<channel>" + channel + "</channel>";
		messageStr = messageStr + "<passwdtype>" + passwdtype + "</passwdtype>";
		messageStr = messageStr + "<clienttype>1</clienttype>";
		messageStr = messageStr + "<clientversion>"+versioncode+"</clientversion>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
