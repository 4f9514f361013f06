/*
 * Serializable record of one social network registration: a type code, a phone number, an OAuth
 * token and secret, and an account name, with plain accessors.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * SNS注册账号信息
 * 
 */
public class SnsAccount implements Serializable {

	/**
	 * Java serialization compares this id on read, so changing it breaks reading stored copies.
	 */
	private static final long serialVersionUID = -4380559424867600011L;

	/**
	 * Sns类型：1微信 2新浪 3QQ 4人人 5抠抠 6志汇
	 */
	private int snsType;

	/**
	 * 手机号
	 */
	private String msisdn;

	/**
	 * 注册认证成功后请求的token信息
	 */
	private String oauthToken;

	/**
	 * 注册认证, 服务提供方所给
	 */
	private String oauthTokenSecret;

	/**
	 * sns账号名称
	 */
	private String snsAccountName;

	public int getSnsType() {
		return snsType;
	}

	/**
	 * Takes any int; the type codes in the field note are not checked.
	 */
	public void setSnsType(int snsType) {
		this.snsType = snsType;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getOauthToken() {
		return oauthToken;
	}

	public void setOauthToken(String oauthToken) {
		this.oauthToken = oauthToken;
	}

	/**
	 * Returns the stored secret unchanged; the field is not transient, so serialized copies carry
	 * it too.
	 */
	public String getOauthTokenSecret() {
		return oauthTokenSecret;
	}

	public void setOauthTokenSecret(String oauthTokenSecret) {
		this.oauthTokenSecret = oauthTokenSecret;
	}

	public String getSnsAccountName() {
		return snsAccountName;
	}

	public void setSnsAccountName(String snsAccountName) {
		this.snsAccountName = snsAccountName;
	}

}
