/*
 * Defines the action strings used to send and receive broadcast Intents within the app, plus one
 * platform action. A sender builds an Intent with one of these constants and each receiver
 * registers an IntentFilter naming the same constant, so the string value, not the field name, is
 * what links the two sides. Besides the lower-case com.cylalix forms, TO_SEARCH is written in
 * upper case. SMS_RECEIVER is the Android system action for an incoming text message, not one the
 * app defines. The class holds no state and needs no set-up.
 */
package com.cylalix.config;

/*
 * Broadcast消息常量
 */
public class BroadcastMessageConfig {
	
	/**
	 * 下载完成广播
	 */
	public final static String ACTION_HAS_DOWNLOAD = "com.cylalix.wcity.china.res.has.download";
	
	/**
	 * 定位城市广播
	 */
	public final static String ACTION_LOC = "com.cylalix.wicity.china.morden.loc";
	
	/**
	 * 选择城市后更换广播
	 */
	public final static String ACTION_CHANGE_CITY = "com.cylalix.wcity.china.morden.change.city";	
	
	/**
	 * 失败的城市列表
	 */
	public final static String ACTION_FAIL_CITY = "com.cylalix.wcity.china.morden.fail.city";	
	
	/**
	 * 城市管理刷新的城市列表
	 */
	public final static String ACTION_REFRASH_CITY = "com.cylalix.wcity.china.morden.refrash.city";	

	/**
	 * 返回广告
	 */
	public final static String ACTION_BACK_AD = "com.cylalix.wcity.china.morden.back.ad";	
	
	
	
	/**
	 * 收藏编辑的广播
	 */
	public final static String ACTION_COLLECTION_CHANGE = "com.cylalix.collection.change";
	
	/**
	 * 搜索关键字更改
	 */
	public final static String ACTION_SEARCH_KEYWORD_CHANGE = "com.cylalix.wcity.keyword.chang";
	/**
	 * 切换城市成功
	 */
	public final static String ACTION_CHANGECITY_SUCCESS = "com.cylalix.changcity.success";
	
	/**
	 * 主题变化广播
	 */
	public final static String ACTION_THEME_CHANGE = "com.cylalix.wicity.china.action_theme_change";
	
	/**
	 * Action strings are matched exactly, and the prefixes vary across this class (com.cylalix.wcity,
	 * com.cylalix.wicity.china, com.cylalix.action). Never filter by prefix; use the constant itself on
	 * both the sending and the receiving side.
	 */
	public final static String ACTION_THEME_CHANGE_PARAM = "com.cylalix.wicity.china.action_theme_change_param";
	
	/**
	 * 本地生活频道页刷新的广播
	 */
	public final static String ACTION_MAIN_TAB_CHAGNE = "com.cylalix.wicity.china.main_tabchange";
	
	/**
	 * 设置中推送信息广播
	 */
	public static final String PULL_MESSAGE_DATA = "com.cylalix.wicity.china.pull_message_data";
	
	/**
	 * 登录成功广播
	 */
	public static final String WICITY_LOGIN_SUCCESS = "com.cylalix.wicity.china.wicity_login_success";
	
	/**
	 * 退出登录成功广播
	 */
	public static final String WICITY_LOGOUT_SUCCESS = "com.cylalix.wicity.china.wicity_logout_success";
	
	/**
	 * 栏目切换成功广播
	 */
	public static final String WICITY_CLOUMN_SUCCESS = "com.cylalix.wicity.china.wicity_cloumn_success";
	/**
	 * wap 页面栏目切换栏目
	 */
	public static final String WICITY_CLOUMN_WEB_SUCCESS = "com.cylalix.wicity.china.wicity_cloumn_web_success";
	
	/**
	 * Has no description of its own; its value differs from ACTION_COLLECTION_CHANGE in both
	 * prefix and wording, so a receiver filtering on one of the two never sees Intents sent with
	 * the other.
	 */
	public static final String WICITY_COLLECT_SUCCESS = "com.cylalix.wicity.china.wicity_collect_success";
	
