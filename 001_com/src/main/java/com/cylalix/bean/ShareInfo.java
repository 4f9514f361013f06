/*
 * Serializable set of four String fields describing a share: the channel code, the page code, the
 * shared item's id and a topic.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	//分享的方式，通过新浪微博1，email2，短信3，微信4，QQ5
	private String share_type;
	// 分享的页面，申请页20，产品包页21，应用页22，汇聊空间页23；
	private String share_page;
	//分享的页面的ID，比如是应用的话，填充应用ID，文章的话，填充文章ID
	private String share_page_id;
	//分享话题,qq和微信的话题
	private String share_topic;
	/**
	 * Channel and page codes are stored as text, so compare them with equals, not numerically; the
	 * setters accept any value.
	 */
	public String getShare_type() {
		return share_type;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
	public String getShare_page() {
		return share_page;
	}
	public void setShare_page(String share_page) {
		this.share_page = share_page;
	}
	public String getShare_page_id() {
		return share_page_id;
	}
	public void setShare_page_id(String share_page_id) {
		this.share_page_id = share_page_id;
	}
	public String getShare_topic() {
		return share_topic;
	}
	public void setShare_topic(String share_topic) {
		this.share_topic = share_topic;
	}

	
}
