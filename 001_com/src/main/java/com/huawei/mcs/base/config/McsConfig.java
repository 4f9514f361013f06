/*
 * Holds the program's runtime settings in one static key/value map: the string constants name the
 * entries, init fills the map with defaults and then overlays one stored config file, and the
 * setters and getters read and change entries afterwards. load picks exactly one of three stored
 * files, preferring mcsConfigSuper, then mcsConfigEx, then mcsConfig, and hands its bytes to
 * ConfigUtil to get a key, decrypt, and parse the XML into the map; save runs the reverse path and
 * always writes mcsConfigSuper. Writing the user token or the OAuth access token also rewrites
 * USER_AUTHOR_KEY, and the user agent string is built the first time it is read. Entries whose
 * keys start with Info_ or Userext_ are gathered by getServInfo and getExtInfo, and
 * cleanUserConfig drops the login keys plus the Userext_ entries. Until init runs the map is
 * empty, so get returns null for every key except the client type and the user agent.
 */
package com.huawei.mcs.base.config;

import android.content.Context;
import android.os.Build;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放参数配置的工具类, 包含四类: 网络地址, 用户信息, 用户属性和客户端配置参数
 */
public final class McsConfig {

	public static final String HICLOUD_GZIP_UPLOAD = "hiCloud_GZip_Upload";			// 上传时是否启用GZip
	public static final String HICLOUD_GZIP_DOWNLOAD = "hiCloud_GZip_Download"; 		// 下载时是否启用GZip
	public static final String HICLOUD_X_USERAGENT = "hiCloud_X_UserAgent";	 	// 用户代理串，包含平台类型、设备型号、操作系统平台、应用的版本号等信息

	public static final String HICLOUD_SERVICE_CHANNEL = "AppChannel";				// ServiceCode对应的渠道号，在向服务请求时使用
	public static final String HICLOUD_SDK_VERSION = "SDKVersion";					// SDK版本号，在向服务请求时使用
	public static final String HICLOUD_SDK_VERSION_FILE = "SDKVersionFILE";			// 文件SDK版本号，在向服务请求时使用
	public static final String HICLOUD_SDK_VERSION_MSG = "SDKVersionMSG";			// 消息SDK版本号，在向服务请求时使用

	public static final String INFO_CYTXL_URL = "Info_cytxlurl";					// 彩云通讯录的网页地址，String
	public static final String INFO_FEEDBACK_URL = "Info_fburl";					// 反馈功能的网页地址，String
	public static final String INFO_MARKET_URL = "Info_marketurl";					// 彩云在应用商店的中的软件网页地址，String

	public static final String CAB_HTTPS_NEED = "cab_https_need";					// 通讯录是否使用HTTPS，默认为true
	public static final String OSE_TATA_HTTPS_NEED = "ose_tata_https_need";			// 运维请求是否使用HTTPS，默认为true

	// 网络功能服务器地址
	public static final String ADDR_RIF = "addr_rif";
	public static final String ADDR_RIF_HTTPS = "addr_rif_https";
	public static final String ADDR_PORTAL = "addr_portal";
	public static final String ADDR_TEP = "addr_tep";
	public static final String ADDR_CABSYNCML = "addr_cabsyncml";
	public static final String ADDR_CAB_HTTP = "addr_cab_http";
	public static final String ADDR_CAB_HTTPS = "addr_cab_https";
	public static final String ADDR_CABGROUP = "addr_cabgroup";
	public static final String ADDR_SVNLIST = "addr_svnlist";
	public static final String ADDR_AP = "addr_ap";
	public static final String ADDR_IMS = "addr_ims";
	public static final String ADDR_ISBO = "addr_isbo";
	public static final String ADDR_AAS = "addr_aas";
	public static final String ADDR_AAS_HTTPS = "addr_aas_https";
	public static final String ADDR_BOSH = "addr_bosh";
	public static final String ADDR_VOIPSTUN = "addr_voipstun";
	public static final String ADDR_XMPP = "addr_xmpp";
	public static final String ADDR_XMPPADAPTOR = "addr_xmppadaptor";
	public static final String ADDR_CHATSIPURI = "addr_chatsipuri";
	public static final String ADDR_SNSCONNECTOR = "addr_snsconnector";
	public static final String ADDR_LIVEUPDATE = "addr_liveupdate";
	public static final String ADDR_CHARGE = "addr_charge";
	public static final String ADDR_INNERIMS = "addr_innerims";
	public static final String ADDR_OAUTH_PORTAL = "addr_oauth_portal";

	// 用户信息
	public static final String USER_ACCOUNT = "user_account";						// 用户账号
	public static final String USER_TOKEN = "user_token";							// 用户的token
	public static final String USER_ACCESS_TOKEN = "userext_accessToken";			// 用户的passID设置tocken
	public static final String USER_TOKEN_EXPIRE = "user_token_expire";				// token过期时间
	public static final String USER_AUTHOR_KEY = "user_author_key";					// 用户的 AUTH KEY
	public static final String USER_SYSID = "user_sysid";							// 用户的 SYSID
	public static final String USER_PINTYPE = "user_pintype";						// 用户的 个人信息 PIN码类型
	public static final String USER_SECURE1 = "user_secure1";						// 用户的 SECURE1
	public static final String USER_SECURE2 = "user_secure2";						// 用户的 SECURE2
	public static final String USER_NDUID = "user_nduid";							// 用户的 支付异网id
	public static final String USER_DEVICEID = "user_deviceid";						// 设备id
	public static final String USER_LOGIN_ID = "user_loginid";						// 登录ID
	public static final String USER_LOGIN_TYPE = "user_logintype";					// 登录帐号类型
	public static final String USER_LOGIN_PASS = "user_loginpass";					// 登录密码
	public static final String USER_PASS_TYPE = "user_passtype";					// 密码类型
	public static final String USER_PASS_SHA = "user_pass_sha";
	public static final String USER_LOGIN_EXTINFO = "user_loginextinfo";			// 登录信息扩展信息
	public static final String USER_LOGIN_NAME = "user_loginname";					// 登陆帐号(用户主动登陆后填入的)
	public static final String USER_LOGIN_SOURCE = "user_loginxsource";				// 用户登录来源
	public static final String USER_TOKEN_OAUTH_ACCESS = "user_token_oauth_access"; // 用户授权访问token
	public static final String USER_TOKEN_OAUTH_REFRESH = "user_token_oauth_refresh";// 用户授权刷新token
	public static final String USER_TOKEN_REFRESH_TIME = "user_token_refresh_time"; // 用户授权刷新token 刷新时间
	public static final String USER_OAUTH_APPID = "user_oauth_appid";				// 用户oautth 获取token使用的appid
	public static final String USER_OAUTH_APPKEY = "user_oauth_appkey";				// 用户oautth 获取token使用的appkey
	public static final String USER_RESULT = "user_result";							// 用户升级结果

