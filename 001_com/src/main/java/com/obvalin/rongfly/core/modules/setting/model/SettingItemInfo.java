/*
 * One config entry with an id, a deleted flag and a value, serialized by Gson into put bodies. The
 * no-arg and two-argument constructors leave deleted at 0.
 */
package com.obvalin.rongfly.core.modules.setting.model;

/**
 * item
 * */
public class SettingItemInfo {
	// 项目名
	public String id;
	// 项已删除标志
	public int deleted;
	// 值
	public String value;

	public SettingItemInfo(){}

	public SettingItemInfo(String param,String value) {
		this.id = param;
		this.value = value;
	}

	public SettingItemInfo(String param, int deleted, String value) {
		this.id = param;
		this.deleted = deleted;
		this.value = value;
	}

	@Override
	public String toString() {
		return "SettingItemInfo{" +
				"id='" + id + '\'' +
				", deleted=" + deleted +
				", value='" + value + '\'' +
				'}';
	}
}
