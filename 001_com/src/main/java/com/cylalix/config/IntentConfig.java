/*
 * Names the keys under which screens pass extras to each other through Intents and Bundles, plus
 * two integer codes for activity requests and results. The sending screen puts a value under one
 * key and the receiving screen reads it back with the same key and must expect the same type; a
 * missing extra reads as null or as the default the reader passes.
 */
package com.cylalix.config;

public class IntentConfig {
	
	public static final String HOME_INDEX = "home_index";
	/**
	 * 城市code
	 */
	public static final String CITYCODE = "city_code";
	
	/**
	 * 城市名字
	 */
	public static final String CITYNAME = "city_name";
	
	public static final String AD_POSITION = "ad_position";
	public static final String AD_ID = "ad_id";
	public static final String COLUMNRESP = "ColumnResp";
	public static final String COLLECT = "collect";
	public static final String ADVERTISSCHEMA = "AdvertisSchema";
	public static final String LETTER = "letter";
	public static final String FPP_ADDRESS = "fpp_address";
	public static final String RegularyCityData = "RegularyCityData";
	public static final String  RESOURCESCHEMA = "resourceschema";
	
	public static final String THEME_PATH = "theme_path";
	public static final String PROVINCE = "province";
	public static final String LAST_JUMP = "last_jump";
	public static final String  Userinfo = "userInfo";
	/**
	 * Has the same value as Userinfo above, so both names address one extra: putting both into one
	 * Intent keeps only the later value, and reading either name returns it.
	 */
	public static final String  Modify_userInfo = "userInfo";
	public static final String UserPromotion = "UserPromotion";
	
	public static final String  HAS_CACHE="has_cache";
	public static final String CLIENTMESSAGESCHEMA = "ClientMessageSchema";
	public static final String MSG_BEAN = "msg_bean";
	
	//正常显示
	public static final String NO_TITLE = "no_title";
	/**
	 * 是否需要顶部自定义的title和关闭按钮
	 */
	public static final String WAP_TITLE = "wap_title";
	public static final String RES_TYPE = "res_type";

	/**手机验证码标志*/
	public static final String  register_ValidateCode = "validateCode";
	public static final String  webviewTitle = "webviewTitle";	
	/**
	 * 快捷方式常量名称 begin
	 */
	public static final String FLAG_WAP_OBJECT = "FLAG_WAP_OBJECT";
	public static final String FLAG_WAP_CATEGORY = "FLAG_WAP_CATEGORY";
	public static final String FLAG_ENTER_IN_FROM_SHORT_CUT = "FLAG_ENTER_IN_FROM_SHORT_CUT";
	public static final String FLAG_RULE = "rule";
	public static final String FLAG_SHORT_CUT_OBJECT = "FLAG_SHORT_CUT_OBJECT";
	/**
	 * 快捷方式常量名称 end
	 */
	public static final int CODE_SELECT_CITY =0x110;
	
	public static final String  CHANGE_CITY = "change_city";
	
	/** 控制右边按钮*/
	public static final String FLAG_SHOW_RIGHT_BTN = "FLAG_SHOW_RIGHT_BTN";
	/**load complete**/
	public static final String LOAD_COMPLETE = "load_complete";
	
	/**
	 * Equals Activity.RESULT_CANCELED, which is also 0, so a result sent with this code cannot be
	 * told apart from a screen that closed without setting a result.
	 */
	public static final int CMCC_BINDACCOUNT_ActivityResult_resultCode = 0;
	
	/**
	 * 动态密码登陆sms过滤关键字
	 * */
	public static final String logindynamicpw_sms_filterstr = "loginvalidateCode";
	
	/** 桌面组件uuid */
	public static final String WIDGET_UUID = "widget_uuid";
}