	// 用户属性key
	public static final String USER_HTTPS_AUTH = "use_https_auth";
	public static final String USER_HTTPS_ALL = "use_https_all";					// 全部服务器使用https
	public static final String USER_HTTPS_HICLOUD_FILE = "use_https_hicloud_file";	// 文件资产服务器使用https
	public static final String USER_HTTPS_HICLOUD_MSG = "use_https_hicloud_msg";	// 消息资产服务器使用https
	public static final String USER_HTTPS_HICLOUD_SHARE = "use_https_hicloud_share";// 共享资产服务器使用https
	public static final String USER_HTTPS_HICLOUD_TRANS = "use_https_hicloud_trans";// 备份服务器使用https
	public static final String USER_HTTPS_HICLOUD_CONF = "use_https_hicloud_conf";	// 配置服务器使用https
	public static final String USER_HTTPS_HICLOUD_CONTACT = "use_https_hicloud_contact"; // 同步通讯录服务器
	public static final String MCLOUD_LOGIN_CPID = "mcloud_login_cpid";
	
	// 客户端配置参数
	public static final String MCS_HTTP_RETRYCOUNT = "Mcs_Http_RetryCount";			// 网络请求重试次数，int 网络请求失败后重试的次数，会影响请求速度，0表示不重试。
	public static final String MCS_HTTP_RETRYDELAY = "Mcs_Http_RetryDelay";			// 网络请求重试间隔（毫秒），int 网络请求失败后，间隔多长时间后重试
	public static final String MCS_HTTP_RETRYCODE = "Mcs_Http_RetryCode";		// 网络请求可重试错误码，String 网络请求发生指定的错误码（HTTP应答码）时，可以重新尝试，以防偶发失败。多个错误码用逗号隔开。
	public static final String MCS_NETWORK_RETRYCOUNT = "Mcs_Network_RetryCount";	// 网络请求重试次数，int 网络请求失败后重试的次数，会影响请求速度，0表示不重试。
	public static final String MCS_NETWORK_RETRYDELAY = "Mcs_Network_RetryDelay";	// 网络请求重试间隔（毫秒），int 网络请求失败后，间隔多长时间后重试
	public static final String MCS_SERVICE_RETRYCOUNT = "Mcs_Service_RetryCount";	// 服务重试次数，int 服务请求返回异常错误码后重试的次数，会影响请求速度，0表示不重试。
	public static final String MCS_SERVICE_RETRYDELAY = "Mcs_Service_RetryDelay";	// 服务重试间隔（毫秒），int 服务请求返回异常错误码后，间隔多长时间后重试
	public static final String MCS_SERVICE_RETRYCODE = "Mcs_Service_RetryCode";	// 服务可重试错误码，String 服务请求返回指定的错误码时，可以重新尝试，以防偶发失败。多个错误码用逗号隔开。

	public static final String MCS_SDK_VERSION_BASE = "SDKVersionBase";				// 客户端版本的基准版本号
	public static final String MCS_APPLICATION_VERSION = "applicationVersion";		// 客户端版本号，客户端实际版本号，生成UserAgent时使用
	public static final String MCS_APPLICATION_RELEASE = "mcs_application_release";			// 客户端版本类型，生成UserAgent时附加在版本号后
	public static final String MCS_APPLICATION_CLIENTTYPE = "applicationClientType";			// 客户端类型，默认414
	public static final String MCS_APPLICATION_OS = "mcs_application_os";						// 客户端操作系统，与User-Agent含义一致
	public static final String MCS_APPLICATION_DEVICE = "mcs_application_device";				// 客户端设备型号
	public static final String MCS_APPLICATION_PLATFORM = "mcs_application_platform";			// 客户端类型

	public static final String MCS_PROGRESSINTERVAL = "Mcs_ProgressInterval";		// 进度回调的间隔，int 当发生大数据量上传/下载/加密/解密时，会回调应用接口提供进度信息，回调过多可能会影响传输/加密/解密的速度。
	public static final int HICLOUD_PROGRESSINTERVAL_DEF = 1000;					// 进度回调间隔默认值(毫秒)
	public static final String MCS_GZIP_REQUEST = "Mcs_GZip_Request";			// 当未启用GZip功能时，是否在Request上使用GZip
	public static final String MCS_GZIP_RESPONSE = "Mcs_GZip_Response";			// 当未启用GZip功能时，是否在Response上使用GZip
	public static final String MCS_CONFLICTSTATUS_REPORT = "Mcs_ConflictStatus_Report";	// 是否上报冲突状态，int类型，1代表是，0代表否

	public static final String HICLOUD_UPLOAD_EXPIRETIME="hiCloud_Upload_ExpireTime";	//重复上传续存时间，默认7天，int 
	public static final int HICLOUD_UPLOAD_EXPIRETIME_DEF = 7;
	
	public static final String HICLOUD_SYNCACHEOPRETION = "hiCloud_SyncCacheOperation"; //缓存时间外，操作缓存文件的方式，0表示直接读取本地文件，1表示异步同步，2表示同步，默认为0，int
	public static final int HICLOUD_SYNCACHEOPRETION_DEF = 1;
	public static final int HICLOUD_SYNCACHEOPRETION_LOC = 0;
	public static final int HICLOUD_SYNCACHEOPRETION_SYNC = 2;
	public static final String HICLOUD_SYNCCACHETIMEOUT = "hiCloud_SyncCacheTimeout"; 	//缓存时长，单位为秒，默认1分钟，int 
	public static final int HICLOUD_SYNCCACHETIMEOUT_DEF = 60;

