/*
 * Serializable recipient part of MsgSchema that names the target by a passport id and an account
 * string, both independent and null until set.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class MsgSendTo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String passportid;
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassportid() {
		return passportid;
	}

	public void setPassportid(String passportid) {
		this.passportid = passportid;
	}

}
