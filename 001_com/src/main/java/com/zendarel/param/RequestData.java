/*
 * Gathers device, app, network and locale values through static getters, and packData assembles
 * them into one JSONObject keyed by the KEY_ constants. Calls share three pieces of state. The
 * first is the application Context stored by setContext, which packData needs or it returns null.
 * The second is the cached mUserAgent. The third is the private "android_sdk" SharedPreferences
 * file, where initUserAgent, setUserAgent, initUserAppVer and initOAID write values that
 * getUserAgent, getVersion and getOAID read back. Many getters catch their exceptions, report the
 * message through CatchLog.sendDeviceInfoCatch and fall back to an empty string or a fixed
 * default; two MD5 hex helpers and a stream reader sit alongside.
 */
package com.zendarel.param;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zendarel.MIGUVersion;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without instances and its state is shared across
 * the whole process.
 */
public class RequestData {

	/**
	 * Set by setContext to the application context; packData reads only this field and returns
	 * null while it is unset.
	 */
	private static Context mContext;

	/**
	 * Cached user agent that getDeviceType reads; getUserAgent, initUserAgent and setUserAgent all
	 * overwrite it, so the device type reflects whichever of them ran last.
	 */
	public static String mUserAgent = "";

    private static final String HASH_ALGORITHM_MD5 = "MD5";

	// 设备参数的key
	/**
	 * 使用的协议版本
	 */
	public static final String KEY_PROTOCOL_VER = "X-Protocol-Ver";
	/**
	 * 媒体appid,mig平台申请的应用appkey
	 */
	public static final String KEY_APPID = "appid";
	/**
	 * 设备类型:0:手机,1:平板
	 */
	public static final String KEY_DEVICE_TYPE = "devicetype";
	/**
	 * 操作系统类型 （ "Android"、 "iOS"）
	 */
	public static final String KEY_OS = "os";
	/**
	 * 操作系统版本
	 */
	public static final String KEY_OSV = "osv";
	/**
	 * openudid。
	 */
	public static final String KEY_OPEN_UDID = "openudid";
	/**
	 * Android 设备ID
	 */
	public static final String KEY_ANDROID_ID = "adid";

	/**
	 * getAAID returns the four-letter text "null" rather than a JSON null, so packData always
	 * sends that string under this key.
	 */
	public static final String KEY_AAID = "aaid";

	/**
	 * oaid
	 */
	public static final String KEY_OAID = "oaid";

	/**
	 * 设备IMEI号
	 */
	public static final String KEY_IMEI = "imei";
	/**
	 * iosIDFA
	 */
	public static final String KEY_IDFA = "idfa";
	public static final String KEY_DUID = "duid";
	/**
	 * 应用名称
	 */
	public static final String KEY_APP_NAME = "appname";
	/**
	 * 应用包名
	 */
	public static final String KEY_PKG_NAME = "pkgname";
	/**
	 * 安装包渠道号
	 */
	public static final String KEY_MKT = "mkt";
	/**
	 * 安装包子渠道号
	 */
	public static final String KEY_MKT_SN = "mkt_sn";
	/**
	 * 安装包渠道子分类
	 */
	public static final String KEY_MKT_CAT = "mkt_cat";
	public static final String KEY_MKT_TAG = "mkt_tag";
	/**
	 * 运营商
	 */
	public static final String KEY_OPR = "operator";
	/**
	 * 网络类型
	 */
	public static final String KEY_NET = "net";
	/**
	 * 浏览器UA
	 */
	public static final String KEY_UA = "ua";
	/**
	 * IP
	 */
	public static final String KEY_IP = "ip";
	/**
	 * IP地理信息编码
	 */
	public static final String KEY_GEO = "geo";
	/**
	 * 时间戳
	 */
	public static final String KEY_TS = "ts";
	/**
	 * 屏幕宽度
	 */
	public static final String KEY_DVW = "dvw";
	/**
	 * 屏幕高度
	 */
	public static final String KEY_DVH = "dvh";