	public static final String MCS_REQUEST_SOCKETBUFFER = "Mcs_Request_SocketBuffer"; // Request上传接收缓存的大小,int
	public static final String HICLOUD_FLASHUPLOAD = "hiCloud_flashupload"; //是否开启秒传，默认是开启
	public static final String SMS_BACKUP_BATCH_COUNT = "SmsBackupBatchCount"; //短信备份，批量条数，int
	public static final String HICLOUD_MSG_DELSESSIONMSGS = "HiCloud_Msg_DelSessionMsgs"; //短信删除，每次删除记录数，int 
	public static final String HICLOUD_MSG_DELSESSIONMAX = "HiCloud_Msg_DelSessionMax"; //短信删除，最大记录数，int 
	//===== 增量续传另增参数，开始 ========//
	public static final String HICLOUD_FILETASK_THREADS = "HiCloud_FileTask_Threads"; // 大文件任务并发数
	public static final String HICLOUD_MSG_BACKUP_THREADS = "HiCloudMsgBackupThreads";  //消息后台备份并发数
	public static final String HICLOUD_TRANSTASK_MAXTOTAL = "HiCloud_TransTask_MaxTotal";  //传输任务总数量
	public static final String HICLOUD_TRANSTASK_DELTMPFILE = "HiCloud_TransTask_DelTmpFile";  //传输任务增量上传或下载异常时删除tmp文件,任务直接失败
	public static final String HICLOUD_TRANSTASK_ORDER_START = "HiCloud_TransTask_Order_Start";  //传输任务是否开启有序开始,如果开启有序开始只开启配置的总数
	public static final String HICLOUD_TRANSTASK_ORDER_FAIL = "HiCloud_TransTask_Order_Fail";  //传输任务是否开启有序失败,如果开启有序只失败配置的总数
	public static final String HICLOUD_TRANSTASK_ORDER_PAUSE = "HiCloud_TransTask_Order_Pause";  //传输任务是否开启有序暂停,如果开启有序操作要p配置的总数
	public static final String HICLOUD_TRANSTASK_ORDER_PENDDING = "hicloud_transtask_order_pendding";  //传输任务是否开启增加任务时加入队列
	public static final String HICLOUD_SAFEBOX_TASK_THREADS = "hicloud_safebox_task_threads";
	public static final String NETMONITOR_STABLEDELAY_MOBILE = "NetMonitor_StableDelay_Mobile";  //稳定网络时间，int 网络从断开到不稳定延迟改变的时间
	public static final String NETMONITOR_STABLEDELAY_WIFI = "NetMonitor_StableDelay_WIFI";  //稳定网络时间，int 网络从断开到不稳定延迟改变的时间
	public static final String NETMONITOR_STABLESIGNAL_MOBILE = "NetMonitor_StableSignal_Mobile";  //稳定信号强度值,int 信号强度从不稳定到稳定的阈值
	public static final String NETMONITOR_STABLESIGNAL_WIFI = "NetMonitor_StableSignal_WIFI";  //稳定信号强度值,int 信号强度从不稳定到稳定的阈值
	//===== 增量续传另增参数，结束 ========//
	
    public static final String PROV_CODE="prov_code";
    
    //医院系统地址
    public static final String CONF_CTDACCESSCODE="conf_ctdaccesscode";
    //重点区域后台
    public static final String CONF_IMSUSER="conf_imsuser";
    public static final String CONF_IMSPSW="conf_imspwd";
    public static final String CONF_IMSDOMAIN="conf_imsdomain";
    //svn
    public static final String CONF_SVNUSER="conf_svnuser";
    public static final String CONF_SVNPSW="conf_svnpwd";
    //sms定时和兼容解析 0不开启定时，1开启定时
    public static final String CONF_SMS_SCHEDULE="conf_sms_schedule";
    //sms推广解析未读数
    public static final String CONF_ORDERSTAT="conf_orderstat";
    //popup解析推拉开关
    public static final String CONF_POPUP="conf_popup";
    //sms最大同步条数
    public static final String CONF_SMS_MAXSIZE="conf_sms_maxsize";
    //mms最大同步条数
    public static final String CONF_MMS_MAXSIZE="conf_mms_maxsize";  	
    //email last_sync_day
    public static final String CONF_EMAIL_MAXSIZE="conf_email_maxsize";   
    //推送心跳时间
    public static final String CONF_HBTIME="conf_hbtime";  
    //活动结束时间
    public static final String CONF_ENDDATE="conf_enddate";
    //公钥文件版本
    public static final String CONF_PUBKEY="conf_pubkey";
    public static final String CONF_RVCENABLED="conf_rvcenabled";
    public static final String COM_CONF="ComConf_";
    public static final String COM_CONF_VERSION="ComConf_Version";
    public static final String CONF_SERVER_VER="conf_server_ver";
    public static final String MCLOUD_LOGIN_KEY="mcloud_login_key";
    public static final String SERVER_CERT_CONTENT="server_cert_content";
    public static final String DEVICE_INFO="DEVICE_INFO";
    public static final String SERVER_CERT_NOT_BEFORE="server_cert_not_before";
    
    public static final String NET_PING_ADDR="NET_PING_ADDR";
    public static final String NET_PING_PORT="NET_PING_PORT";
    public static final String NET_PING_MODEL="NET_PING_MODEL";
    
    public static final String NET_DETECT_ADDR="NET_DETECT_ADDR";
    public static final String NET_DETECT_PORT="NET_DETECT_PORT";
    public static final String NET_DETECT_MODEL="NET_DETECT_MODEL";
    public static final String NET_DETECT_URL="NET_DETECT_URL";
    public static final String NET_DETECT_MAGIC="NET_DETECT_MAGIC";
    
