/*
 * Collects the node and key names of the navigation configuration as string constants, nested by
 * node: servers, parameters, client, credential, service number and mobile number. It also has two
 * string helpers. One is a formatter that fills brace placeholders with its arguments in order.
 * The other is a parser that picks one URL out of a {key|url};{key|url} list. Every member is
 * static and nothing here holds state.
 */
package com.obvalin.rongfly.core.modules.login;

import android.text.TextUtils;

import com.obvalin.rongfly.common.RFConfig;

/**
 * 功能描述：导航配置的节点名与键名
 */
public final class NavConfig
{
	/**
	 * Root node name; the nested classes below hold the child node names and the key strings
	 * looked up beneath them.
	 */
	public final static String NODE = "config";

	public static class Servers
	{
		public static final String NODE = "servers";

		// 飞信离线文件服务器地址
		public static final String OFFLINE_FILE_SERVER = "offline-file-server";

		// 飞信图片服务器地址
		public static final String PORTRAIT_URL = "portrait-url";

		// 飞信获取个人的轩周围城市通道地址
		public static final String BESIDE_ADDRESS_URL = "mylife-server-address";

		// 飞信系统表情数据
		public static final String DYNAMIC_EMOTION_URL = "system-emotion-info-url";

		// 飞信天气信息
		public static final String WEATHER_INFO_URL = "weather-info-url";

		// 飞信获取sms code地址
		public static final String GET_SMS_CODE_URL = "get-sms-code-url";
		// 飞信获取sms code 2地址
		public static final String GET_SMS_CODE_2 = "get-sms-code-2-url";

		public static final String GET_BOSSBUDDY_URL = "get-bossbuddy-url";

		// 飞信获取图形码
		public static final String GET_PIC_CODE_URL = "get-pic-code-url";

		// 飞信获取成功反馈服务地址
		public static final String FEEDBACK_ADDRESS_URL = "feedback-address";

		// 飞信检查更新地址
		public static final String CHECK_APP_UPDATE_URL = "check-app-update-url";

		// AMS 最新地址
		public static final String GET_AMS_CONFIG = "get-ams-config";

		public static final String GET_GROUP_PORTRAIT = "get-group-portrait";

		// 飞信批量提交上传组头像
		public static final String MULTIPLE_UPLOAD_GROUPPIC_URL = "multiple-upload-grouppic-url";

		// 飞信批量检查组头像
		public static final String MULTIPLE_CHECK_GROUPPIC_URL = "multiple-check-grouppic-url";

		// 飞信批量下载组头像
		public static final String MULTIPLE_DOWNLOAD_GROUPPIC_URL = "multiple-download-grouppic-url";

		// 物理网络接入们表
		public static final String CARRIER_REGION = "carrier_region";

		// 飞信获取增加联系人通道地址
		public static final String ADD_Recommend_Friends = "add-bossbuddynotify-url";

		// 飞信获取查询通知消息通道地址
		public static final String VIEW_Recommend_Friends = "view-bossbuddynotify-url";

		// 飞信转发开通通道地址
		public static final String OPEN_VIP_URL = "open-vip-url";

		// 飞信检查/上传组头像任务状态
		public static final String MULTIPLE_NCFP_CHECK = RFConfig.NCFP_DOMAIN;
		/**
		 * Both NCFP keys take their value from RFConfig.NCFP_DOMAIN rather than a literal, so
		 * check and upload resolve to the same string.
		 */
		public static final String MULTIPLE_NCFP_UPLOAD = RFConfig.NCFP_DOMAIN;
		
		
		// 查询开通增值服务状态
		public static final String GET_SVC_ORDER_STATUS = "get-svc-order-status";
		
		public static final String DXBD_URL = "dxbd-url";
		
		public static final String VIP_WAP = "vip-wap-address";
		
		public static final String FESION_PAY = "fxshop-url";

		//联通的网上营业厅的地址
		public static final String MOBILE_NO_DIST_CUCC = "mobile-no-dist-cucc";

		//电信的网上营业厅的地址
		public static final String MOBILE_NO_DIST_CT = "mobile-no-dist-ct";

		//移动的网上营业厅的地址
		public static final String MOBILE_NO_DIST = "mobile-no-dist";

		//查询频道入口库验证地址
		public static final String SUB_SERVICE = "sub-service";

		//手机行为日志
		public static final String MOBILE_BEHAVIOR_LOG = "mobile-behavior-url";

		//手机错误日志
		public static final String MOBILE_ERROR_LOG = "mobile-error-url";

		//群聊最大用户数
		public static final String MAX_DISCUSSGROUP_USER_COUNT = "max-discussgroup-user-count";

		//加入讨论组最大的数量
		public static final String MAX_JOIN_DISCUSSGROUP_COUNT = "max-join-discussgroup-count";

