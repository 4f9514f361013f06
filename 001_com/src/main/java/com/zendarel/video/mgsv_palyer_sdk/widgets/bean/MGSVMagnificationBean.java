/*
 * Describes one playback speed choice as a speed string and a checked flag, with an optional id.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * 功能：倍速播放bean
 */

public class MGSVMagnificationBean {
	/**
	 * 倍数
	 */
	private String speed;
	/**
	 * 是否被选中状态
	 */
	private boolean isCheck;
	/**
	 * id
	 */
	private String id;

	/**
	 * This is the only constructor, so every instance needs a speed and a flag; id stays null
	 * until setId.
	 */
	public MGSVMagnificationBean(String speed,boolean isCheck) {
		this.speed = speed;
		this.isCheck = isCheck;
	}

	public String getId() {
		return id;
	}

	public String getSpeed() {
		return speed;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}
}
