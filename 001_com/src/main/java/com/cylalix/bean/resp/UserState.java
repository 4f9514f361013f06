/*
 * Bean holding a mobile number and that number's account state.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class UserState implements Serializable {

	private static final long serialVersionUID = 0L;

	private static final long UID = 0L;
	private String mobnum;// 手机号码
	/**
	 * The state is a string code, so compare it with "0", "1" or "2", not with integers.
	 */
	private String userstate;// 0-开户;1-未开户;2-不存在

	public String getMobnum() {
		return mobnum;
	}

	public void setMobnum(String mobnum) {
		this.mobnum = mobnum;
	}

	public String getUserstate() {
		return userstate;
	}

	public void setUserstate(String userstate) {
		this.userstate = userstate;
	}

}