		//群发短信的最大收件人的大小
		public static final String BATCH_SMS_MAX_RECEIVERS = "batch-sms-max-receivers";

		//生活服务地
		public static final String NET_SUB_SERVICE = "net-sub-service";

		public static final String CONFIG_MULTIPLE_TURN = "multiple-turn";

		//升级 app5.0 的域名
		public static final String SMART_PHONE_ADAPTER_V5 = "smartphone-adapter-v5";

		public static final String UPLOAD_SHARE_CONTENT = "upload-share-content";
		public static final String CHECK_SHARE_CONTENT = "check-share-content";

		/**
		 * 运营商类型
		 */
		public static final class Isp
		{
			// 中国联通 CUC
			public static final String CUC = "CUC";
			public static final String CEN = "CEN";
			// 中国移动 CMC
			public static final String CMC = "CMC";
			// 中国电信 CTC
			public static final String CTC = "CTC";

		}
	}

	public static final class Attribute
	{
		public static final String KEY = "key";
		public static final String VALUE = "value";
		public static final String VERSION = "version";
		public static final String UID = "uid";
	}

	public static class Parameters
	{
		public final static String NODE = "parameters";

		public final static String MAX_MESSAGE_LENGTH = "max-msg-length";

		public final static String MAX_SHARE_CONTENT_SIZE = "max-share-content-size";

		public final static String MAX_SMS_LENGTH = "max-sms-length";

		public final static String FORBIDDEN_SHARE_CONTENT_TYPE = "forbidden-share-content-type";

		public final static String FORBIDDEN_SHARE_CONTENT_TYPE_SEPARATOR = ";";

	}

	public static class Client
	{
		public final static String NODE = "client";

		public final static String INSTALL_URL = "install-uri";

		public final static String COMPATIBLE = "compatible";

		public final static String HIGHEST = "highest";

		public final static String DESC = "desc";
	}

	public static class Credential
	{
		/**
		 * 参数,用于解密
		 */
		public final static String NODE = "credential";
	}

	public static class ServiceNo
	{
		public final static String NODE = "service-no";
	}

	public static class MobileNo
	{
		public final static String NODE = "mobile-no";

		// 号码分布节点
		public final static String NODE_ITEM = "item";
	}

	/**
	 * Replaces each {...} placeholder with the next argument in turn. The text between the braces
	 * is ignored, so "{1}{0}" still receives args[0] first.
	 */
	public static String format(String format, String... args)
	{
		// The capacity is only a sizing hint; the buffer grows as needed.
		StringBuffer buffer = new StringBuffer(format.length() * 2);
		// first marks the start of the format text not yet copied to the buffer.
		int first = 0;
		for (int i = 0; args != null && i < args.length; i++)
		{
			// Searches resume after the last consumed placeholder. If none is left, this argument
			// is dropped and nothing is appended for it.
			int start = format.indexOf("{", first);
			int end = format.indexOf("}", first);
			if (start >= 0 && end >= 0)
			{
				buffer.append(format.substring(first, start));
				buffer.append(args[i]);
				first = end + 1;
			}
			// The tail after the last placeholder is copied once, on the final argument. Example:
			// format("a{0}b{1}c", "x", "y") appends "a" and "x", then "b" and "y", then "c",
			// giving "axbyc".
			if (i == args.length - 1)
			{
				buffer.append(format.substring(first));
			}
		}
		// With no arguments the format is returned unchanged, braces included. A null format would
		// already have thrown at format.length().
		if (args == null || args.length == 0)
		{
			buffer.append(format);
		}
		return buffer.toString();
	}

	/**
	 * 解析飞信图片服务器地址列表，格式如 {key|url};{key|url}，
	 * 根据传入的 key 如：multic 得到对应的值
	 */
	public static String parseMultiplePicUrl(String keyName, String picUrls)
	{
		// Returns null when either input is empty or no entry matches. Example: key "b" with
		// "{a|u1};{b|u2}" strips the braces to "a|u1;b|u2", splits on ';' into "a|u1" and "b|u2",
		// and returns "u2".
		String url = null;
		if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(picUrls))
			return url;

		picUrls = picUrls.trim();
		picUrls = picUrls.replace("{", "");
		picUrls = picUrls.replace("}", "");
		String[] urls = picUrls.split(";");
		if (urls != null)
		{
			for (String keyStr : urls)
			{
				// The pipe is escaped because split takes a regex. Entries without exactly one '|'
				// are skipped, and the first matching key wins.
				String[] key = keyStr.split("\\|");
				if (key != null && key.length == 2)
				{
					if (keyName.equals(key[0]))
					{
						url = key[1];
						break;
					}
				}
			}
		}

		return url;
	}
}
