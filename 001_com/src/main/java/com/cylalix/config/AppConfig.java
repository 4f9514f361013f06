/*
 * Holds app-wide constants: a server URL string and the network timeout.
 */
package com.cylalix.config;

/*
 * 基本信息配置
 */
public class AppConfig {
	public final static String TY_serverURL		="";

	public static final int NET_TIME_OUT = 0x4e20;					//网络超时时间 20000
}