	public static final String KEY_DEN = "density";
	/**
	 * 设备朝向:0:竖,1:横
	 */
	public static final String KEY_ORIENTATION = "orientation";
	/**
	 * 设备生产商
	 */
	public static final String KEY_VENDOR = "vendor";
	/**
	 * 设备型号
	 */
	public static final String KEY_MDL = "model";
	/**
	 * 客户端程序版本
	 */
	public static final String KEY_SDK_VER = "version";
	/**
	 * 操作系统本地化语言
	 */
	public static final String KEY_LAN = "lan";
	/**
	 * 设备系统是否解锁，1代表是，0代表否
	 */
	public static final String KEY_BRK = "brk";
	/**
	 * 无线网络名
	 */
	public static final String KEY_SSID = "ssid";
	/**
	 * 广告位id
	 */
	public static final String KEY_AD_UNIT_ID = "adunitid";
	/**
	 * 应用版本号
	 */
	public static final String KEY_APP_VER = "appver";

	/**
	 * 是否开机
	 */
	public static final String KEY_ISBOOT = "isboot";
	public static final String KEY_MAC = "mac";
	
	/**
	 * 是否在充电
	 */
	public static final String KEY_CHARGING = "charging";
	public static final String KEY_JS_CALL_NATIVE = "js_call_native";
	
	
	public static final String KEY_ENCRYPTION = "";
	public static final String KEY_ADW = "adw";
	public static final String KEY_ADH = "adh";

	
	/**
	 * Generate MD5 encoding string
	 */
	public static synchronized String MD5(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM_MD5);
			// Each char is narrowed to its low 8 bits before hashing, so for characters up to
			// U+00FF the digest equals that of their ISO-8859-1 bytes.
			char chars[] = input.toCharArray();
			byte ibytes[] = new byte[chars.length];// ISO-8859-1 for java
			for (int i = 0; i < chars.length; i++) {
				ibytes[i] = (byte) chars[i];
			}
			byte[] digest = md.digest(ibytes);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns the signed byte into 0..255, and values below 16 get a
				// leading zero so every byte yields two hex digits: byte 0x0A gives "0a", and the
				// whole digest gives 32 lowercase hex characters.
				int b = digest[i] & 0xFF;
				if (b < 0x10) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null input, is reported here and ends in an empty string
			// instead of an exception.
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * An exception is reported and leaves the empty string, while a null returned by the settings
	 * lookup is passed back as null.
	 */
	public static String getAndroidID(Context context) {
		// 获取AndroidId
		String ANDROID_ID = "";
		try {
			ANDROID_ID = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		return ANDROID_ID;
	}

	/**
	 * Reads the display label from this package's own ApplicationInfo via loadLabel; only a lookup
	 * failure is caught, giving "".
	 */
	public static String getAppName(Context context) {
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					0);
			appName = ai.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}