    public static final String NET_SNIFFER_ADDR="NET_SNIFFER_ADDR";
    public static final String NET_SNIFFER_PORT="NET_SNIFFER_PORT";
    public static final String NET_SNIFFER_MODEL="NET_SNIFFER_MODEL";
    public static final String NET_SNIFFER_URL="NET_SNIFFER_URL";
    public static final String NET_SNIFFER_MAGIC="NET_SNIFFER_MAGIC";
    
    // 网络状态
    public static final String STATUS_NETWORK_ID = "Status_Network_ID";
    public static final String STATUS_NETWORK_STATE = "Status_Network_State";
    public static final String STATUS_NETWORK_TYPE = "Status_Network_Type";
    
    //redpoint
    public static final String HICLOUD_FILE_EXTINFO="hiCloud_File_ExtInfo";
    
    public static final String HICLOUD_FILEOPRLISTDIRSYNCTYPE="hiCloud_FileOprListDirSyncType";//文件夹类型
  	public static final int HICLOUD_FILEOPRLISTDIRSYNCTYPE_DEF=0;//默认文件夹遍历同步
  	public static final int HICLOUD_FILEOPRLISTDIRSYNCTYPE_ROOT=1;//根文件夹遍历同步
  	public static final String HICLOUD_FILEOPRLISTDIRRATE="hiCloud_FileOprListDirRate";//遍历列表的频率,默认200ms
  	public static final int HICLOUD_FILEOPRLISTDIRRATE_DEF=200;//默认200ms
  	
    /**
     * All reads and writes go through this one static map. Values keep the type they were stored
     * with (Boolean, Integer or String), so get turns them into text with String.valueOf, while
     * getObject returns them as stored.
     */
    private static Map<String, Object> configMap = new HashMap<String, Object>();
    /**
     * Names of the three stored files that load looks for in the app's file list; only the first
     * one found in the order Super, Ex, base is read.
     */
    public static final String CONFIG_XML_NAME = "mcsConfig";
    public static final String CONFIG_EX_XML_NAME = "mcsConfigEx";
    public static final String CONFIG_SUPER_XML_NAME = "mcsConfigSuper";
    private static final String TAG = "McsConfig";
    
    /**
     * Prefix that setDynamicConfig adds and getServInfo filters on, so the Info_ keys declared
     * above are filled through setDynamicConfig with the part after the prefix.
     */
    public static final String INFO = "Info_";
    /**
     * Prefix that getExtInfo matches case-sensitively; USER_EXT_PASSID starts with it, but
     * USER_ACCESS_TOKEN ("userext_accessToken") does not, which is why cleanUserConfig removes
     * that one by name.
     */
    public static final String USER_EXT = "Userext_";
    
    public static final String HICLOUD_USERROOT_ID = "hiCloud_userroot_id";  //用户根目录Id
    public static final String HICLOUD_FOLDER_PRESET_ID="hiCloud_Folder_Preset_ID";//从服务端获取预置文件夹
    
    public static final String USER_EXT_PASSID="Userext_passID";
    
    // 增量续传任务冲突类型： 0覆盖,1抛出异常,2重命名
    public static final String HICLOUD_FILETASK_OVERWRITE = "HiCloud_FileTask_Overwrite";
    public static final String HICLOUD_SAFEBOXTASK_OVERWRITE = "hicloud_safeboxtask_overwrite";
    public static final String HICLOUD_BAKTASK_OVERWRITE = "HiCloud_BakTask_Overwrite";
    public static final String HICLOUD_TIMELINE_BACKUP_PHOTO = "HiCloud_TimeLine_Backup_Photo";
    public static final String HICLOUD_TIMELINE_BACKUP_APP = "HiCloud_TimeLine_Backup_App";
    public static final String HICLOUD_TIMELINE_BACKUP_VIDEO = "HiCloud_TimeLine_Backup_Video";
    public static final String HICLOUD_TIMELINE_RESTORE_PHOTO = "HiCloud_TimeLine_Restore_Photo";
    public static final String HICLOUD_TIMELINE_RESTORE_APP = "HiCloud_TimeLine_Restore_App";
    public static final String HICLOUD_TIMELINE_RESTORE_VIDEO = "HiCloud_TimeLine_Restore_Video";
    public static final String HICLOUD_TRANSTASK_PHOTOQUALITY = "HiCloud_TransTask_PhotoQuality";
    
    public static final String AUTH_AUTOFILL_CHECKVERSION= "autoFillCheckVersion";
	public static final String AUTH_AUTOFILL_ROUTECODE= "autoFillRouteCode";
    
    public static final String HICLOUD_MSG_IGNOREMMS = "HiCloud_Msg_IgnorMMS";
    public static final String HICLOUD_MSG_IGNORDRAF = "HiCloud_Msg_IgnorDraft";
    
    // 冲突状态上报取值
    public static final int HICLOUD_CONFLICTSTATUS_REPORT_YES = 1;
    public static final int HICLOUD_CONFLICTSTATUS_REPORT_NO = 0;
    
    
    public static final String AUTH_TOKEN_TIMEOUT= "Auth_Token_Timeout";
    public static final int AUTH_TOKEN_TIMEOUT_DEF= 600;

	/**
	 * 清空用户信息
	 */
	public static void cleanUserConfig(){

		//清除用户信息
		remove("user_account");
		remove("user_pass_sha");
		remove("user_token");
		remove("userext_accessToken");
		remove("user_token_expire");
		remove("user_author_key");
		remove("user_sysid");
		remove("user_pintype");
		remove("user_secure1");
		remove("user_secure2");
		remove("user_nduid");
		remove("user_deviceid");
		remove("user_loginid");
		remove("user_loginname");
		remove("user_logintype");
		remove("user_loginpass");
		remove("user_passtype");
		remove("user_loginextinfo");
		remove("user_loginxsource");
		remove("user_token_oauth_access");
		remove("user_token_oauth_refresh");
		remove("user_oauth_appid");
		remove("user_oauth_appkey");
		remove("user_token_refresh_time");
		
        // getExtInfo returns a new map, so removing entries from configMap inside this loop does
        // not change the collection being iterated. Only Userext_ entries holding non-empty
        // Strings are found and removed; others with that prefix stay.
        for(Map.Entry<String, String> en: getExtInfo().entrySet()){
        	remove(en.getKey());
        }
	}
	
