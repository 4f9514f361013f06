/*
 * Maps result codes to Chinese user messages in three tables, one each for login, logout and
 * password requests. The static block fills all three once. Constant values and numeric portal
 * codes share each table. Each lookup falls back to that table's -1 entry, so an unknown code
 * still gets a message while -1 stays mapped.
 */
package com.zentezo.g3wlan.client.sdk;

import java.util.HashMap;
import java.util.Map;

class ErrorMessages {
	private static Map<Integer, String> mLoginMessage;
	private static Map<Integer, String> mLogoutMessage;
	private static Map<Integer, String> mApplyPwdMessage;
	static {
		mLoginMessage = new HashMap<Integer, String>();
		mLogoutMessage = new HashMap<Integer, String>();
		mApplyPwdMessage = new HashMap<Integer, String>();

		mLoginMessage.put(Constant.NOT_READY, "未附着到CMCC或CMCC-EDU热点，或WLAN开关未打开");
		mLoginMessage.put(Constant.START_CONNECT_TO_CMCCAUTO, "开始连接CMCC-AUTO");

		mLoginMessage.put(0, "登录成功");
		mLoginMessage.put(-1, "登录失败");
		mLoginMessage.put(Constant.CANCELLED, "登录已取消");
		mLoginMessage.put(1, "用户未注册该业务");
		mLoginMessage.put(2, "用户当前处于非正常状态");
		mLoginMessage.put(3, "用户密码错误");
		mLoginMessage.put(7, "用户IP地址不匹配");
		mLoginMessage.put(8, "AC名称不匹配");
		mLoginMessage.put(15, "用户认证被拒绝");
		mLoginMessage.put(17, "同一用户正在认证中");
		mLoginMessage.put(26, "用户与在线用户名不一致");
		mLoginMessage.put(40, "用户免认证到期或者失败");
		mLoginMessage.put(99, "异常错误，请联系10086");
		mLoginMessage.put(105, "网络异常，请您稍候再试");
		mLoginMessage.put(106, "该账户已在别处登录，了解详情，请您咨询10086");
		mLoginMessage.put(Constant.NETWORK_ERROR, "登录失败！网络连接失败");
		mLoginMessage.put(Constant.ALREADY_LOGIN, "已通过其他方式登录");

		mLogoutMessage.put(Constant.NOT_READY, "未附着到指定SSID的WLAN热点，或WLAN开关未打开");
		mLogoutMessage
				.put(Constant.NO_PARAM, "缺少下线参数，不是通过本应用登录");

		mLogoutMessage.put(0, "下线成功");
		mLogoutMessage.put(-1, "下线失败，建议手动断开CMCC连接,15分钟后将自动下线");
		mLogoutMessage.put(7, "下线失败！用户IP地址不匹配");
		mLogoutMessage.put(9, "下线失败！AC名称不匹配");
		mLogoutMessage.put(11, "下线失败！已经超过剩余时长，自动下线");
		mLogoutMessage.put(18, "下线失败！下线被拒绝");
		mLogoutMessage.put(99, "下线失败！异常错误，请联系10086");
		mLogoutMessage.put(Constant.NETWORK_ERROR, "下线失败！网络连接失败");

		mApplyPwdMessage
				.put(Constant.NOT_READY, "未附着到CMCC热点，或WLAN开关未打开");
		mApplyPwdMessage.put(Constant.ALREADY_LOGIN, "已登录，不能获取动态密码");

		mApplyPwdMessage.put(0, "申请动态密码成功，请查收短信");
		mApplyPwdMessage.put(1, "用户未注册该业务");
		mApplyPwdMessage.put(2, "用户当前处于非正常状态");
		mApplyPwdMessage.put(23, "动态密码申请过于频繁");
		mApplyPwdMessage.put(24, "发送动态密码短信失败");
		mApplyPwdMessage.put(-1, "异常错误，请联系10086");
		mApplyPwdMessage.put(Constant.NETWORK_ERROR, "网络异常，请稍候再试");
	}

	/**
	 * Example: code 3 returns the wrong-password text, while an unmapped code such as 4 returns
	 * the -1 login-failure text.
	 */
	public static String getLoginErrorMessage(int code) {
		String value = mLoginMessage.get(code);
		if (value == null) {
			value = mLoginMessage.get(-1);
		}
		return value;
	}

	/**
	 * An unmapped code falls back to the -1 text, which advises disconnecting by hand.
	 */
	public static String getLogoutErrorMessage(int code) {
		String value = mLogoutMessage.get(code);
		if (value == null) {
			value = mLogoutMessage.get(-1);
		}
		return value;
	}

	/**
	 * ApplyResult also calls this while creating its presets, so code 0 gives the success text
	 * there.
	 */
	public static String getApplyPwdErrorMessage(int code) {
		String value = mApplyPwdMessage.get(code);
		if (value == null) {
			value = mApplyPwdMessage.get(-1);
		}
		return value;
	}
}
