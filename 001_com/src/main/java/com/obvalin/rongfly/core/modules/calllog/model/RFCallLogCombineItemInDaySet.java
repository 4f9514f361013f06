/*
 * Indexes call groups by calendar day. itemsByDay maps a yyyy.MM.dd string to that day's
 * RFCallLogCombineItemInDay, and dates keeps one timestamp per day, sorted newest first. addItem
 * creates the day entry and its date on the first call of a day, then hands the call to that day.
 * Position-based removal walks the days in dates order, while getCallLogs merges all days and
 * sorts them by latest call time.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class RFCallLogCombineItemInDaySet {

	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

	private LinkedList<Long> dates = new LinkedList<Long>();
	private HashMap<String, RFCallLogCombineItemInDay> itemsByDay
		= new HashMap<String, RFCallLogCombineItemInDay>();

	public synchronized void removeCallLogCombineItem(int pos, boolean missedCall) {
		int index = 0;
		for (int i = 0; i < dates.size(); i++) {
			String day = dayFormat.format(dates.get(i));
			RFCallLogCombineItemInDay itemInDay = itemsByDay.get(day);
			if (itemInDay == null) {
				break;
			}
			
			int itemCount = itemInDay.getCombineItemCount(missedCall);
			index += itemCount;
			
			if (pos < index) {
				// Maps the flat position to a position inside this day. With day counts 3 and 2,
				// pos 4 fails 4 < 3, then passes 4 < 5, giving 2 - (5 - 4) = 1.
				pos = (itemCount - (index - pos));
				RFCallLogCombineItem callLogCombineItem = itemInDay.getCombineItems(missedCall).get(pos);
				
				// The group is also taken out of the missed list of that day, if it is there.
				if (!missedCall) {
					itemInDay.getCombineItems(true).remove(callLogCombineItem);
				}
				
				itemInDay.getCombineItems(missedCall).remove(pos);
				break;
			}
		}
	}
	
	public synchronized void removeCallLogCombineItem(RFCallLogCombineItem item, boolean missedCall) {
		for (int i = 0; i < dates.size(); i++) {
			String day = dayFormat.format(dates.get(i));
			RFCallLogCombineItemInDay itemInDay = itemsByDay.get(day);
			if (itemInDay == null) {
				break;
			}
			
			// The group is removed from the chosen list of every day, not just one.
			itemInDay.getCombineItems(missedCall).remove(item);
		}
	}
	
	public void clear() {
		dates.clear();
		itemsByDay.clear();
	}
	
	public RFCallLogCombineItem findCombineItem(String day, int callNoHashCode) {
		RFCallLogCombineItemInDay itemInDay = itemsByDay.get(day);
		if (itemInDay == null) {
			return null;
		}
		
		return itemInDay.findCombineItem(callNoHashCode, false);
	}
	
	private void insertDate(Long date) {
		boolean shouldAddToLast = false;
		if (dates.size() > 0) {
			shouldAddToLast = true;
			
			for (int i = 0; i < dates.size(); i++) {
				// Inserts before the first smaller timestamp. With [300, 100], 200 goes at index 1
				// to give [300, 200, 100], and a value smaller than all others is appended.
				if (date > dates.get(i)) {
					dates.add(i, date);
					shouldAddToLast = false;
					break;
				}
			}
		} else {
			dates.add(0, date);
		}
		
		if (shouldAddToLast) {
			dates.add(date);
		}
	}

	/**
	 * 添加记录
	 */
	public synchronized boolean addItem(RFCallLogItem callItem) {
		String day = callItem.getDay();
		RFCallLogCombineItemInDay itemInDay = itemsByDay.get(day);			
		if (itemInDay == null) {
			itemInDay = new RFCallLogCombineItemInDay(day);
			itemsByDay.put(day, itemInDay);
			// The date is inserted only for a new day, so dates holds the first timestamp seen for
			// each day.
			insertDate(callItem.getDate());
		}
		
		return itemInDay.addCallItem(callItem);
	}
	
	/**
	 * 获取日志信息
	 */
	public synchronized LinkedList<RFCallLogCombineItem> getCallLogs(boolean missedCallOnly) {
		LinkedList<RFCallLogCombineItem> ret = new LinkedList<RFCallLogCombineItem>();
		
		Collection<RFCallLogCombineItemInDay> values = itemsByDay.values();
		Iterator<RFCallLogCombineItemInDay> itemIt = values.iterator();
		while (itemIt.hasNext()) {
			RFCallLogCombineItemInDay itemInDay = itemIt.next();
			ret.addAll(itemInDay.getCombineItems(missedCallOnly));
		}
		
		// HashMap returns days in no set order, so this sort by compareTo is what puts the newest
		// groups first.
		Collections.sort(ret);
		return ret;
	}
}
