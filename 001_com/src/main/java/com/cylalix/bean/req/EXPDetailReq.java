package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * Builds the request for one page of detail rows for a user.
 */
public class EXPDetailReq {
	private String userid = "";
	private int row;
	private int page;
	private String messageStr;
	private int type_id = 1;

	/**
	 * The values are kept as given. No range is checked, so zero or negative page and row values
	 * go out unchanged.
	 */
	public EXPDetailReq(String userid, int row, int page) {
		super();
		this.userid = userid;
		this.row = row;
		this.page = page;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the row
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @param row
	 *            the row to set
	 */
	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @return the messageStr
	 */
	public String getMessageStr() {
		// Rebuilt on every call with a fresh timestamp, so two calls return different text.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr
				+ "<msgname>getexpdetailreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<userid>" + userid + "</userid>";
		messageStr = messageStr + "<page>" + page + "</page>";
		// The row field is written under the element name "rows".
		messageStr = messageStr + "<rows>" + row + "</rows>";
		messageStr = messageStr + "</body></root>";

		return messageStr;
	}
}
