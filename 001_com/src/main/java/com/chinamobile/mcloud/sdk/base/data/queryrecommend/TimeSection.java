/*
 * Serializable time window holding start and end strings plus lunar and solar calendar strings,
 * all null unless set.
 */
package com.chinamobile.mcloud.sdk.base.data.queryrecommend;

import java.io.Serializable;

public class TimeSection implements Serializable {
	/** 农历日期 */
	private String lunarCaldar;

	/** 创建日期终止点 */
	private String endTime;
	/** 创建日期起始点 */
	private String startTime;
	/** 公历日期 */
	private String solarCalendar;

	public String getEndTime() {
		return endTime;
	}

	public String getLunarCaldar() {
		return lunarCaldar;
	}

	public String getSolarCalendar() {
		return solarCalendar;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLunarCaldar(String lunarCaldar) {
		this.lunarCaldar = lunarCaldar;
	}

	public void setSolarCalendar(String solarCalendar) {
		this.solarCalendar = solarCalendar;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Leaves all four strings null.
	 */
	public TimeSection() {
		super();

	}

	/**
	 * Takes start before end and assigns them in the reverse order, which has no effect; the two
	 * calendar strings stay null.
	 */
	public TimeSection(String startTime, String endTime){
		super();
		this.endTime = endTime;
		this.startTime = startTime;
	}
}
