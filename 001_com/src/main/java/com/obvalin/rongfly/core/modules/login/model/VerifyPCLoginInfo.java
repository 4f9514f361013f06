/*
 * Plain holder for a response code and its text description, shown together by toString.
 */
package com.obvalin.rongfly.core.modules.login.model;

public class VerifyPCLoginInfo {
	
	public int respCode; //响应码
	
	public String respDesc; //响应文本描述

	@Override
	public String toString() {
		return "VerifyPCLoginInfo{" +
				"respCode=" + respCode +
				", respDesc='" + respDesc + '\'' +
				'}';
	}
}
