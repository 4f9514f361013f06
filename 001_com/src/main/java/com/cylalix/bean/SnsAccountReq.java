package com.cylalix.bean;

import java.io.Serializable;

/**
 * SNS注册账号信息
 * 
 */
public class SnsAccountReq implements Serializable {

	private static final long serialVersionUID = -4380559424867600013L;

	/**
	 * Sns类型：1微信 2新浪 3QQ 4人人 5抠抠 6志汇 7抠米  14豆瓣   13开心网   18善报
	 */
	private int snsType;

	/**
	 * 手机号
	 */
	private String msisdn;

	/**
	 * This uses the same type codes as SnsSite. It reads 0 when unset, which matches no listed
	 * type.
	 */
	public int getSnsType() {
		return snsType;
	}

	public void setSnsType(int snsType) {
		this.snsType = snsType;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	

}