    /**
     * Two keys get special handling before the plain lookup: the user agent is built on demand,
     * and the client type falls back to "414". Any other key yields null both when it is absent
     * and when it maps to null, otherwise its value as text, so an Integer 1000 comes back as
     * "1000".
     */
    public static String get(String key) {
    	if(StringUtil.equals(key, HICLOUD_X_USERAGENT)){
    		// The user agent is built only when the entry is absent or null, so a value stored
    		// earlier through set is returned unchanged, and a cached string does not follow later
    		// changes to the version, device or platform keys until initUserAgent is called again.
    		if(configMap.get(HICLOUD_X_USERAGENT) == null)
    		initUserAgent();
    		return String.valueOf(configMap.get(key));
    	}else
		if (StringUtil.equals(key, MCS_APPLICATION_CLIENTTYPE)){
			// 先从配置中取
			if (configMap.get(key) == null) {
				// Covers both a missing entry and an explicit null; a non-null value falls through
				// to the generic lookup below. init also stores "414", so this fallback matters
				// before init or after a null is set.
				return "414";
			}
		}
    	
		// containsKey and get are both checked so the caller cannot tell an absent key from one
		// stored as null; both give null.
		if (configMap.containsKey(key)) {
			if (configMap.get(key) == null) {
				return null;
			} else {
				return String.valueOf(configMap.get(key));
			}
		} else {
			return null;
		}
	}
    
    /**
     * The stored value is read as text and passed to Boolean.valueOf, which is true only for
     * "true" in any letter case. An Integer entry such as MCS_CONFLICTSTATUS_REPORT = 1 becomes
     * "1" and so yields false here, not the default; the default applies only when get returns
     * null.
     */
    public static boolean getBoolean(String s, boolean flag)
    {
    	if(get(s)==null)
    		return flag;
        else
            return Boolean.valueOf(get(s));
    }

    /**
     * 返回用户扩展属性
     * @return 非空的字符串类型用户扩展属性
     */
	public static Map<String, String> getExtInfo() {
		// Builds a fresh map each call, so callers may change it without touching configMap.
		Map<String, String> ret = new HashMap<String, String>();
		String key;
		String value;
		for (Map.Entry<String, Object> en : configMap.entrySet()) {
			key = en.getKey();
			// Only String values are taken, so a Userext_ key holding a Boolean or Integer is
			// skipped, and empty strings are skipped by the check below.
			if(key.startsWith(USER_EXT) && en.getValue() instanceof String){
				value = (String) en.getValue();
				if(!StringUtil.isNullOrEmpty(value))
					ret.put(key, value);
			}
			
		}
		return ret;
	}

    /**
     * Returns the stored object without converting it, unlike get.
     */
    public static Object getObject(String key) {
		if (configMap.containsKey(key)) {
			return configMap.get(key);
		} else {
			return null;
		}
	}
    
    public static boolean getObjectConvert(String key, boolean flag) {
    	// The cast requires the entry to be a Boolean or absent; an entry stored as a String
    	// "true", for example through setString, makes the cast throw ClassCastException instead
    	// of returning the default.
    	Boolean b = (Boolean) getObject(key);
    	return b == null ? flag:b;
    }

	/**
	 * 返回服务端动态信息
	 */
	public static Map<String, String> getServInfo() {
		// Same filtering as getExtInfo but on the Info_ prefix: setDynamicConfig("fburl", "x")
		// stores "Info_fburl", which is INFO_FEEDBACK_URL, and it is returned here only while its
		// value is a non-empty String.
		Map<String, String> ret = new HashMap<String, String>();
		String key;
		String value;
		for (Map.Entry<String, Object> en : configMap.entrySet()) {
			key = en.getKey();
			if(key.startsWith(INFO) && en.getValue() instanceof String){
				value = (String) en.getValue();
				if(!StringUtil.isNullOrEmpty(value))
					ret.put(key, value);
			}
		}
		return ret;
	}
    
