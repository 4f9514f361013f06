/*
 * Collects the key strings under which the app keeps settings, login and user-profile fields, the
 * chosen city, splash-screen data, theme choices and traffic counters in SharedPreferences, with
 * some default values and literals placed beside them. Code writes an entry with one of these keys
 * and later reads it back with the same key and a fallback, so writer and reader must use the same
 * constant and the same value type. Changing a key's string leaves data saved under the old string
 * unread, and each read then returns its fallback. Not every field is a key: some are colours, a
 * default city code, a comma-separated tab list or default numbers.
 */
package com.cylalix.config;

/*
 * SharedPreferences常量
 */
public class PreferencesConfig {
	
	/**存储服务器所返回的session**/
	public static final String LOG_SESSIONID = "Sessionid";
	/**登陆次数**/
	public static final String USER_LOGIN_NUM = "user_login_num";
	/**Active次数**/	
	public static final String User_Active_num = "user_active";
	/**是否自动登录*/
	public static final String isLogin = "is_login";
	/**用户动态密码是否自动登录*/
	public static final String dynamicAutoLogin = "dynamic_autoLogin";
	/**用户静态密码是否自动登录*/
	public static final String staticAutoLogin = "static_autoLogin";
	
	/** 牌照类型 **/
	public static final String LISENCE_TYPE = "lisence_type";

	/**注册用户基本信息**/
	public static final String USER_Uskid = "user_Uskid";
	public static final String USER_Usk = "user_Usk";	
	public static final String USER_Sqn = "user_Sqn";
	
	public static final String DEVICE_UUID = "deviceid_uuid";


	//外拓数据存储
	public static final String AOI_TOKEN ="aoi_token";
	public static final String CityLetter="cityletter";
	public static final String SWITCHCITY_FPP_TITLE = "fpp_title";
	public static final String PIC_MODEL = "pic_model";
	/**
	 * This key and CityCode below are different strings, as is LOC_CityName beside CityName, so
	 * each value lives in its own entry and writing one leaves the others unchanged.
	 */
	public static final String FPP_CITY_CODE = "fpp_city_code";
	public static final String CityCode="citycode";
	public static final String CityName="cityname";
	public static final String LastGetTime = "lastgettime";
	public static final String LOC_CityName = "loc_cityname";//定位城市名称
	public static final String IsSelectCity="isselected_city";	//是否选过城市
	public static final String IsAddCity ="isadd_city";	
	
	/**城市介绍*/
	public static final String CITY_INTRO = "city_intro";
	/**城市logo*/
	public static final String CITY_LOGO = "city_logo";
	
	/**版本更新判断*/
	public static final String isForceUpdate 			= "is_force_update";
	/**
	 * isForceUpdate above and isForceDownload further down are separate keys, so setting one has
	 * no effect on reads of the other.
	 */
	public static final String clientUrl 			= "client_url";
	public static final String getCitylistVersion		= "getCitylistVersion";	
	/**
	 * The numeric suffix is part of the key; changing it starts from no stored entry, so the flag
	 * reads its fallback again on every device.
	 */
	public static final String IsfirstGuide 			= "IsfirstGuide_102";
	/**检查更新*/
	public static final String CHECK_UPDATE 			= "check_update";
	
	/***
	 * Splash Screen start 
	 * **/
	public static final String SPLASH_SCREEN_ID 			= "splash_screen_id";
	public static final String SPLASH_SCREEN_OLD_ID 		= "splash_screen_old_id";
	public static final String SPLASH_SCREEN_TITLE 			= "splash_screen_title";
	public static final String SPLASH_SCREEN_TIME 			= "splash_screen_time";
	public static final String SPLASH_SCREEN_URL 			= "splash_screen_url";
	public static final String SPLASH_SCREEN_DEFAULT_URL 	= "splash_screen_default_url";
	public static final String SPLASH_SCREEN_LINK_URL 		= "splash_screen_link_url";
	/**
	 * Same string as TrafficStats_statTime further down; within one preferences file the two names
	 * read and write a single entry.
	 */
	public static final String START_TIME					= "start_time";
	/**
	 * Unlike the strings around it, this and the next field are int values paired by name with the
	 * splash keys, not keys themselves.
	 */
	public static final int DEFAULT_SPLASH_SCREEN_ID = 0;
	public static final int DEFAULT_SPLASH_SCREEN_TIME = 1;
	/***
	 * Splash Screen end 
	 * **/
	
	public static final String CHECK_BIND = "check_bind";
	public static final String ISLOADTEM = "0";
	// wap城市 正式发布预加载url
	public static final String OFFICIALLOGO = "officiallogo"; //需要保存线上
	//	默认城市code
	public static final String DEFAULT_Nationwide_CityCode = "440100"; //需要保存线上

	public static final String isProReadData = "is_pro_read_data";	
	/**
	 * An entry here must be read with the type it was written as; for example, getInt on an entry
	 * saved with putString throws ClassCastException.
	 */
	public static final String CACHE_TIS = "cache_tis";
	public static final String CACHE_SIZE = "cache_size";
	/**主题*/
	public static final String THEME_COLOR = "theme_color";
	/**
	 * This and the next field are colour strings in #RRGGBB form, as accepted by Color.parseColor,
	 * rather than preference keys.
	 */
	public static final String THEME_COLOR_DEEP = "#333333";
	public static final String THEME_COLOR_LIGHT ="#FFFFFF";
	public static final String THEME_BG = "theme_bg";
	public static final String THEME_COLOR_VALUE = "theme_color_value";
	/**
	 * Uses its own key, so a value saved under it leaves the THEME_COLOR_VALUE entry unchanged.
	 */
	public static final String THEME_TEMP_COLOR_VALUE = "theme_temp_color_value";
	
