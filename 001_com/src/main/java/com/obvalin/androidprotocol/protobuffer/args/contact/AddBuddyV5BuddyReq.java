/*
 * Carries one add-contact request entry: the contact's number, a display name, a group name, a
 * message, whether to expose the phone number, and an extra phrase. AddBuddyV5BuddyReqProtoBuilder
 * maps each ProtoMember number to the same wire field number. AddBuddyV5ReqArgs collects these
 * entries in its buddies list.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * 加好友接口输入对象
 * 
 */
public class AddBuddyV5BuddyReq extends ProtoEntity
{

	@Override
	public String toString()
	{
		return "AddBuddyV5BuddyReq [uri=" + uri + ", localName=" + localName
				+ ", buddyLists=" + buddyLists + ", desc=" + desc
				+ ", exposeMobileNo=" + exposeMobileNo + "]";
	}

	@ProtoMember(1)
	private String	uri;
	@ProtoMember(2)
	private String	localName;
	@ProtoMember(3)
	private String	buddyLists;
	@ProtoMember(4)
	private String	desc;
	/**
	 * The documented values are 0 and 1. Because 0 is also the default, the builder writes it only
	 * when hasValue(5) reports the field.
	 */
	@ProtoMember(5)
	private int		exposeMobileNo;
	
	@ProtoMember(6)
	private String addBuddyPhrase;

	public String getUri()
	{ // 好友号码
		return uri;
	}

	public void setUri(String uri)
	{ // 好友号码
		this.uri = uri;
	}

	public String getLocalName()
	{ // 姓名
		return localName;
	}

	public void setLocalName(String localName)
	{ // 姓名
		this.localName = localName;
	}

	public String getBuddyLists()
	{ // 好友组名
		return buddyLists;
	}

	public void setBuddyLists(String buddyLists)
	{ // 好友组名
		this.buddyLists = buddyLists;
	}

	public String getDesc()
	{ // 留言
		return desc;
	}

	public void setDesc(String desc)
	{ // 留言
		this.desc = desc;
	}

	public int getExposeMobileNo()
	{ // 是否暴露电话（0：不暴露，1：暴露）
		return exposeMobileNo;
	}

	public void setExposeMobileNo(int exposeMobileNo)
	{ // 是否暴露电话（0：不暴露，1：暴露）
		this.exposeMobileNo = exposeMobileNo;
	}

	public String getAddBuddyPhrase() {
		return addBuddyPhrase;
	}

	public void setAddBuddyPhrase(String addBuddyPhrase) {
		this.addBuddyPhrase = addBuddyPhrase;
	}

}