    /**
     * 初始化
     * @param context 上下文
     */
    public static void init(Context context)
    {
        // Every put in init overwrites any value already in the map, so calling init again resets
        // these keys to their defaults before load runs.
        configMap.put(AUTH_TOKEN_TIMEOUT, AUTH_TOKEN_TIMEOUT_DEF); 
    	
        // Runs before the explicit puts, so the HTTPS flags start as Boolean true.
        setAllHttps();
        configMap.put(HICLOUD_FLASHUPLOAD, true); //默认是进行秒传检测
        configMap.put(MCS_PROGRESSINTERVAL, HICLOUD_PROGRESSINTERVAL_DEF); 
        configMap.put(HICLOUD_GZIP_DOWNLOAD, false); //默认下载不启用GZip
        configMap.put(HICLOUD_GZIP_UPLOAD, true); //默认上传启用GZip
        configMap.put(MCS_GZIP_REQUEST, true);
        configMap.put(MCS_GZIP_RESPONSE, true);
        configMap.put(HICLOUD_FILEOPRLISTDIRSYNCTYPE, HICLOUD_FILEOPRLISTDIRSYNCTYPE_DEF);
        configMap.put(HICLOUD_FILEOPRLISTDIRRATE, HICLOUD_FILEOPRLISTDIRRATE_DEF);
    	configMap.put(HICLOUD_UPLOAD_EXPIRETIME, HICLOUD_UPLOAD_EXPIRETIME_DEF); 
    	// Starts the cache mode at HICLOUD_SYNCACHEOPRETION_LOC (0), not at
    	// HICLOUD_SYNCACHEOPRETION_DEF (1).
    	configMap.put(HICLOUD_SYNCACHEOPRETION, HICLOUD_SYNCACHEOPRETION_LOC); 
    	configMap.put(HICLOUD_SYNCCACHETIMEOUT, HICLOUD_SYNCCACHETIMEOUT_DEF); 
    	configMap.put(MCS_CONFLICTSTATUS_REPORT, HICLOUD_CONFLICTSTATUS_REPORT_YES); 
    	configMap.put(SMS_BACKUP_BATCH_COUNT, 50); 
    	configMap.put(HICLOUD_MSG_DELSESSIONMSGS, 400); 
    	configMap.put(HICLOUD_MSG_DELSESSIONMAX, 50); 
    	configMap.put(NETMONITOR_STABLEDELAY_MOBILE, 2000); 
    	configMap.put(NETMONITOR_STABLEDELAY_WIFI, 2000); 
    	configMap.put(NETMONITOR_STABLESIGNAL_MOBILE, 20); 
    	configMap.put(NETMONITOR_STABLESIGNAL_WIFI, 20); 
    	//传输任务
    	configMap.put(HICLOUD_TRANSTASK_MAXTOTAL, 10); 
    	configMap.put(HICLOUD_TRANSTASK_ORDER_FAIL, true);
    	configMap.put(HICLOUD_TRANSTASK_ORDER_PAUSE, false);
    	configMap.put(HICLOUD_TRANSTASK_ORDER_START, false);
    	configMap.put(HICLOUD_TRANSTASK_ORDER_PENDDING, false);
    	configMap.put(HICLOUD_FILETASK_THREADS, 2);   //	默认使用2个线程处理大文件任务
    	configMap.put(HICLOUD_SAFEBOX_TASK_THREADS, 2);   //	默认使用2个线程处理保险箱任务
    	configMap.put(HICLOUD_TRANSTASK_DELTMPFILE, true); 
    	
    	//网络请求重试
    	configMap.put(MCS_NETWORK_RETRYCOUNT, 3); 
    	configMap.put(MCS_NETWORK_RETRYDELAY, 15000); 
    	configMap.put(MCS_HTTP_RETRYCODE,"");
    	configMap.put(MCS_HTTP_RETRYCOUNT,3); 
    	configMap.put(MCS_HTTP_RETRYDELAY,15000); 

    	//服务响应重试
    	configMap.put(MCS_SERVICE_RETRYCODE,"9400,9402,9404,9406,9138,204029400,204029402,204029404,204029406,204029138"); 
    	configMap.put(MCS_SERVICE_RETRYCOUNT,3); 
    	configMap.put(MCS_SERVICE_RETRYDELAY,15000); 
    	
    	configMap.put(AUTH_AUTOFILL_CHECKVERSION,true);
    	configMap.put(AUTH_AUTOFILL_ROUTECODE,true);
    	
    	configMap.put(HICLOUD_TIMELINE_BACKUP_PHOTO,true);
    	configMap.put(HICLOUD_TIMELINE_BACKUP_APP,true);
    	configMap.put(HICLOUD_TIMELINE_BACKUP_VIDEO,true);
    	configMap.put(HICLOUD_TIMELINE_RESTORE_PHOTO,true);
    	configMap.put(HICLOUD_TIMELINE_RESTORE_APP,true);
    	configMap.put(HICLOUD_TIMELINE_RESTORE_VIDEO,true);
    	
    	configMap.put(MCS_REQUEST_SOCKETBUFFER, 65536);
    	
    	configMap.put(MCLOUD_LOGIN_CPID, 58);
    	
        // These versions are Strings, so get returns them unchanged; initUserAgent reads
        // MCS_APPLICATION_VERSION and MCS_SDK_VERSION_BASE from here.
        configMap.put(HICLOUD_SDK_VERSION, "2.4");
        configMap.put(HICLOUD_SDK_VERSION_FILE, "2.4");
        configMap.put(HICLOUD_SDK_VERSION_MSG, "2.4");
        configMap.put(MCS_SDK_VERSION_BASE, "2.4");
        configMap.put(MCS_APPLICATION_VERSION, "2.4");
        configMap.put(MCS_APPLICATION_CLIENTTYPE, "414");
        
        configMap.put(HICLOUD_MSG_IGNORDRAF,true);
        configMap.put(HICLOUD_MSG_IGNOREMMS,false);
        configMap.put(HICLOUD_FILETASK_OVERWRITE, 0);
        configMap.put(HICLOUD_SAFEBOXTASK_OVERWRITE, 0);
        configMap.put(HICLOUD_BAKTASK_OVERWRITE, 0);
    	
        configMap.put(NET_DETECT_MAGIC, "Mcloud-Mcs");
        configMap.put(NET_SNIFFER_MAGIC, "Mcloud-Mcs");
    	
        // Runs last so whatever the stored file writes into configMap lands on top of the defaults
        // above. load takes its file list from McsRuntime.getContext(), not from the context
        // argument, so McsRuntime must already hold a context.
        load();
    }
    
