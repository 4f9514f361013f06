/*
 * Holds the config items; Gson serializes it as one "listItems" array for put bodies.
 */
package com.obvalin.rongfly.core.modules.setting.model;

import java.util.List;

/**
 * 用户配置信息
 **/
public class SettingInfo {
	public List<SettingItemInfo> listItems;

	@Override
	public String toString() {
		return "SettingInfo{" +
				"listItems=" + listItems +
				'}';
	}
}
