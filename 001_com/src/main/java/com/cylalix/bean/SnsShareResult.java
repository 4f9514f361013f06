package com.cylalix.bean;

import java.io.Serializable;

/**
 * 第三方SNS分享结果
 * 
 */
public class SnsShareResult implements Serializable {

	private static final long serialVersionUID = -4380559424867600014L;
	/**
	 * 错误码
	 */
	private String errorCode;
	/**
	 * Sns类型：1微信 2新浪 3QQ 4人人 5抠抠 6志汇,7抠米  14豆瓣   13开心网   18善报
	 */
	private int snsType;
	public int getSnsType() {
		return snsType;
	}

	public void setSnsType(int snsType) {
		this.snsType = snsType;
	}

	/**
	 * The error code is text and stays null until set; no success value is defined here.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
