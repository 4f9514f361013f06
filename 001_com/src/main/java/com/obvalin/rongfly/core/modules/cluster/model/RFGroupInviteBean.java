/*
 * ORMLite record for table "groupinvite" that carries a group invitation or join request. Most
 * fields are public columns that callers read and write directly. portrait, portraitFlag and
 * joinItems are private and unannotated and use getters and setters, so they live only in memory
 * and are not restored when a row is loaded.
 */
package com.obvalin.rongfly.core.modules.cluster.model;

import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "groupinvite")
public class RFGroupInviteBean implements Serializable {
	@DatabaseField
	public String referBy;
	@DatabaseField
	public int referByCount;
	@DatabaseField
	public int option;
	@DatabaseField
	public String referByName;
	@DatabaseField
	public String referTo;
	@DatabaseField
	public String referToName;
	@DatabaseField
	public String groupUri;
	@DatabaseField
	public String groupName;
	@DatabaseField
	public int type;
	@DatabaseField
	public int isAdmin;
	private String portrait;
	private int portraitFlag = 0;
	/**
	 * Generated by the database on insert, so a new bean reads 0 until it has been created.
	 */
	@DatabaseField(generatedId = true)
	public long id;
	/**
	 * 申请加入群成员对象
	 */
	private List<ApplyJoinGroupNotifyItem> joinItems;

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getPortraitFlag() {
		return portraitFlag;
	}

	public void setPortraitFlag(int portraitFlag) {
		this.portraitFlag = portraitFlag;
	}

	public List<ApplyJoinGroupNotifyItem> getJoinItems() {
		return joinItems;
	}

	public void setJoinItems(List<ApplyJoinGroupNotifyItem> joinItems) {
		this.joinItems = joinItems;
	}
}
