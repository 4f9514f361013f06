/*
 * Describes one episode choice: a name, an id, duration text, a selected flag, the code and
 * message used for authorization, and a limitedTimeTips flag.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * 功能：用来生成选集entity
 */

public class MGSVVideoEpisodeBean {
	/**
	 * 选集名字
	 */
	private String name;
	/**
	 * 选集id
	 */
	private String pID;
	/**
	 * 时长
	 */
	private String duration;
	/**
	 * 是否已经选中
	 */
	private boolean isSelected;
	/**
	 * 鉴权所需要的code
	 */
	private String tip_code;
	/**
	 * 鉴权所需要的msg
	 */
	private String tip_msg;

	/**
	 * Is false until setLimitedTimeTips(true) is called.
	 */
	private boolean limitedTimeTips;

	public boolean isLimitedTimeTips() {
		return limitedTimeTips;
	}

	public void setLimitedTimeTips(boolean limitedTimeTips) {
		this.limitedTimeTips = limitedTimeTips;
	}

	/**
	 * Duration is kept as text, so no numeric format or unit is enforced.
	 */
	public String getDuration() {
		return duration;
	}

	public String getName() {
		return name;
	}

	public String getTip_code() {
		return tip_code;
	}

	public String getTip_msg() {
		return tip_msg;
	}

	public String getpID() {
		return pID;
	}

	/**
	 * Defaults to false. setSelected on one episode does not clear the flag on the others, so
	 * keeping a single selection is up to the caller.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setTip_code(String tip_code) {
		this.tip_code = tip_code;
	}

	public void setTip_msg(String tip_msg) {
		this.tip_msg = tip_msg;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}
}
