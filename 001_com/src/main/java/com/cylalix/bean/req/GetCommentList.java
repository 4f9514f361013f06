/*
 * Builds the XML request named getcommentlistreq. It carries an account, a resource code, a portal
 * type and two paging integers, with the usual timestamp header.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetCommentList {

	private String resocde;
	private String portaltype;
	private int pagecount;
	private int curpage;
	private String messageStr = "";
	private String account;
	
	
	
	/**
	 * account is the first argument even though its field is declared last. The other arguments
	 * follow the field order.
	 */
	public GetCommentList(String account, String resocde, String portaltype,
			int pagecount, int curpage) {
		super();
		this.resocde = resocde;
		this.portaltype = portaltype;
		this.pagecount = pagecount;
		this.curpage = curpage;
		this.account = account;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr
				+ "<msgname>getcommentlistreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<account>" + account + "</account>";
		messageStr = messageStr + "<resocde>" + resocde + "</resocde>";
		messageStr = messageStr + "<portaltype>" + portaltype + "</portaltype>";
		// pagecount and curpage are ints, so they are printed as plain decimal numbers, for
		// example 10 and 1.
		messageStr = messageStr + "<pagecount>" + pagecount + "</pagecount>";
		messageStr = messageStr + "<curpage>" + curpage + "</curpage>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
