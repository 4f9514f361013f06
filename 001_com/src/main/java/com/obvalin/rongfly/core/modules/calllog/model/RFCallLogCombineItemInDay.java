/*
 * Holds one day's call groups in two lists that are filled from the front: one for every group and
 * one for groups with a missed call. addCallItem finds the group by the call's combine hash, takes
 * it out, adds the call and puts the group back at the front. As a result, each list runs from the
 * most recently touched group to the least.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import java.util.LinkedList;

public class RFCallLogCombineItemInDay {

	/** 某日，呼叫记录合并集合 */
	private LinkedList<RFCallLogCombineItem> items
		= new LinkedList<RFCallLogCombineItem>();
	
	/** 某日，呼叫记录合并集合（仅未接来电） */
	private LinkedList<RFCallLogCombineItem> missedItems
		= new LinkedList<RFCallLogCombineItem>();
	
	
	/** 当天日期 */
	private String day;
	
	private RFCallLogCombineItemInDay() {
	}
	
	public RFCallLogCombineItemInDay(String day) {
		this.day = day;
	}

	public String getDay() {
		return day;
	}

	public int getCombineItemCount(boolean missedCall) {
		return missedCall?missedItems.size():items.size();
	}

	public LinkedList<RFCallLogCombineItem> getCombineItems(boolean missedCall) {
		return missedCall?missedItems:items;
	}
	
	public RFCallLogCombineItem findCombineItem(int callNoHashCode, boolean missedCall) {

		// Only the chosen list is searched, by a linear scan over the combine hash.
		LinkedList<RFCallLogCombineItem> itemList = items;
		if (missedCall) {
			itemList = missedItems;
		}
		for (int i = 0; i < itemList.size(); i++) {
			RFCallLogCombineItem callLogCombineItem = itemList.get(i);
			if (callLogCombineItem.hashCode() == callNoHashCode) {
				return callLogCombineItem;
			}
		}
		return null;
	}
	
	public boolean addCallItem(RFCallLogItem callItem) {
		int callNoHashCode = callItem.getCombineHashCode();
		// The group is taken out of the missed list only when the new call is missed. For other
		// calls it keeps its old place there.
		RFCallLogCombineItem callLogCombineItem = removeCombineItem(callNoHashCode, callItem.isMissed());
		
		boolean added = false;
		if (callLogCombineItem == null) {
			callLogCombineItem = new RFCallLogCombineItem(callNoHashCode);
			added = true;
		}
		
		callLogCombineItem.addCallLogItem(callItem);
		items.add(0, callLogCombineItem);
		
		if (callItem.isMissed()) {
			missedItems.add(0, callLogCombineItem);
		}
		
		// True only when a new group was created for this call's hash.
		return added;
	}
	
	/**
	 * 移除指定标识的项 
	 * @param callNoHashCode
	 */
	private RFCallLogCombineItem removeCombineItem(int callNoHashCode, boolean missedCall) {
		RFCallLogCombineItem ret = null;
		for (int i = 0; i < items.size(); i++) {
			RFCallLogCombineItem callLogCombineItem = items.get(i);
			if (callLogCombineItem.hashCode() == callNoHashCode) {
				ret = items.remove(i);
				
				// The missed list is searched only after a match in the full list, so a group
				// absent from the full list is not removed here.
				if (missedCall) {
					for (int index = 0; index < missedItems.size(); index++) {
						callLogCombineItem= missedItems.get(index);
						if (callLogCombineItem.hashCode() == callNoHashCode) {
							ret = missedItems.remove(index);
							break;
						}
					}
				}
				
				break;
			}
		}
		return ret;
	}

}
