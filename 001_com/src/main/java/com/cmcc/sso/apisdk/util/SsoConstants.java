/*
 * Holds the SDK's shared constants: SIM states, UI message codes, business and SMS-code types,
 * authentication types, result-map keys, login types, service request numbers and flags. Because
 * they sit in an interface, any class can read them by name or by implementing it.
 */
package com.cmcc.sso.apisdk.util;

public interface SsoConstants {

	// local setting
	// 本地存储的appid长度为8位
	int LOCAL_APPID_LENGTH = 8;
	/**
	 * The numbering matches the SIM_STATE_ constants of Android's TelephonyManager, from 0 for
	 * unknown to 8 for a card I/O error, so a value from that API compares directly.
	 */
	int SIM_STATE_UNKNOWN = 0;
	int SIM_STATE_ABSENT = 1;
	int SIM_STATE_PIN_REQUIRED = 2;
	int SIM_STATE_PUK_REQUIRED = 3;
	int SIM_STATE_NETWORK_LOCKED = 4;
	int SIM_STATE_READY = 5;
	int SIM_STATE_NOT_READY = 6;
	int SIM_STATE_PERM_DISABLED = 7;
	int SIM_STATE_CARD_IO_ERROR = 8;

	int MESSAGE_PROGRESS_SHOW = 1;
	int MESSAGE_PROGRESS_CANCEL = 2;
	int MESSAGE_DIALOG_SHOW = 3;
	
	/**
	 * Business types start at "1", while the GET_SMSCODE_ types below start at "0". A register
	 * request is therefore "1" here but "0" there, so the two sets must not be mixed.
	 */
	String BUSI_TYPE_REGISTER = "1";
	String BUSI_TYPE_RESETPWD = "2";
	String BUSI_TYPE_SMSLOGIN = "3";
	
	String PHONE_IMSI = "IMSI";
	
	String SAMSUNG = "samsung";

	// authntype
	short AUTHN_ACCOUNT_SELECTED = 1;
	/**
	 * Authentication types are shorts from 1 to 3: selected account, password and SMS code.
	 */
	short AUTHN_ACCOUNT_PASSWORD = 2;
	short AUTHN_ACCOUNT_SMSCODE = 3;

	// 获取短信验证码
	String GET_SMSCODE_REGISTER = "0"; // 注册
	String GET_SMSCODE_RESETPASSWORD = "1"; // 重置密码
	String GET_SMSCODE_LOGIN = "2"; // SMSCODE登录
	String GET_SMSCODE_OTHER = "99"; // 零散短信验证码

	// 返回document声明常量
	String VALUES_KEY_VERSION_BASE = "resultCode";
	/**
	 * VALUES_KEY_VERSION_BASE above holds the same "resultCode" string, so both names address the
	 * same map entry.
	 */
	String VALUES_KEY_RESULT_CODE = "resultCode";
	String VALUES_KEY_VALIDCODE = "validcode";
	String VALUES_KEY_RESULT_STRING = "resultString";
	String VALUES_KEY_SESSIONID = "sessionid";
	String VALUES_KEY_COMMANDID = "commandid";
	String VALUES_KEY_EPACKAGE = "epackage";
	String VALUES_KEY_ESIGN = "esign";
	String VALUES_KEY_EXPIRETIME = "expiretime";
	String VALUES_KEY_RANDOMSSO = "randomsso";
	String VALUES_KEY_MSISDN = "msisdn";
	String VALUES_KEY_TOKEN = "token";
	String VALUES_KEY_TIMESTAMP = "timestamp";
	String VALUES_KEY_LOGINTYPE = "logintype";
	String VALUES_KEY_PASSID = "passid";
	String VALUES_KEY_VALIDATE = "validate";
	String VALUES_KEY_NONCE = "nonce";
	String VALUES_KEY_BTID = "btid";
	String VALUES_KEY_USERLIST = "userlist";
	String VALUES_KEY_USERNAME = "username";
	String VALUES_KEY_ISDEFAULT = "isdefault";
	String VALUES_KEY_ISMASTERPHONE = "isMasterPhone";
	String VALUES_KEY_SHOW_UNAME = "showuname";
	String VALUES_KEY_LASTUSERNAME = "lastusername";
	String VALUES_KEY_NEWPASSWORD = "newpassword";
	String VALUES_KEY_THIRDCOMMANDID = "thirdcommandid";
	String VALUES_KEY_NEXTCOMMANDID = "nextcommandid";
	String VALUES_KEY_PASSWORD = "password";
	String VALUES_KEY_APPKEY = "appkey";
	String VALUES_KEY_APPID = "appid";
    String VALUES_KEY_PACKAGENAME = "packagename";
	String VALUES_KEY_BUSITYPE = "busitype";
	String VALUES_KEY_AUTHNTYPE = "authntype";
	String VALUES_KEY_REQ_NUMBER = "reqestNumber";
	String VALUES_KEY_ISSIPAPP = "issipapp";
	String VALUES_KEY_ISTEST = "istest";
	String VALUES_KEY_ISDOULSIM = "isDoubleSim";
	String VALUES_KEY_MANUFACTURER = "manufacturer";
	String VALUES_KEY_CONNECTSMSPORT = "connectSmsPort";
	String VALUES_KEY_SIMNO = "simno";
	String VALUES_KEY_SOURCEID = "sourceid";
	String VALUES_KEY_FILEDIR = "filedir";
	String VALUES_KEY_CONNECTURL = "connectUrl";

