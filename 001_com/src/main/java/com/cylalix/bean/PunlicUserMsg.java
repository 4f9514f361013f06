/*
 * Serializable record of one message from a public account. It carries the message id, title,
 * icon, status, content memo, request and receive timestamps, sender account, application id and
 * name, a kind code, a sequence id and a user id list. Every field is a String with a plain getter
 * and setter. Field declarations are scattered between accessor groups, so read the whole class to
 * see the full set.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 公共帐号消息
 * 
 * 
 */
public class PunlicUserMsg implements Serializable{

	/**
	 * Explicit serialization id; Java checks it when reading stored copies, so changing it breaks
	 * reading older ones.
	 */
	private static final long serialVersionUID = 1L;
	/** 消息的唯一标识 */
	private String MsgID;
	/**简单群的ID*/
	private String UserIDList;//待明确
	/**IM推送接口（文档中推送简单群标识）*/
	private String SeqID;
	public String getSeqID() {
		return SeqID;
	}
	public void setSeqID(String seqID) {
		SeqID = seqID;
	}
	/**  消息标题*/
	private String MsgTitle;
	/**   消息缩略图*/
	private String MsgIcon;
	public String getMsgTitle() {
		return MsgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		MsgTitle = msgTitle;
	}
	public String getMsgStatus() {
		return MsgStatus;
	}
	public void setMsgStatus(String msgStatus) {
		MsgStatus = msgStatus;
	}
	public String getMsgMemo() {
		return MsgMemo;
	}
	public void setMsgMemo(String msgMemo) {
		MsgMemo = msgMemo;
	}
	/**
	 * The timestamp is stored as text. Sorting messages by time needs parsing, and plain string
	 * order matches time order only when all values share one fixed-width format.
	 */
	public String getReqTimeStamp() {
		return ReqTimeStamp;
	}
	public void setReqTimeStamp(String reqTimeStamp) {
		ReqTimeStamp = reqTimeStamp;
	}
	public String getRcvTimeStamp() {
		return RcvTimeStamp;
	}
	public void setRcvTimeStamp(String rcvTimeStamp) {
		RcvTimeStamp = rcvTimeStamp;
	}
	public String getMsgIcon() {
		return MsgIcon;
	}
	public void setMsgIcon(String msgIcon) {
		MsgIcon = msgIcon;
	}
	/** 消息的状态 */
	private String MsgStatus;
	/** 消息的内容  文件形式*/
	private String MsgMemo;
	/** 消息请求的时间戳 */
	private String ReqTimeStamp;
	/** 消息接收的时间戳  */
	private String RcvTimeStamp;
	public String getMsgID() {
		return MsgID;
	}
	public void setMsgID(String msgID) {
		MsgID = msgID;
	}
	/** 发送消息方的账号*/
	private String ECID;
	/** 发布该消息的SIAppID */
	private String SIAppID;
	/**SIAppID 应用名称 */
	private String SIAppName;
	/**消息的类型，4：新闻3：文本2：富文本1：表情*/
	private String MsgKind;
	public String getECID() {
		return ECID;
	}
	public void setECID(String eCID) {
		ECID = eCID;
	}
	public String getSIAppID() {
		return SIAppID;
	}
	public void setSIAppID(String sIAppID) {
		SIAppID = sIAppID;
	}
	public String getSIAppName() {
		return SIAppName;
	}
	public void setSIAppName(String sIAppName) {
		SIAppName = sIAppName;
	}
	/**
	 * Kind codes 1 to 4 arrive as strings, so comparisons must use equals rather than numeric
	 * tests.
	 */
	public String getMsgKind() {
		return MsgKind;
	}
	public void setMsgKind(String msgKind) {
		MsgKind = msgKind;
	}
	public String getUserIDList() {
		return UserIDList;
	}
	public void setUserIDList(String userIDList) {
		UserIDList = userIDList;
	}
	
}
