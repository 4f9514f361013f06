/*
 * Builds the userloginonekeyreq XML for one-key login from a token, portal version, city code and
 * client version. Portal type and client type are hard-coded to 1. Of the four values kept in
 * fields, token and portal version can be replaced through setters before getMessageStr builds the
 * string.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 一键登录用的 请求Bean
 * 
 */
public class OneKeyLoginReq {
	private String messageStr;

	private String token;
	private String portalversion;// 版本名称
	private String citycode;// 城市编码
	/**
	 * Held as text here, whereas GetUserInfo keeps its client version as an int.
	 */
	private String clientversion;// 客户端版本号
	

	public String getPortalversion() {
		return portalversion;
	}

	public void setPortalversion(String portalversion) {
		this.portalversion = portalversion;
	}

	/**
	 * 请求消息参数
	 * 
	 * @param token
	 * @param portalversion
	 * @param citycode
	 * @param clientversion
	 */
	public OneKeyLoginReq(String token, String portalversion, String citycode, String clientversion) {
		this.token = token;
		this.portalversion = portalversion;
		this.citycode = citycode;
		this.clientversion = clientversion;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 设置数据
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 获取消息字符串
	 * 
	 * @return
	 */
	public String getMessageStr() {
		// Each call rebuilds messageStr from scratch, so an earlier result is never appended to.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>userloginonekeyreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<portaltype>1</portaltype>"; // 门户类型
		messageStr += "<clienttype>1</clienttype>"; // 客户端类型
		messageStr += "<clientversion>" + clientversion + "</clientversion>"; // 客户端版本号
		messageStr += "<portalversion>" + portalversion + "</portalversion>"; // 门户版本号
		messageStr += "<token>" + token + "</token>";
		messageStr += "<citycode>" + citycode + "</citycode>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