    /**
     * 生成用户代理串并存入 HICLOUD_X_USERAGENT
     * 格式：{平台类型}|{设备型号}|{操作系统平台}|{应用版本}[-{版本类型}]
     */
    public static void initUserAgent(){
 
    	// With no platform, device or OS keys configured, and Build.MODEL "X1" and RELEASE
    	// "5.1.1", the result is "android|X1|android 5.1.1|2.4" after init; setting
    	// MCS_APPLICATION_RELEASE to "beta" appends "-beta".
    	String deviceType = Build.MODEL;
        if (null == deviceType) deviceType = "";
    	String osInfo = Build.VERSION.RELEASE;
    	//操作系统平台，如android 5.1.1
    	if(null == osInfo){ 
    		osInfo = "";
    	}else{
    		// Prefixes the system release with "android " so the OS part reads like "android
    		// 5.1.1"; a configured MCS_APPLICATION_OS below replaces this whole text.
    		StringBuffer osBuffer = new StringBuffer("android ");
    		osBuffer.append(osInfo);
    		osInfo = osBuffer.toString();
    	}
    		

    	//客户端版本号
         String version = get(MCS_SDK_VERSION_BASE);
    	 // The application version wins over the base version whenever it is non-empty; init sets
    	 // both to "2.4".
    	 String appVersion = get(MCS_APPLICATION_VERSION);
    	 if(!StringUtil.isNullOrEmpty(appVersion)){
       		 version = appVersion;
       	 }
    	 
    	//客户端版本类型
         String release = get(MCS_APPLICATION_RELEASE);
         
    	// 设备型号
    	deviceType = Build.MODEL;
    	if (null == deviceType) deviceType = "";
    	
    	//读取配置的os平台，如果没有则读取系统os
    	String osPlatform = get(MCS_APPLICATION_OS);
    	//invoker配置的操作系统平台信息
    	if(!StringUtil.isNullOrEmpty(osPlatform)){
    		osInfo = osPlatform;
    	}
 
    	//读取配置的device平台，如果没有则读取系统device
    	String configDevice = get(MCS_APPLICATION_DEVICE);
    	//invoker配置的device平台信息
    	if(!StringUtil.isNullOrEmpty(configDevice)){
    		deviceType = configDevice;
    	}
  	 
        //invoker设置平台，默认为android
  		String tgType = "android";
        // Platform, device and OS values each replace the system or default value only when
        // non-empty, so an empty string set by a caller keeps the default.
        String platForm = get(MCS_APPLICATION_PLATFORM); 
        if(!StringUtil.isNullOrEmpty(platForm)){  
            tgType = platForm;
          }
  		StringBuffer xUserAgenBuffInt = new StringBuffer(tgType);
  		//平台类型|设备型号|操作系统平台|应用版本
  		xUserAgenBuffInt.append("|").append(deviceType).append("|").append(osInfo).append("|").append(version);
          //客户端版本类型
  		if(!StringUtil.isNullOrEmpty(release)){
  			// The release suffix is added after the version with a dash and no separator bar, so
  			// it forms part of the last field.
  			xUserAgenBuffInt.append("-").append(release);
  		}
  		
  		String xSDKUserAgen = xUserAgenBuffInt.toString();
  		
  		// Stored as a String so later calls to get return it directly without rebuilding.
  		configMap.put(HICLOUD_X_USERAGENT, xSDKUserAgen);
  		
    }
    

    /**
     * Called from init and from setBoolean; it sets every per-service HTTPS flag plus the contacts
     * and operations flags to true, whatever value the caller passed.
     */
    private static void setAllHttps(){
        configMap.put(USER_HTTPS_AUTH, true);
        configMap.put(USER_HTTPS_HICLOUD_FILE, true);
        configMap.put(USER_HTTPS_HICLOUD_MSG, true);
        configMap.put(USER_HTTPS_HICLOUD_SHARE, true);
        configMap.put(USER_HTTPS_HICLOUD_TRANS, true);
        configMap.put(USER_HTTPS_HICLOUD_CONF, true);
        configMap.put(USER_HTTPS_HICLOUD_CONTACT, true);
        configMap.put(CAB_HTTPS_NEED, true);
        configMap.put(OSE_TATA_HTTPS_NEED, true);
    }


    /**
     * 加载内存配置
     */
    private static void load() {
    	/// 读取文件
        Logger.d(TAG, "BEGIN load");
        // fileList lists the app's private files by bare name, so matching against the three names
        // tells which stored config files exist.
        String[] files = McsRuntime.getContext().fileList();
        
        boolean isExistBase = false;
        boolean isExistEx = false;
        boolean isExistSuper = false;
        
        for(String file : files) {
        	if(CONFIG_XML_NAME.equals(file)) {
        		isExistBase = true;
        	} else if(CONFIG_EX_XML_NAME.equals(file)) {
        		isExistEx = true;
        	} else if(CONFIG_SUPER_XML_NAME.equals(file)) {
        		isExistSuper = true;
        	}
        }
        
        // Only one file is loaded: if mcsConfigSuper exists, mcsConfigEx and mcsConfig are ignored
        // even when present; if none exists, the map keeps only the init defaults.
        if(isExistSuper) {
        	Logger.d(TAG, "start load mcsconfigSuper");
        	loadConfigByType(3);
        	Logger.d(TAG, "end load mcsconfigSuper");
        } else if(isExistEx) {
        	Logger.d(TAG, "start load mcsconfigEx");
        	loadConfigByType(2);
        	Logger.d(TAG, "end load mcsconfigEx");
        } else if(isExistBase) {
        	Logger.d(TAG, "start load mcsconfig");
        	loadConfigByType(1);
        	Logger.d(TAG, "end load mcsconfig");
        }
        
        Logger.d(TAG, "end load");
    }
    
    /**
     * 根据不同的类型来读取mcsConfig文件
     * @param type 1:基础   2：补充  3：特殊
     */
    private static void loadConfigByType(int type) {
    	
    	// The type selects both the file and the key: 1 base, 2 Ex, 3 Super. Each step logs and
    	// returns on failure, leaving configMap as init left it unless writeXml2Map already ran.
    	byte[] data = null;
    	
    	// read data by type
    	try {
			if(type == 1){
				data = ConfigUtil.readFromFile(CONFIG_XML_NAME);
			}else if(type == 2){
				data = ConfigUtil.readFromFile(CONFIG_EX_XML_NAME);
			}else if(type == 3){
				data = ConfigUtil.readFromFile(CONFIG_SUPER_XML_NAME);
			}else{
				// 错误的类型值,不读写文件
			}
		} catch (Exception e) {
			Logger.w(TAG, "get configfailed",e);
			return;
		}
    	
    	/// 解密
    	byte[] key = null;
    	byte[] xml;
		try {
			// The key is fetched per type, so each of the three files must be decrypted with the
			// key of its own type; save encrypts with key type 3 to match the Super file.
			key = ConfigUtil.getKey(type);
		} catch (Exception e) {
			Logger.w(TAG, "get encrypt key failed." , e);
			return;
		}
		
		try {
			// The decrypted bytes are turned into a String with the platform default charset, the
			// same one save uses with getBytes, so text written by save reads back unchanged on
			// the same platform.
			xml = ConfigUtil.aes128decrypt(data, key);
		} catch (Exception e) {
			Logger.w(TAG, "encryptAES failed.",e);
			return;
		}
		
		/// 转换
		try {
			// The last argument is true only for type 1, the base file, and false for the Ex and
			// Super files.
			ConfigUtil.writeXml2Map(configMap,new String(xml),type<2?true:false);
		} catch (Exception e) {
			Logger.w(TAG, "write to map failed.",e);
			return;
		}
    }

