/*
 * Serializable pair of a social network user id and an account name, with plain accessors and no
 * validation.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * sns 好友
 * 
 */
public class SnsFriend implements Serializable{

	/**
	 * Explicit id that Java serialization checks when reading stored copies.
	 */
	private static final long serialVersionUID = -4380559424867600015L;

	/** snsUid */
	private String snsUid;
	
	/** sns账号名称 */
	private String snsAccountName;

	public String getSnsUid() {
		return snsUid;
	}

	public void setSnsUid(String snsUid) {
		this.snsUid = snsUid;
	}

	public String getSnsAccountName() {
		return snsAccountName;
	}

	public void setSnsAccountName(String snsAccountName) {
		this.snsAccountName = snsAccountName;
	}	
}
