/*
 * Pairs a siappid string with an int count; the count starts at 0, and the setter accepts any int,
 * including negative values.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class MsgUnreadCount implements Serializable{

	private static final long serialVersionUID = 1L;

	private String siappid;
	
	private int count;
	
	public String getSiappid() {
		return siappid;
	}

	public void setSiappid(String siappid) {
		this.siappid = siappid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
