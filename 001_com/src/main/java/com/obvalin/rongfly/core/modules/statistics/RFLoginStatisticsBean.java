/*
 * Plain record of one login attempt: its timing, network type, outcome and failure reason.
 */
package com.obvalin.rongfly.core.modules.statistics;

public class RFLoginStatisticsBean {
	/** 开始登陆的时间 */
	public long beginlogintime;
	/** 登陆完成的时间 */
	public long endlogintime;
	/** 本次请求的网络状态 */
	public int nettype;
	/** 本次登陆是否成功 */
	public boolean isloginsuccess;
	/** 登陆失败的原因 */
	public String errorreason;
}
