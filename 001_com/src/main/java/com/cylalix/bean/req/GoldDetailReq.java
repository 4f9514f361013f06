/*
 * Creates the paged getpointrecordreq XML for one user's records. Page and row count can be
 * changed through setters between calls, and each getMessageStr call reflects the current values.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GoldDetailReq {
	private String userid = "";
	private int row;
	private int page;
	/**
	 * Fixed at 1 with no setter, so every request sends type 1.
	 */
	private int type_id = 1;
	private String messageStr;

	/**
	 * The rows argument is kept in the row field and later sent as the rows element, for example
	 * rows 10 with page 2.
	 */
	public GoldDetailReq(String userid, int rows, int page) {
		this.userid = userid;
		this.row = rows;
		this.page = page;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>getpointrecordreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userid>" + userid + "</userid>";
		messageStr += "<type>" + type_id + "</type>";
		messageStr += "<page>" + page + "</page>";
		messageStr += "<rows>" + row + "</rows>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