	/**
	 * 设置页面切换城市广播
	 */
	public static final String ACTION_PROVINCE_SELECT = "com.cylalix.wicity.china.action_province_select";
	/**
	 * 城市切换界面选择城市
	 */
	public static final String ACTION_USER_PROVINCE_SELECT = "com.cylalix.wicity.china.action_user_province_select";
	
	/**
	 * 长链接切换城市
	 */
	public static final String ACTION_STREAM_CANCLE = "com.cylalix.wicity.china.action_stream_cancle";
	
	/**
	 * 主页面dialogFragment消失
	 */
	public static final String ACTION_RELOAD_FRAGMENT = "com.cylalix.wicity.china.action_reload_fragment";
	
	/**
	 * Sits with the user-info actions below it, but is a separate string from
	 * ACTION_PROVINCE_SELECT and ACTION_USER_PROVINCE_SELECT, so an Intent sent with this action
	 * does not reach receivers registered for those.
	 */
	public static final String WICITY_USERINFO_CITY = "com.cylalix.wicity.china.wicity_userinfo_city";
	
	/**
	 * 用户信息头像
	 */
	public static final String WICITY_USERINFO_IMAGE = "com.cylalix.wicity.china.wicity_userinfo_image";
	/**
	 * 常用城市选择
	 */
	public static final String ACTION_REGULARY_PROVINCE_SELECT = "com.cylalix.wicity.china.action_regulary_province_select";
	
	/**
	 * 常用城市增加
	 */
	public static final String REQUALARY_CHANGE = "com.cylalix.wicity.china.action_regularycity_change";
	
	/**
	 * 常用城市删除
	 */
	public static final String REQUALARY_DELETE = "com.cylalix.wicity.china.action_regularycity_delete";

	/**
	 * 账号绑定手机号
	 */
	public static final String WICITY_USERINFO_BIND_PHONE = "com.cylalix.wicity.china.wicity_userinfo_bindephone";
	/**
	 * 账号绑定email
	 */
	public static final String WICITY_USERINFO_BIND_EMAIL = "com.cylalix.wicity.china.wicity_userinfo_bindemail";
	/**
	 * 账号绑定用户名
	 */
	public static final String WICITY_USERINFO_BIND_USERNAME = "com.cylalix.wicity.china.wicity_userinfo_bindusername";
	
	/**
	 * 上传头像成功
	 */
	public static final String WICITY_USERINFO_CHANGE_AVATAR = "com.cylalix.wicity.china.wicity_userinfo_chageavatar";
	
	/**
	 * Like every field here it is only an action name; a receiver matched on it gets just the data
	 * the sender attached to that Intent as extras, under keys both sides agree on, such as those
	 * in IntentConfig.
	 */
	public static final String WICITY_START_UPLOADSERVICE = "com.cylalix.wicity.china.wicity_start_uploadservice";
	
	/**
	 * Matching compares the whole value character by character, so the letters inside the string,
	 * such as "cancle", must be kept exactly; referring to this constant on both sides avoids
	 * retyping it.
	 */
	public static final String WICITY_CANCLE_ACCOUNT = "com.cylalix.wicity.china.wicity_cancle_account";

	/**
	 * CMCC登录失败
	 */
	public static final String CMCC_LOGIN_FAIL = "com.cylalix.wicity.china.cmcc_login_fail";

	/**
	 * CMCC登录成功
	 */
	public static final String CMCC_LOGIN_SUCCESS = "com.cylalix.wicity.china.cmcc_login_success";
	
	/**
	 * 消息已读
	 */
	public static final String HAS_READ = "com.cylalix.action.has_read";
	
	
	/**
	 * 切换主页栏
	 */
	public static final String ACTION_CHARGE_CHANGE_TAB = "com.cylalix.action.charge_change";
	
	/**
	 * 绑定卡成功
	 */
	public static final String ACTION_BIND_LICENSE = "com.cylalix.bind.license";
	/**
	 * 首页搜索跳转页
	 */
	public static final String TO_SEARCH = "COM.WHTY.WICITY.TO_SEARCH";
	/**
	 * 牌照变更通知广播
	 */
	public static final String WICITY_VIP_CHANGE = "com.cylalix.wicity.wicity_vip_change";
	/**
	 * 拦截短信广播监听
	 */
	public static final String SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";
}
