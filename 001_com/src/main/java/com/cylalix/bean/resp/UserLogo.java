/*
 * Serializable bean pairing the client browse mode with the user's logo image URL.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class UserLogo implements Serializable {

	private static final long serialVersionUID = 2916355408511823727L;

	/**
	 * An int left unset reads 0, which is none of the listed modes.
	 */
	private int browsetype;// 客户端浏览模式 1-小屏 2-大屏 3-自适应

	private String userlogourl;// 用户logo图

	public int getBrowsetype() {
		return browsetype;
	}

	public void setBrowsetype(int browsetype) {
		this.browsetype = browsetype;
	}

	/**
	 * Accessor-based mappers call this property userlogoURL, while the field is userlogourl.
	 */
	public String getUserlogoURL() {
		return userlogourl;
	}

	public void setUserlogoURL(String userlogoURL) {
		this.userlogourl = userlogoURL;
	}

}