	String VALUES_KEY_SQN = "sqn";
	
	// 上次检查时间
	String VALUES_KEY_LAST_CHECK_TIME = "lastCheckTime";
	String VALUES_KEY_SDKVERSION = "sdkVersion";
	//检查版本返回参数key
	String VALUES_KEY_NEW_VERSION = "new_version";
	String VALUES_KEY_NEW_URL = "new_url";
	String VALUES_KEY_NEW_HASH = "new_hash";
	 
	// 登录方式
	String LOGIN_TYPE_GBA = "gba";
	String LOGIN_TYPE_WAP = "wap";
	String LOGIN_TYPE_DATASMS = "datasms"; // datasms
	String LOGIN_TYPE_MANNAL = "mannal";
	String LOGIN_TYPE_DEFAULT = "default";

	// 服务请求编号
	int SERVICE_AUTOLOGIN = 1;
	/**
	 * Service numbers are not in declaration order: 16, 18 and 19 are declared after 35, and no
	 * number from 20 to 32 appears here. Check the whole list before adding a new number so that
	 * it stays unique.
	 */
	int SERVICE_CHECKAPPSIGN = 2;
	int SERVICE_GETTOKEN = 3;
	int SERVICE_GETTOKENBYSELECTED = 4;
	int SERVICE_GETTOKENBYPWD = 5;
	int SERVICE_GETTOKENBYSMSCODE = 6;
	int SERVICE_GETACCOUNTLIST = 7;
	int SERVICE_CHANGEACCOUNT = 8;
	int SERVICE_CLEANSSO = 9;
	int SERVICE_REGISTERUSER = 10;
	int SERVICE_RESETPASSWORD = 11;
	int SERVICE_CHANGEPASSWORD = 12;
	int SERVICE_GETSMSCODE = 13;
	int SERVICE_CANCELLOGIN = 14;
	int SERVICE_VALIDATECODE = 15;
	int SERVICE_CHECKSMSCODE = 17;
	int SERVICE_SETCONNECTURL = 33;
	int SERVICE_CHECKCOMPATIBILITY = 34;
	// 检查软件版本
	int SERVICE_CHECK_NEW_VERSION = 35;
	int SERVICE_DATASMSFORSELECT = 16;
	int SERVICE_REGISTERFORRANDOM = 18;
	int SERVICE_RESETPWDFORRANDOM = 19;
	
	// 双卡编号sim1
	int SELECT_SIM_1 = 1;
	// 双卡编号sim2
	int SELECT_SIM_2 = 2;

	// issipapp flag
	String VALUES_ISSIPAPP_TRUE = "2";
	/**
	 * The issipapp flag uses "2" for true and "1" for false, not "1" and "0".
	 */
	String VALUES_ISSIPAPP_FALSE = "1";

	// 最大错误次数
	int MAX_ERROR_COUNT = 5;
}
