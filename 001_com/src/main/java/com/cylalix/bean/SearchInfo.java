/*
 * Serializable holder for one full-text search: the keyword, the exact-or-fuzzy type and a success
 * id, each a String with plain accessors.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class SearchInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 搜索全文的关键字
	private String serach_keyword;
	// 搜索的类型：精确 模糊
	private String serch_type;
	/**
	 * No format is enforced; an unset value stays null.
	 */
	private String success_id;

	public String getSerach_keyword() {
		return serach_keyword;
	}

	public void setSerach_keyword(String serach_keyword) {
		this.serach_keyword = serach_keyword;
	}

	public String getSerch_type() {
		return serch_type;
	}

	public void setSerch_type(String serch_type) {
		this.serch_type = serch_type;
	}

	public String getSuccess_id() {
		return success_id;
	}

	public void setSuccess_id(String success_id) {
		this.success_id = success_id;
	}

}