    /**
     * 删除指定key值之内存配置
     * @param s 指定移除的值
     */
    public static void remove(String s)
    {
        // Removes the key outright, so afterwards get returns null, while getBoolean and
        // getObjectConvert fall back to their defaults.
        configMap.remove(s);
    }

    /**
     * 保存map对象到指定文件流中(动态配置)
     * @param map map对象
     */
    public static void save(Map<String, String> map) {
    	
    	/// 转化
    	Logger.d(TAG, "BEGIN save");
    	// save only writes the given map to disk; configMap is left unchanged, and the values take
    	// effect only when load reads mcsConfigSuper on a later init. An empty or null XML result
    	// ends the method before any file is touched.
    	String xml = ConfigUtil.map2Xml(map);
    	if(StringUtil.isNullOrEmpty(xml)) {
    		Logger.w(TAG, "data is null or empty.");
    		return;
    	}
    	
    	/// 加密
    	byte[] key;
    	byte[] data;
		try {
			// Key type 3 pairs with mcsConfigSuper, the file load checks first, so after a
			// successful save the next load reads only this file and ignores mcsConfigEx and
			// mcsConfig.
			key = ConfigUtil.getKey(3);
		} catch (Exception e) {
			Logger.w(TAG, "get encrypt key failed.",e);
			return;
		}
		
		try {
			// Uses the platform default charset, matching the new String(xml) call in
			// loadConfigByType.
			data = ConfigUtil.aes128encrypt(xml.getBytes(), key);
		} catch (Exception e) {
			Logger.w(TAG, "encryptAES failed.",e);
			return;
		}

		/// 写文件
		try {
			// Any failure returns after logging; the caller gets no signal.
			ConfigUtil.write2File(data, CONFIG_SUPER_XML_NAME);
		} catch (Exception e) {
			Logger.w(TAG, "write file failed.",e);
			return;
		}
		Logger.d(TAG, "end save");
    }

    
    
    /**
     * 设置内存配置
     * @param key 设置的key值
     * @param value 设置的value值
     */
    public static void set(String key, Object value) {
		// The value is stored first so the get calls below see it. Writing USER_TOKEN builds
		// USER_AUTHOR_KEY as "Basic " plus the result of CommonUtil.getBase64Token(token,
		// account), so USER_ACCOUNT must be set before the token to be used. Writing
		// USER_TOKEN_OAUTH_ACCESS builds "Bearer " plus the access token.
		configMap.put(key, value);
		// Both token kinds write the same USER_AUTHOR_KEY, so whichever was set last decides the
		// Authorization form; an empty token or a null result from getBase64Token leaves the
		// previous key in place.
		if (USER_TOKEN.equals(key)) {
			String token = get(USER_TOKEN);
			if (!StringUtil.isNullOrEmpty(token)) {
				String userName = get(USER_ACCOUNT);// 用户名
				String base64token = CommonUtil.getBase64Token(token, userName);
				if (null != base64token) {
					configMap.put(USER_AUTHOR_KEY, "Basic " + base64token);
					Logger.d(TAG, "USER_AUTHOR_KEY updated");
				}
			}
		} else if(USER_TOKEN_OAUTH_ACCESS.equals(key)) {
			// The access token is read back through get, so any stored type is turned into text
			// before being appended after "Bearer ".
			String access_token = get(USER_TOKEN_OAUTH_ACCESS);
			if (!StringUtil.isNullOrEmpty(access_token)) {
				configMap.put(USER_AUTHOR_KEY, "Bearer " + access_token);
				Logger.d(TAG, "USER_AUTHOR_KEY updated");
			}
		}
    }

    /**
     * 设置内存配置
     * @param key 设置的key值
     * @param value 设置的boolean值
     */
    public static void setBoolean(String key, boolean value) {
		// Any write to USER_HTTPS_ALL, true or false, first turns every per-service HTTPS flag on;
		// the USER_HTTPS_ALL entry itself then holds the passed value.
		if (USER_HTTPS_ALL.equals(key)) {
			setAllHttps();
		}
		configMap.put(key, value);
	}

    /**
     * 写入服务端相关信息
     * @param k key值
     * @param v value值
     */
    public static void setDynamicConfig(String k, String v)
    {
    	// The Info_ prefix is added here, so callers pass the bare name; the key is then visible
    	// to getServInfo while its value is a non-empty String.
    	k = INFO + k;
    	configMap.put(k, v);
    }
    
    /**
     * 设置内存配置
     * @param key 设置的key值
     * @param value 设置的Int值
     */
    public static void setInt(String key, int value) {
		// The value is stored as an Integer, so get returns it as decimal text and getBoolean on
		// it returns false.
		configMap.put(key, value);
	}

    /**
     * 设置内存配置
     * @param key 设置的key值
     * @param value 设置的value值
     */
    public static void setString(String key, String value) {
		// Same token handling as set, but the stored value is always a String, so getObjectConvert
		// on a key written here fails its Boolean cast.
		configMap.put(key, value);
		if (USER_TOKEN.equals(key)) {
			String token = get(USER_TOKEN);
			if (!StringUtil.isNullOrEmpty(token)) {
				String userName = get(USER_ACCOUNT);// 用户名
				String base64token = CommonUtil.getBase64Token(token, userName);
				if (null != base64token) {
					configMap.put(USER_AUTHOR_KEY, "Basic " + base64token);
					Logger.d(TAG, "USER_AUTHOR_KEY updated");
				}
			}
		} else if(USER_TOKEN_OAUTH_ACCESS.equals(key)) {
			String access_token = get(USER_TOKEN_OAUTH_ACCESS);
			if (!StringUtil.isNullOrEmpty(access_token)) {
				configMap.put(USER_AUTHOR_KEY, "Bearer " + access_token);
				Logger.d(TAG, "USER_AUTHOR_KEY updated");
			}
		}
	}
}
