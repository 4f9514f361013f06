/*
 * Describes the server's outcome for one number in an add-contact request. It holds who the
 * contact is, a status code with optional error text, naming and group details, and flags for
 * relationship, presence and service. AddBuddyV5BuddyRspProtoBuilder fills these fields from the
 * wire by their ProtoMember numbers and writes them back the same way. The status-code constants
 * give names to particular statusCode values.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 加号码回复的对象，每个号码都会对应一个该对象
 * 
 * 
 */
public class AddBuddyV5BuddyRsp extends ProtoEntity {

	/**
	 * These are named statusCode values; any other code, 0 included, has no constant here.
	 */
	public static final int SC_URI_OR_NUMBER_NOT_EXIST = 404;// 此用户号码不存在
	public static final int SC_CONTAIN_SENSITIVE_WORDS = 406;// 输入中含有敏感词
	public static final int SC_MORE_THAN_MAX_FRIEND_COUNT = 520;// 超过好友数量上限
	public static final int SC_CONTACT_EXIST= 521;// 通讯录号码已存在
	public static final int SC_REQUEST_OFTEN = 486;// 操作过于频繁
	public static final int SC_USER_CAPACITY_BLOCKED = 495;// 对方为容灾滚动账号

	/**
	 * Prints fields 1 to 10 in member order; null strings show as null and the ints print as plain
	 * numbers.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AddBuddyV5BuddyRsp [userId=");
		builder.append(userId);
		builder.append(", statusCode=");
		builder.append(statusCode);
		builder.append(", errorReason=");
		builder.append(errorReason);
		builder.append(", uri=");
		builder.append(uri);
		builder.append(", localName=");
		builder.append(localName);
		builder.append(", buddyLists=");
		builder.append(buddyLists);
		builder.append(", relationStatus=");
		builder.append(relationStatus);
		builder.append(", onlineNotify=");
		builder.append(onlineNotify);
		builder.append(", basicServiceStatus=");
		builder.append(basicServiceStatus);
		builder.append(", permissionValues=");
		builder.append(permissionValues);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Each ProtoMember number is the wire field number, so renumbering a member changes how peers
	 * that use the current numbers read it.
	 */
	@ProtoMember(1)
	private String userId;
	/**
	 * A primitive int, so an absent status reads as 0; the builder tells a real 0 apart only
	 * through hasValue(2).
	 */
	@ProtoMember(2)
	private int statusCode;
	@ProtoMember(3)
	private String errorReason;
	@ProtoMember(4)
	private String uri;
	@ProtoMember(5)
	private String localName;
	@ProtoMember(6)
	private String buddyLists;
	/**
	 * relationStatus and basicServiceStatus are ints as well, so a zero in either is written only
	 * when hasValue(7) or hasValue(9) reports the field.
	 */
	@ProtoMember(7)
	private int relationStatus;
	@ProtoMember(8)
	private String onlineNotify;
	@ProtoMember(9)
	private int basicServiceStatus;
	@ProtoMember(10)
	private String permissionValues;

	public String getUserId() { // 好友账号
		return userId;
	}

	public void setUserId(String userId) { // 好友账号
		this.userId = userId;
	}

	public int getStatusCode() { // 加好友状态码
		return statusCode;
	}

	public void setStatusCode(int statusCode) { // 加好友状态码
		this.statusCode = statusCode;
	}

	public String getErrorReason() { // 错误原因
		return errorReason;
	}

	public void setErrorReason(String errorReason) { // 错误原因
		this.errorReason = errorReason;
	}

	public String getUri() { // 用户URI
		return uri;
	}

	public void setUri(String uri) { // 用户URI
		this.uri = uri;
	}

	public String getLocalName() { // 本地名（短名）
		return localName;
	}

	public void setLocalName(String localName) { // 本地名（短名）
		this.localName = localName;
	}

	public String getBuddyLists() { // 好友组
		return buddyLists;
	}

	public void setBuddyLists(String buddyLists) { // 好友组
		this.buddyLists = buddyLists;
	}

	public int getRelationStatus() { // 加好友关系（1：单方关系2：双方关系）
		return relationStatus;
	}

	public void setRelationStatus(int relationStatus) { // 加好友关系（1：单方关系2：双方关系）
		this.relationStatus = relationStatus;
	}

	public String getOnlineNotify() { // 是否能看我的在线状态(showActiveStatus &
										// hideActiveStatus)
		return onlineNotify;
	}

	public void setOnlineNotify(String onlineNotify) { // 是否能看我的在线状态(showActiveStatus
														// & hideActiveStatus)
		this.onlineNotify = onlineNotify;
	}

	public int getBasicServiceStatus() { // 是否使用基础服务（0：默认值无变化1：开通基础服务）
		return basicServiceStatus;
	}

	public void setBasicServiceStatus(int basicServiceStatus) { // 是否使用基础服务（0：默认值无变化1：开通基础服务）
		this.basicServiceStatus = basicServiceStatus;
	}

	public String getPermissionValues() { // 新的权限定义
		return permissionValues;
	}

	public void setPermissionValues(String permissionValues) { // 新的权限定义
		this.permissionValues = permissionValues;
	}

}
