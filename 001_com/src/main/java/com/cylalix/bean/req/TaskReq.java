/*
 * Builds the task-list request from a region id, a user id and an integer type. The setters can
 * change these fields after construction, and getMessageStr reads them at call time. A change made
 * before a call therefore shows up in the next string.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class TaskReq
{
	private String messageStr;
	private String regionid;
	/**
	 * The constructor always overwrites this empty default, so a null passed there stays null and
	 * prints as null.
	 */
	private String userid="";
	private int type;
	/**
	 * 获取任务列表
	 */
	public TaskReq(String regionid,String userid,int type){
		this.regionid=regionid;
		this.userid=userid;
		this.type=type;
	}
	
	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +"gettasklistreq"+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 messageStr = messageStr + "<userid>" +userid+ "</userid>";
		 // type is an int and is written as its decimal value.
		 messageStr = messageStr + "<type>" +type+ "</type>";
		 messageStr = messageStr + "<regionid>" +regionid+ "</regionid>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
