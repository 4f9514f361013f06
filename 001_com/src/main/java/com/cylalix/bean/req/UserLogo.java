/*
 * A Serializable holder for a user logo link and an integer browse type, set and read only through
 * its getters and setters. It builds no request string.
 */
package com.cylalix.bean.req;

import java.io.Serializable;

/**
是logo请求链接的对象
*/
public class UserLogo  implements Serializable
{
	private static final long serialVersionUID = 2916355408511823727L;
    private int browsetype;
    private String userlogoURL;
	public int getBrowsetype() {
		return browsetype;
	}
	public void setBrowsetype(int browsetype) {
		this.browsetype = browsetype;
	}
	public String getUserlogoURL() {
		return userlogoURL;
	}
	public void setUserlogoURL(String userlogoURL) {
		this.userlogoURL = userlogoURL;
	}
}
