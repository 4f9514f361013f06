package com.evrerel.ots.plugin;

/**
 * Fallback values of the DNS plug-in, used when the engine's bundle leaves a key out.
 */
public class Constance {
	public static final String defaultAbstractReportDir = "/sdcard/OTS/report/dns.summary.csv";
	public static final String defaultDetailReportDir = "/sdcard/OTS/report/dns.detail.csv";
	public static final String defaultDomain = "www.baidu.com";
}
