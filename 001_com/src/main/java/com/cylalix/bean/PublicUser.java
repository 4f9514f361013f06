/*
 * Serializable holder for one public account's data. It holds the sender account, application id
 * and name, source kind, a follow flag, a title memo, two logo strings, an unread count and a type
 * code. Each is a String with a plain getter and setter and no validation.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 公共帐号对象
 * 
 */
public class PublicUser implements Serializable{

	/**
	 * Java serialization compares this id when reading; changing it makes previously serialized
	 * objects unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/** 消息发送方的账号*/
	private String ECID;
	/** 发布该消息的SIAppID */
	private String SIAppID;
	/**SIAppID 应用名称 */
	private String SIAppName;
	/**消息来源的类型0:SI应用 1:三方应用*/
	private String MsgSrcKind;
	/**对应移动IM成员的类型(目前使用此字段做关注或取消关注标记)，存储值：2：已关注 3：取消关注*/
	private String IMSrcTargetType;
	/**移动IM成员的备注名(目前使用此字段做标题名称使用)，存储值：订阅号或者服务号的名称（t-im_stxg0）*/
	private String IMSrcMemo;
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
	public String getMsgSrcKind() {
		return MsgSrcKind;
	}
	public void setMsgSrcKind(String msgSrcKind) {
		MsgSrcKind = msgSrcKind;
	}
	public String getIMSrcTargetType() {
		return IMSrcTargetType;
	}
	/**
	 * The field note lists 2 for followed and 3 for unfollowed, as text; the setter accepts any
	 * string, so compare with equals.
	 */
	public void setIMSrcTargetType(String iMSrcTargetType) {
		IMSrcTargetType = iMSrcTargetType;
	}
	public String getIMSrcMemo() {
		return IMSrcMemo;
	}
	public void setIMSrcMemo(String iMSrcMemo) {
		IMSrcMemo = iMSrcMemo;
	}
	/**
	 * Two separate logo strings are kept; nothing in this class chooses between them.
	 */
	private String DefaultLogo;
	private String officiallogo;
	/** 公共帐号消息的未读条数*/
	private String MsgunReadCount;
	/**移动IM类型  0:未知 1:企业号 2:SI应用号 3:编辑组  4:简单群 5:(持群)群 6:链接组 7:网关 8:新闻部 9:通讯录(4A)*/
	private String Type;//待明确
	public String getDefaultLogo() {
		return DefaultLogo;
	}
	public void setDefaultLogo(String defaultLogo) {
		DefaultLogo = defaultLogo;
	}
	public String getOfficiallogo() {
		return officiallogo;
	}
	public void setOfficiallogo(String officiallogo) {
		this.officiallogo = officiallogo;
	}
	
	/**
	 * The count is a String, so callers doing arithmetic must parse it and handle null or
	 * non-numeric text themselves.
	 */
	public String getMsgunReadCount() {
		return MsgunReadCount;
	}
	public void setMsgunReadCount(String msgunReadCount) {
		MsgunReadCount = msgunReadCount;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
}