		return appName;
	}

	/**
	 * Reads the manifest meta-data entry MIGU_APPKEY_AD, trims it and strips every single quote,
	 * so " 'abc' " becomes "abc".
	 */
	public static String getAppid(Context context) {

		String appKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				Object appKeyObject = appInfo.metaData.get("MIGU_APPKEY_AD");
				// When the meta-data has no such entry the lookup is null and this call throws;
				// the outer catch reports it and "" is returned without the missing-key log below.
				String mAppKey = appKeyObject.toString();
				if (!TextUtils.isEmpty(mAppKey)) {
					appKey = mAppKey.trim();
					if (appKey.contains("'")) {
						appKey = appKey.replace("'", "");
					}
				}
			}
			// Reached with an empty key when the entry exists but is blank or only quotes, e.g.
			// "''" trims and strips to "".
			if (TextUtils.isEmpty(appKey)) {
				CatchLog.sendDeviceInfoCatch(
						"Can not find MIGU_APPKEY_AD meta-data from AndroidManifest.xml.",
						2);
				Logger.e_dev(
						"Ad_Android_SDK",
						"Can not find MIGU_APPKEY_AD meta-data from AndroidManifest.xml.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}

		return appKey;
	}

	// 获取是否充电
	public static String getCharging(Context context) {
		boolean charging = false;
		try {
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Registering a null receiver for the sticky battery broadcast returns the last
			// battery intent without subscribing to further updates.
			Intent batteryStatus = context.registerReceiver(null, filter);
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS,-1);
			// Both charging and full count as charging; a missing status extra yields -1 and so
			// false.
			charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		}catch (Exception e){

			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		// The result is the text "true" or "false", and "false" also when reading fails.
		return charging + "";
	}

	/**
	 * Screen height in pixels from the resources' display metrics, or 0 if they cannot be read.
	 */
	public static int getDVH(Context context) {
		int mDVH = 0;
		try {
			return context.getResources().getDisplayMetrics().heightPixels;
		} catch (Exception e) {
			return mDVH;
		}
	}

	/**
	 * Width counterpart of getDVH with the same 0 fallback.
	 */
	public static int getDVW(Context context) {
		int mDVW = 0;
		try {
			return context.getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
			return mDVW;
		}
	}

	/**
	 * Builds a throwaway WebView just to read its default user agent; failures are printed only,
	 * without a CatchLog report, and "" is returned.
	 */
	public static String getDefaultUserAgent(Context context) {
		String defaultUserAgent = "";
		try {
			defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return defaultUserAgent;
	}

	/**
	 * densityDpi as decimal text, so 480 becomes "480"; unlike the other screen getters it has no
	 * exception fallback.
	 */
	public static String getDensity(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);

	}

	/**
	 * Reads the cached mUserAgent, not the stored preference. An empty agent gives "-1". An
	 * Android agent without "Mobile" gives "1" if isTablet is true, else "0". An Android agent
	 * with "Mobile" gives "0". A non-empty agent lacking "Android" keeps "-1".
	 */
	public static String getDeviceType(Context context) {
		String deviceType = "-1";
		if (TextUtils.isEmpty(mUserAgent)) {
			deviceType = "-1";
			Logger.w_dev("Ad_Android_SDK", "invalid user agent!");
		} else if (!mUserAgent.contains("Mobile") && mUserAgent.contains("Android")) {
			if (isTablet(context)) {
				deviceType = "1";
			} else {
				deviceType = "0";
			}
		} else if (mUserAgent.contains("Mobile") && mUserAgent.contains("Android")) {
			deviceType = "0";
		}
		return deviceType;

	}

	/**
	 * Any exception from the telephony call, such as a missing phone-state permission, is
	 * reported; that case and a null or empty id both end as "".
	 */
	public static String getIMEI(Context context) {
		String IMEI = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}

		// 获取不到IMEI时返回空字符串
		if (TextUtils.isEmpty(IMEI)) {
			IMEI = "";
		}
		return IMEI;

	}

	/**
	 * Joins language and country with a hyphen, e.g. "zh-CN"; a locale with no country gives a
	 * trailing hyphen such as "en-".
	 */
	public static String getLan(Context context){
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		Locale locale = config.locale;
		if (locale != null) {
			return locale.getLanguage() + "-" + locale.getCountry();
		} else {
			return "";
		}
	}
		public static String getMDL() {
		return Build.MODEL;

	}

	public static String getMFR(Context context) {
		return Build.MANUFACTURER;

	}

	/**
	 * Maps the class string from NetworkUtil.getNetworkClass to codes, checked in this order:
	 * containing "wifi" gives "2", "2g" gives "4", "3g" gives "5", "4g" gives "6". No active
	 * network, a null context, an unmatched string or an exception all give "0". packData sends
	 * this value under net.
	 */
	public static String getNetClass(Context context) {
			try {
				String networkClass = "";
				if (context != null) {
					ConnectivityManager connectivity = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = connectivity.getActiveNetworkInfo();
					if (info == null) {
						return "0";
					}
					networkClass = NetworkUtil.getNetworkClass(context, info);
				}
				if (networkClass.contains("wifi")) {
					return "2";
				} else if (networkClass.contains("2g")) {
					return "4";
				} else if (networkClass.contains("3g")) {
					return "5";
				} else if (networkClass.contains("4g")) {
					return "6";
				}
			} catch (Exception e) {
				CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
			}
		return "0";
	}

	/**
	 * Returns 1 for an ethernet connection and 2 for Wi-Fi; no active network, an unavailable one
	 * or any other type gives 0.
	 */
	private static int getNetMode(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info == null) {
			return 0;
		}

		if (!info.isAvailable()) {
			return 0;
		}

		if (info.getType() == ConnectivityManager.TYPE_ETHERNET)
			return 1;
		else if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return 2;
		return 0;
	}

	/**
	 * Works like getNetClass but is fed by NetworkUtil.getNetType, and it also maps "cmnet" or
	 * "cmwap" to "4" and "ctnet" or "ctwap" to "5". A null context keeps the "0" default, which
	 * matches no token and returns "0".
	 */
	public static String getNetType(Context context) {
		String net_statu_net = "0";
		try {
			if (context != null) {
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info == null) {
					return "0";
				}
				net_statu_net = NetworkUtil.getNetType(context, info);
			}
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
			return "0";
		}
		try {
			if (net_statu_net.contains("wifi")) {
				return "2";
			} else if (net_statu_net.contains("2g") || net_statu_net.contains("cmnet") || net_statu_net.contains("cmwap")) {
				return "4";
			} else if (net_statu_net.contains("3g") || net_statu_net.contains("ctnet") || net_statu_net.contains("ctwap")) {
				return "5";
			} else if (net_statu_net.contains("4g")) {
				return "6";
			} else {
				return "0";
			}
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		return net_statu_net;
	}

	/**
	 * Returns the value last stored by initOAID in the "android_sdk" preferences, or "" if none
	 * was stored.
	 */
	public static String getOAID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("android_sdk", context.MODE_PRIVATE);
		return preferences.getString(KEY_OAID, "");
	}

	// 获取运营商
	public static String getOPR(Context context) {
		// Both the operator name and its numeric code are read. An empty name leaves "" whatever
		// the code, and a null code becomes "" so the contains checks cannot throw.
		String carriers = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getNetworkOperatorName();
			String code = telephonyManager.getNetworkOperator();
			if (code == null) {
				code = "";
			}
			if (!TextUtils.isEmpty(operator)) {
				// Codes are matched with contains against the operator's numeric code and mapped
				// to fixed labels. Any other non-empty name is passed through as it is.
				if (code.contains("46000") || code.contains("46002") || code.contains("46007")) {
					carriers = "CHINA MOBILE";
				} else if (code.contains("46001")) {
					carriers = "China Unicom";
				} else if (code.contains("46003")) {
					carriers = "China Telecom";
				} else {
					carriers = operator;
				}
			}
		} catch (Exception e) {
			Logger.d("Ad_Android_SDK", "Get carrier failed. ", e);
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		return carriers;
	}

	public static String getOSV() {
		return Build.VERSION.RELEASE;

	}

	/**
	 * Anything other than portrait, including an undefined orientation, is reported as "1".
	 */
	public static String getOrientation(Context context) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// "Portrait"
			return "0";
		} else {
			// "Landscape"
			return "1";
		}

	}
	public static String getPackageName(Context context) {
		String pkgName = "";
		try {
			pkgName = context.getPackageName();
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		return pkgName;

	}

	/**
	 * WifiInfo.getSSID can wrap the name in double quotes, which are stripped below, so
	 * "\"Office\"" becomes "Office". No Wi-Fi manager, no connection info or a failure leaves "".
	 */
	public static String getSSID(Context context) {

		String ssid = "";
		String s = "";
		try {
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			if (wifiMgr != null) {
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				if (wifiInfo != null) {
					ssid = wifiInfo.getSSID();
				}
			}
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}

		try {
			if (TextUtils.isEmpty(ssid)) {
				return s;
			}
			// 去除ssid中的双引号
			s = ssid.replaceAll("\"", "");
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
		return s;

	}

	public static String getSdkVersion() {
		return MIGUVersion.getVersion();

	}

	/**
	 * Milliseconds since the epoch; packData stores it as a number, not text.
	 */
	public static long getTS() {
		return System.currentTimeMillis();

	}

	/**
	 * A version stored by initUserAppVer takes priority over the package versionName. The initial
	 * "1.0" is replaced by the preference default "", so "1.0" comes back only when an exception
	 * is thrown.
	 */
	public static String getVersion(Context context) {
		String versionName = "1.0";
		try {
			SharedPreferences mSharedPreferences = context.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
			versionName = mSharedPreferences.getString("appVer", "");
			if (TextUtils.isEmpty(versionName)) {
				versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
		} catch (Exception e) {
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
			e.printStackTrace();
			versionName = "1.0";
		}
		return versionName;

	}

	/**
	 * Masks screenLayout down to its size class and treats large and xlarge as tablets; small and
	 * normal screens, or a failure, give false.
	 */
	public static boolean isTablet(Context context) {
        boolean isTablet = false;
        try{
            isTablet = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }catch (Exception e){
            CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
        }
		return isTablet;
	}

	/**
	 * Hashes the bytes from the platform default charset, unlike MD5, which narrows chars. Each
	 * byte is split into nibbles: 0xFA gives (b>>4)&0xf = 15, "f", and b&0xf = 10, "a". It returns
	 * null only when MD5 is unavailable.
	 */
	public static String md5(String string) {

        // 获得MessageDigest对象
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
            return null;
        }
        // 使用指定的字节更新摘要
        digest.update(string.getBytes());
        // 获得密文
        byte[] bytes = digest.digest();
        // 把密文转换成十六进制的字符串形式
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }

    public static JSONObject packData() {
		JSONObject json = null;
		// With no context from setContext, the message is printed and reported and null is
		// returned.
		if (mContext == null){
			try {
				throw new Exception("Ad_Android_SDK context is null");
			}catch (Exception e){
				e.printStackTrace();
				CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
			}
			return null;
		}
		try {
			json = new JSONObject();
			json.put(KEY_PROTOCOL_VER,RequestData.getProtocolVersion());
			// setOptionParam drops empty values, so ip, whose getter returns "", is never added.
			// The device type reads mUserAgent before the ua line below refreshes it from
			// preferences, so it sees whatever an earlier call cached.
			RequestData.setOptionParam(json, KEY_DEVICE_TYPE, RequestData.getDeviceType(mContext));
			json.put(KEY_OS, RequestData.getOS());
			json.put(KEY_OSV, RequestData.getOSV());
			json.put(KEY_OPEN_UDID, RequestData.getOpenUDID(mContext));
			json.put(KEY_ANDROID_ID, RequestData.getAndroidID(mContext));
			json.put(KEY_OAID,RequestData.getOAID(mContext));
			json.put(KEY_IMEI, RequestData.getIMEI(mContext));
			json.put(KEY_IDFA, RequestData.getIDFA(mContext));
			json.put(KEY_AAID, RequestData.getAAID(mContext));
			json.put(KEY_DUID, RequestData.getDUID());
			json.put(KEY_APP_NAME, RequestData.getAppName(mContext));
			json.put(KEY_PKG_NAME,RequestData.getPackageName(mContext));
			json.put(KEY_MKT, RequestData.getMKT(mContext));
			json.put(KEY_MKT_SN, RequestData.getMKTApp(mContext));
			json.put(KEY_MKT_CAT, RequestData.getMKTCat(mContext));
			json.put(KEY_MKT_TAG, RequestData.getMKTTag(mContext));
			json.put(KEY_OPR, RequestData.getOPR(mContext));
			json.put(KEY_NET, RequestData.getNetClass(mContext));
			json.put(KEY_UA,RequestData.getUserAgent(mContext));
			RequestData.setOptionParam(json, KEY_IP, RequestData.getIP(mContext));
			json.put(KEY_TS, RequestData.getTS());
			// Width and height are stored as strings, unlike ts.
			json.put(KEY_DVW, String.valueOf(RequestData.getDVW(mContext)));
			json.put(KEY_DVH, String.valueOf(RequestData.getDVH(mContext)));
			json.put(KEY_DEN, RequestData.getDensity(mContext));
			json.put(KEY_ORIENTATION, RequestData.getOrientation(mContext));
			json.put(KEY_VENDOR, RequestData.getMFR(mContext));
			json.put(KEY_MDL, RequestData.getMDL());
			json.put(KEY_SDK_VER, RequestData.getSdkVersion());
			json.put(KEY_LAN, RequestData.getLan(mContext));
			json.put(KEY_BRK, RequestData.getBreak(mContext));
			json.put(KEY_SSID,RequestData.getSSID(mContext));
			json.put(KEY_APP_VER, RequestData.getVersion(mContext));
		} catch (Exception e) {
			// A failing put keeps the keys added so far, and that partial object is still
			// returned.
			e.printStackTrace();
			Logger.e("Ad_Android_SDK", e.getMessage());
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}

		return json;
	}


	/**
	 * Decodes with the platform default charset in 2048-char chunks until read returns -1. The
	 * stream is not closed here, so the caller still owns it.
	 */
	public static String readStreamToString(InputStream is) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(is);
		InputStreamReader reader = new InputStreamReader(bis);
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[2048];
		int len = 0;
		while ((len = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, len);
		}
		return sb.toString();
	}

	/**
	 * Must run before packData; a null argument throws here, because getApplicationContext is
	 * called on it.
	 */
	public static final void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Null or empty values are skipped, so the key is left out of the JSON rather than sent with
	 * an empty string.
	 */
	private static void setOptionParam(JSONObject json, String key, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		} else {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
				e.printStackTrace();
			}
		}
	}

	public static String getAAID(Context context) {
		return "null";
	}

	public static String getBreak(Context context) {
		return "";
	}

	public static String getDUID() {
		return "";
	}

	public static String getIDFA(Context context) {
		return "";
	}

	public static String getIP(Context context) {
		return "";
	}

	public static String getMKT(Context context) {
		return "2";
	}

	public static String getMKTApp(Context context) {
		return "";
	}

	public static String getMKTCat(Context context) {
		return "";
	}

	public static String getMKTTag(Context context) {
		return "";
	}

	public static String getOS() {
		return "Android";
	}

	public static String getOpenUDID(Context context) {
		return "";
	}

	public static String getPosition(Context context) {
		return "loc";

	}

	/**
	 * Sent by packData under X-Protocol-Ver.
	 */
	public static String getProtocolVersion() {
		return "2.1";
	}

	/**
	 * Reads the stored user agent and also overwrites the mUserAgent cache, so when nothing is
	 * stored the cache is reset to "".
	 */
	public static String getUserAgent(Context paramContext) {
		SharedPreferences mSharedPreferences = paramContext.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
		mUserAgent = mSharedPreferences.getString("useragent", "");
		return mUserAgent;
	}

	/**
	 * Always takes the WebView default and writes it with commit, which blocks until the
	 * preference is on disk. If the WebView cannot be built, the failure is reported and the cache
	 * keeps its old value.
	 */
	public static final void initUserAgent(Context context) {
		try {
			long start = System.currentTimeMillis();
			mUserAgent = new WebView(context).getSettings().getUserAgentString();
			SharedPreferences mSharedPreferences = context.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putString("useragent", mUserAgent);
			mEditor.commit();
		}catch (Exception e){
			e.printStackTrace();
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
	}

	/**
	 * Stores a version that getVersion prefers over the package versionName; commit writes
	 * synchronously.
	 */
	public static final void initUserAppVer(Context context,String appVer) {
		try {
			SharedPreferences mSharedPreferences = context.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putString("appVer",appVer);
			mEditor.commit();
		}catch (Exception e){
			e.printStackTrace();
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
	}
	/**
	 * Stores under the oaid key the value that getOAID later returns.
	 */
	public static void initOAID(Context context,String oaid) {
		try {
			SharedPreferences mSharedPreferences = context.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putString(KEY_OAID, oaid);
			mEditor.commit();
		}catch (Exception e){
			e.printStackTrace();
			CatchLog.sendDeviceInfoCatch(e.getMessage(), 1);
		}
	}

	/**
	 * An empty argument falls back to the WebView default. The cache updates at once, while apply
	 * writes to disk in the background. Unlike initUserAgent, a WebView failure here is not caught
	 * and reaches the caller.
	 */
	public static void setUserAgent(Context paramContext, String useragent) {
		if (TextUtils.isEmpty(useragent)){
			useragent = new WebView(paramContext).getSettings().getUserAgentString();
		}
		mUserAgent = useragent;
		SharedPreferences mSharedPreferences = paramContext.getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("useragent", mUserAgent);
		mEditor.apply();
	}



}
