/*
 * Builds the clicktaskreq XML message, which reports a click on a task and carries the user id,
 * task id and type exactly as passed to the constructor. Each getMessageStr call rebuilds the text
 * with a fresh timestamp, and nothing is escaped.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 点击任务接口
 */
public class ClickTaskReq {
	private String messageStr;
	private String userid;
	private String taskid;
	private String type;
	
	public ClickTaskReq(String userid,String taskid,String type) {
		this.userid = userid;
		this.taskid = taskid;
		this.type = type;
	}
	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>clicktaskreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userid>" + userid + "</userid>";
		messageStr += "<taskid>" + taskid + "</taskid>";
		messageStr += "<type>" + type + "</type>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
