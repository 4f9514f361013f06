/*
 * Holds the payload of a configuration-change notification: a user identifier, the name of the
 * changed item, the server-side update time and a version number.
 * ConfigUpdatedNotifyArgsProtoBuilder fills these fields through the setters when it parses and
 * reads them through the getters when it writes. The ProtoMember number on each field equals the
 * wire field number that builder uses, so changing one changes the wire layout.
 */
package com.obvalin.androidprotocol.protobuffer.args.config;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

public class ConfigUpdatedNotifyArgs extends ProtoEntity
{
	/**
	 * 
	 * @return 用户uri，domainlabel格式。
	 */
	public String getEpid()
	{
		return epid;
	}
	
	/**
	 * 
	 * @param epid
	 *            用户uri，domainlabel格式。
	 */
	public void setEpid(String epid)
	{
		this.epid = epid;
	}
	
	/**
	 * 
	 * @return 更新的配置项名称 AddrBooks，Group，SerialNumber，RoamingChats，AllRoamingChats
	 */
	public String getItemName()
	{
		return itemName;
	}
	
	/**
	 * 
	 * @param itemName
	 *            更新的配置项名称 AddrBooks，Group，SerialNumber，RoamingChats，AllRoamingChats
	 */
	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}
	
	/**
	 * 配置项更新时间(服务端当前时间)
	 * 
	 * @return
	 */
	public Date getUpdateTime()
	{
		return updateTime;
	}
	
	/**
	 * 配置项更新时间(服务端当前时间)
	 * 
	 * @param updateTime
	 */
	public void setUpdateTime(Date updateTime)
	{
		this.updateTime = updateTime;
	}
	
	/**
	 * 
	 * @return 更新内容对应的版本号，版本号是自增长的，大于本地已保存的版本号，则更新本地，更新本地的版本一般取值updateVersion的值，
	 *         但特殊的地方与配置项更新内容有关：
	 *         1. AddrBooks：更新本地的版本号取值updateVersion+1； 2. Group：若本地的群组版本已经更新为updateVersion +
	 *         1，则不更新本地版本，否则更新本地的群组版本为updateVersion + 1.
	 */
	public long getVersion()
	{
		return version;
	}
	
	/**
	 * 
	 * @param version
	 *            更新内容对应的版本号，版本号是自增长的，大于本地已保存的版本号，则更新本地，更新本地的版本一般取值updateVersion
	 *            的值，
	 *            但特殊的地方与配置项更新内容有关：
	 *            1. AddrBooks：更新本地的版本号取值updateVersion+1； 2.
	 *            Group：若本地的群组版本已经更新为updateVersion + 1，则不更新本地版本，
	 *            否则更新本地的群组版本为updateVersion + 1.
	 */
	public void setVersion(long version)
	{
		this.version = version;
	}
	
	@Override
	public String toString()
	{
		// Builds a debug string such as ConfigUpdatedNotifyArgs{epid='a', itemName='Group',
		// updateTime=..., version=3}; a null string prints as null inside the quotes, and the Date
		// prints through its own toString.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("ConfigUpdatedNotifyArgs{");
		strBuilder.append("epid='");
		strBuilder.append(epid);
		strBuilder.append('\'');
		strBuilder.append(", itemName='");
		strBuilder.append(itemName);
		strBuilder.append('\'');
		strBuilder.append(", updateTime=");
		strBuilder.append(updateTime);
		strBuilder.append(", version=");
		strBuilder.append(version);
		strBuilder.append('}');
		return strBuilder.toString();
	}
	
	@ProtoMember(1)
	private String	epid;
	@ProtoMember(2)
	private String	itemName;
	@ProtoMember(3)
	private Date	updateTime;
	/**
	 * Kept as a primitive, so an unset version reads as 0; the builder writes a 0 only when
	 * hasValue(4) reports the field.
	 */
	@ProtoMember(4)
	private long	version;
}
