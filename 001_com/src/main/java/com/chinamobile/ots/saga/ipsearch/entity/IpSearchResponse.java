/*
 * Top-level shape that Gson maps each decrypted IP search result onto; it holds only local.
 */
package com.chinamobile.ots.saga.ipsearch.entity;

/**
 * 服务器返回的结果封装为对象
 * */
public class IpSearchResponse {
	public IpSearchResponse$LocalEntity local;

	@Override
	public String toString() {
		return "IpSearch [local=" + local + "]";
	}

}
