package com.obvalin.rongfly.core.modules.login;

/**
 * 类描述：登录状态的枚举
 */
public enum RFLoginStatus
{
	/**
	 * ReLoginHelper starts a new login only from Unknown, Failed or Disconnect.
	 */
	Unknown, // 初始化状态
	Disconnect, // 离线状态
	Logining, // 登录中
	Success, // 登录成功
	Failed, // 登录失败
	kickoff,// 被踢掉
}