	/*城市名称展示页**/
	public static final String City_Bg = "city_bg";
	public static final String City_Fontcolor = "city_fontcolor";	
	public static final String City_Magnetcolor = "city_magnetcolor";
	
	public static final String IsuserAgree = "IsuserAgree";
	public static final String IsShowExitDialog = "isshowexitdialog";	//是否显示退出提示框
	public static final String ISSETTINGBY_USER ="issettingby_user"; 
	
	public static final String PreferredWlanChoiceSize = "PreferredWlanChoiceSize";
	public static final String PreferredWlanChoiceTipsTimes = "PreferredWlanChoiceTipsTimes";
	/**
	 * The stored key has a lower-case a in append, unlike the field name; keys are case-sensitive,
	 * so reads must go through this constant.
	 */
	public static final String PreferredWlanCheckAppendTimes = "PreferredWlanCheckappendTimes";
	
	//流量统计数据
	public static final String TrafficStats_statTime = "start_time";
	public static final String TrafficStats_Pre = "network_pre";
	public static final String TrafficStats_Abs = "network_abs";
	public static final String TrafficStats_Tipstimes = "network_tipstimes";
	/**
	 * These traffic keys share a network_ prefix in their values, while the start time for the
	 * same figures is kept under start_time.
	 */
	public static final String TrafficStats_NetFolw = "network_netflow";
	
	//是否初次登陆
	public static final String isFirstLogin = "is_first_login";

	//是否首次进入首页
	public static final String isFirstMain = "isFirstMain";	
	//是否首次进入菜单
	public static final String isFirstMenu = "isFirstMenu";
	
	//长链接开关
	public static final String COMMITLOG = "commitlog";
	
	//手机号
	public static final String USER_mobnum = "mobnum";
	//区域号
	public static final String USER_areacode = "areacode";
	//用户状态
	public static final String USER_userstatus = "userstatus";
	//用户名称
	public static final String USER_username = "username";
	//通行证
	public static final String USER_passportid = "passportid";
	//邮箱地址
	public static final String USER_mail = "mail";
	//邮箱状态
	public static final String USER_emailStatus = "emailstatus";
	//手机状态
	public static final String USER_phoneStatus = "phonestatus";
	//用户头像地址
	public static final String USER_userlogourl = "userlogourl";
	//性别
	public static final String USER_sex = "sex";
	//生日
	public static final String USER_birthday = "birthday";
	//激活密码
	public static final String USER_passId = "user_passid";
	//登陆账号
	public static final String USER_account = "useraccount";
	//登陆密码
	public static final String USER_password = "userpassword";
	//session
	public static final String USER_usessionid = "usessionid";
	//用户等级
	public static final String USER_CLASS = "user_class";
	//绑定代用手机号
	public static final String USER_YONGGUAN_PHONE = "user_yongguan_phone";
	//其他绑定账号邮箱
	public static final String USER_EMAIL_ADRESS = "user_email_address";
	
	public static final String oldVersion = "old_version";
	/**
	 * Its value, is_first_launcher, differs from IsfirstGuide, isFirstLogin and isFirstMain, so
	 * each first-run flag is tracked on its own.
	 */
	public static final String isFisrtLauncher = "is_first_launcher";
	//用户cas ticket
	public static final String USER_tgc_ticket = "tgc_ticket";
	// 判断今天是否弹提示，断是否充值
	public static final String MSG_NOTICE = "msg_notice";
	
	//是否强制下载
	public static final String isForceDownload = "is_force_download";
	//更新提醒说明
	public static final String CLIENT_UPDATE_DESC = "update_desc";
	//安卓端托管账号字段
	public final static String USER_T_Ticket = "T_Ticket";
	
	//保存到本地的用户个人信息
	public final static String USER_MESSAGE = "my_info_message";
	//是否更新用户信息
	public final static String isUpdateUserInfo = "is_update_userinfo";
	
	//初始化设置的移动客户端类型
	public final static String CMCC_Account = "cmcc_account";			//帐号
	public final static String CMCC_Password = "cmcc_password";		//密码
	public final static String CMCC_IsFirstBind = "cmcc_isfirstbind";	//是否第一次绑定
	public final static String CMCC_IsBind = "cmcc_isbind";			//是否绑定
	public final static String CMCC_IsAutoLogin = "cmcc_isautologin";	//是否自动登录
	
	//是否接受推送
	public static final String IS_ACCEPT_PUSH = "is_accept_push";
	
	/**此处进行设置是否进行配置文件更新*/
	public static final String CHANNEL_CUSTOM = "channel_custom";
	
	//(srcUserId)用户id号
	public static final String USER_UID = "user_uid";
	
	/**底bar提示信息**/
	public static final String notice_12580 = "notice_12580";
	
	/**
	 * 定义默认tab内容
	 */
	public final static String DEFAULT_CHANNEL = "生活,交通,教育, 购物,医疗,旅游,政务,求职";
	
	/**
	 * 闪屏轮播图时间设置
	 */
	public static final String SWICTH_AD_MAIN_TIME = "swicth_ad_main_time";
	/**
	 * 闪屏轮播图时间默认设置
	 */
	public static final int DEFAULT_SWICTH_AD_MAIN_TIME = 5;
	
	/**
	 * 首页公告栏时间设置
	 */
	public static final String SWICTH_NOTICE_TIME = "swicth_notice_time";
	/**
	 * 首页公告栏时间设置
	 */
	public static final int DEFAULT_SWICTH_NOTICE_TIME = 5;
	
	/**
	 * wap页面广告条时间设置
	 */
	public static final String SWICTH_AD_TOP_TIME = "swicth_ad_top_time";
	/**
	 * wap页面广告条时间设置
	 */
	public static final int DEFAULT_SWICTH_AD_TOP_TIME = 5;
	
}
