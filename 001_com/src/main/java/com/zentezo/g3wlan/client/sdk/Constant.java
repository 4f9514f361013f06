/*
 * Holds the integer codes shared by the SDK for SMS sending, the SIM check and ResultObject
 * outcomes.
 */
package com.zentezo.g3wlan.client.sdk;

public class Constant {
	public static final int SMS_SEND_FAILED = 0;
	public static final int SMS_SEND = 1;
	public final static int SIM_INVALID = -1;

	/********************************** ResultObject ******************************/
	public static final int FAILED = -1;// 失败
	public static final int SUCCESS = 0;// 成功
	public static final int NOT_READY = -2;// 准备中:
	public static final int START_CONNECT_TO_CMCCAUTO = -3;// 开始连接CMCC-AUTO
	public static final int CANCELLED = -4;// 登录已取消
	public static final int ALREADY_LOGIN = 1000;// 已登录
	public static final int NO_PARAM = 999; // 缺少下线参数
	public static int NETWORK_ERROR = 888; // 网络连接失败或不稳定
}
