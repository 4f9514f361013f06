package com.cylalix.config;

/*
 * 请求接口配置
 */
public class InterfaceAddressConfig {
	
	/**
	 * 获取开屏广告地址信息等
	 */
	public static final String AD_REQUEST_ADDRESS = "http://203.0.113.29:9000/client/service/rpc";
	
}
