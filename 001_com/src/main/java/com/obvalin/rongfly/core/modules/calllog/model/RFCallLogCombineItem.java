/*
 * A group of call records that share one combine hash, with the most recently added record kept at
 * index 0. The day, time, number and latest-item getters all read that first record. They return
 * an empty string, 0 or null when the group is empty. Equality and hashCode use only the combine
 * hash, and compareTo orders groups by latest call time, newest first.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class RFCallLogCombineItem implements Comparable {

	/** 是否选中 正常（false）/ 选中（true） */
	private boolean selected = false;

	/** 呼叫列表 */
	private ArrayList<RFCallLogItem> callItems = new ArrayList<RFCallLogItem>();

	/** 呼叫列表标识 */
	private int combineHashCode;
	
	private RFCallLogCombineItem() {
	}
	
	public RFCallLogCombineItem(int combineHashCode) {
		this.combineHashCode = combineHashCode;
	}
	
	/**
	 * 是否选中
	 */
	public boolean isSelect() {
		return selected;
	}
	
	/**
	 * 选中
	 */
	public void setSelect(boolean select) {
		this.selected = select;
	}
	
	/**
	 * 获取呼叫列表
	 */
	public ArrayList<RFCallLogItem> getCallItems() {
		return callItems;
	}
	
	/**
	 * 按天，获取日期
	 */
	public String getDay() {
		return (callItems.size() == 0)?"":callItems.get(0).getDay();
	}

	/**
	 * 时间戳，精确到毫秒
	 */
	public long getLatestCallTime() {
		return (callItems.size() == 0)?0:callItems.get(0).getDate();
	}
	
	/**
	 *获取最新呼叫时间
	 */
	public String getLatestCallTimeStr () {
		return (callItems.size() == 0)?"":callItems.get(0).getCallTimeStr();
	}

	/**
	 * 获取最近的呼叫记录
	 */
	public RFCallLogItem getLatestCallItem() {
		return (callItems.size() == 0)?null:callItems.get(0);
	}
	
	/**
	 * 获取电话号码
	 */
	public String getPhoneNumber() {
		return (callItems.size() == 0)?"":callItems.get(0).getNumber();
	}
	
	/**
	 * 获取呼叫总数
	 */
	public int getItemCount() {
		return callItems.size();
	}
	
	/**
	 * 获取指定位置的呼叫信息
	 */
	public RFCallLogItem getItem(int pos) {
		return callItems.get(pos);
	}
	
	/**
	 * 移除指定呼叫记录
	 */
	public void removeItem(RFCallLogItem item) {
		callItems.remove(item);
	}
	
	@Override
	public int hashCode() {
		return combineHashCode;
	}
	
	@Override
	public boolean equals(Object obj) {
		return ((obj == this) || (obj instanceof RFCallLogCombineItem && hashCode() == obj.hashCode()));
	}
	
	/**
	 * 添加呼叫记录
	 */
	public void addCallLogItem(RFCallLogItem item) {
		// Duplicates are detected with contains, which relies on RFCallLogItem's equals, so a
		// record already present is not added again.
		if (callItems.contains(item)) {
			return;
		}
		callItems.add(0, item);
	}

	@Override
	public int compareTo(@NonNull Object another) {
		// The arguments are swapped on purpose. With this group at 200 and another at 100, time1
		// is 100 and time2 is 200, so the method returns -1 and puts this group first.
		long time1 = ((RFCallLogCombineItem) another).getLatestCallTime();
		long time2 = getLatestCallTime();
		if (time1 < time2) {
			return -1;
		} else if(time1 == time2) {
			return 0;
		} else {
			return 1;
		}
		
	}

}
