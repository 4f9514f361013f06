/*
 * Static helpers that collect device, app and push-channel data for the push SDK, mostly from the
 * host app's manifest meta-data and from values kept through ContentProviderHelp. Most getters
 * cache their result in a private static field and reload only while that field is empty (or 0 for
 * the ints), so a lookup that failed is tried again on the next call. getBaseParams ties them
 * together and fills one request map with the device id, build and version data, network type, app
 * id and key, and the per-channel tokens. The comma-separated "pushWay" entry names the channels
 * whose tokens getDeviceTokens joins and clearTokens blanks.
 */
package cn.evledex.richpush.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import cn.evledex.richpush.Constant;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.contentprovider.ContentProviderHelp;

import com.water.richprocess.CLogUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mi.TokenCodec;

/**
 * 获取一个工具类，用来编写几个方法方便使用
 * 
 */

public class PushUtils {

	/**
	 * Cached device id; empty until getImei fills it, then reused for the rest of the process.
	 */
	private static String imei = "";
	private static String versionCode = "";
	private static Pattern digitPattern = Pattern.compile("[0-9]*");
	/**
	 * 0 means not yet computed; getOsType replaces it with 1, 11 or 12.
	 */
	private static int osType = 0;
	private static String appKey = "";
	private static int sdkVersion = 0;
	private static String appId = "";
	private static String aesKey = "";
	private static String meizuAppId = "";
	private static String mainActivity = "";
	private static String meizuAppKey = "";
	private static String oppoAppKey = "";
	private static String oppoAppSecret = "";
	public static String umengAppKey = "";
	public static String umengMessageSecret = "";
	public static String umengChannel = "";

	public static String getMeizuAppId() {
		if (TextUtils.isEmpty(meizuAppId)) {
			try {
				// 获取appId
				Context context = RichPushManager.getInstance().getApplication();
				// Read as an int, so a missing key gives Bundle.getInt's default of 0, and the
				// cached value becomes "0".
				meizuAppId = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getInt("MEIZU_APP_ID"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return meizuAppId;
	}

	/**
	 * Returns the text "null" when no pushWay entry is stored, whereas getDeviceTokens and
	 * clearTokens default to "".
	 */
	public static String getPushWay() {
		return ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(), "pushWay", "null");
	}

	public static String getMeizuAppKey() {
		if (TextUtils.isEmpty(meizuAppKey)) {
			try {
				// 获取appKey
				Context context = RichPushManager.getInstance().getApplication();
				// String.valueOf turns a missing key (null) into the text "null", which is
				// non-empty and therefore stays cached; a null metaData throws, is caught, and
				// leaves the field empty for a retry.
				meizuAppKey = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("MEIZU_APP_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return meizuAppKey;
	}

	public static String getOppoAppKey() {
		if (TextUtils.isEmpty(oppoAppKey)) {
			try {
				// 获取appKey
				Context context = RichPushManager.getInstance().getApplication();
				oppoAppKey = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("OPPO_APP_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return oppoAppKey;
	}

	public static String getOppoAppSecret() {
		if (TextUtils.isEmpty(oppoAppSecret)) {
			try {
				// 获取appSecret
				Context context = RichPushManager.getInstance().getApplication();
				oppoAppSecret = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("OPPO_APP_Secret"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return oppoAppSecret;
	}

	/**
	 * Resolves the device id in order: cached field, provider entry "stroe_imei", ANDROID_ID, then
	 * a random id, storing each newly chosen value back under that entry.
	 */
	public static String getImei(Context ctx) {
		if (TextUtils.isEmpty(imei)) {
			// Returns "" without caching only when ctx is null while the application exists; in
			// every other case ctx is replaced by the application below.
			if (ctx == null && RichPushManager.getInstance().getApplication() != null) {
				CLogUtil.D("RichPush", "getImei RichPush.getIn().getApp is null");
				return "";
			}

			ctx = RichPushManager.getInstance().getApplication();
			imei = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(), "stroe_imei",
					"");
			Log.e("alex", "imei--->>>" + imei);
			// A stored value that is empty or a single digit repeated (e.g. "000000000000000") is
			// rejected; ANDROID_ID is tried, and the result is stored even if it is still empty or
			// rejected.
			if (TextUtils.isEmpty(imei) || isRepeatedDigits(imei)) {
				try {
					if (TextUtils.isEmpty(imei) || isRepeatedDigits(imei)) {
						imei = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
					}
				} catch (Exception e) {
					CLogUtil.D("FunctionUtils android id  is :" + e.toString());
				}
				ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), "stroe_imei",
						imei);
			}

			// UUID
			if (TextUtils.isEmpty(imei) || isRepeatedDigits(imei)) { // 判断是否为空，是否重复
				// 随机数作为IMEI
				try {
					// A random UUID with its dashes removed (32 hex characters) is passed through
					// TokenCodec.encode; if encoding throws, the raw 32 characters are used
					// instead, and either value is stored so the next uncached read finds it.
					imei = TokenCodec.encode(UUID.randomUUID().toString().replaceAll("-", ""));
				} catch (Exception e) {
					e.printStackTrace();
					imei = UUID.randomUUID().toString().replaceAll("-", "");
				}
				ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), "stroe_imei",
						imei);
			}
		}
		CLogUtil.D("THMTEST", "IMEI->" + imei);
		return imei;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * MIUI返回11，受保护的华为设备返回12，其他返回1
	 * 
	 * @return
	 */
	public static int getOsType() {
		// Computed once per process; MIUI is checked before the Huawei check, so a device matching
		// both reports 11.
		if (osType == 0) {
			if (DeviceUtils2.isMiui()) {
				osType = 11;
			} else if (DeviceUtils2.isHuaweiProtected(RichPushManager.getInstance().getApplication())) {
				osType = 12;
			} else {
				osType = 1;
			}
		}
		return osType;
	}

	public static String getAesKey() {
		// Taken from the RICH_PUSH_APP_SECRET meta-data entry; only whether it is empty is logged,
		// never the value.
		if (TextUtils.isEmpty(aesKey)) {
			try {
				// 获取secret
				Context context = RichPushManager.getInstance().getApplication();
				aesKey = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("RICH_PUSH_APP_SECRET"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CLogUtil.D("sam", "aeskey empty-->" + TextUtils.isEmpty(aesKey));
		return aesKey;
	}

	public static String getMainActivity() {
		if (TextUtils.isEmpty(mainActivity)) {
			try {
				// 获取MainActivity
				Context context = RichPushManager.getInstance().getApplication();
				mainActivity = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("MAIN_ACTIVITY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mainActivity;
	}

	public static String getNetworkType(Context context) {
		// Any connected type other than Wi-Fi reports "GRPS". The result is "" when there is no
		// active or connected network.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected() ? (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "GRPS") : "";
	}

	public static String getPubChannel(Context ctx) {
		return "";
	}

	public static String getUmengAppKey() {
		if (TextUtils.isEmpty(umengAppKey)) {
			try {
				// 获取appKey
				Context context = RichPushManager.getInstance().getApplication();
				// Without String.valueOf, a missing key leaves the field null, which
				// TextUtils.isEmpty treats as empty, so the lookup repeats on every call.
				umengAppKey = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("UMENG_APPKEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return umengAppKey;
	}

	public static String getUmengMessageSecret() {
		if (TextUtils.isEmpty(umengMessageSecret)) {
			try {
				// 获取secret
				Context context = RichPushManager.getInstance().getApplication();
				umengMessageSecret = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("UMENG_MESSAGE_SECRET");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return umengMessageSecret;
	}

	public static String getAppId() {
		if (TextUtils.isEmpty(appId)) {
			try {
				// 获取appId
				Context context = RichPushManager.getInstance().getApplication();
				appId = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("RICH_PUSH_APP_ID"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appId;
	}

	public static String getAppVersion() {
		if (TextUtils.isEmpty(versionCode)) {
			try {
				// Reads the version code of Constant.getPackageName() rather than of the context's
				// own package; on failure it caches "" and so tries again next time.
				PackageInfo packageInfo = RichPushManager.getInstance().getApplication().getPackageManager()
						.getPackageInfo(Constant.getPackageName(), 0);
				versionCode = packageInfo.versionCode + "";
			} catch (Exception e) {
				if (CLogUtil.bDebug) {
					e.printStackTrace();// 调试阶段才打印异常信息
				}
				CLogUtil.D(e.getMessage());
				versionCode = "";
			}
		}

		return versionCode;
	}

	public static String getAppVersionName() {
		String versionName = "";
		// Unlike getAppVersion this is read fresh on every call, giving "" if the lookup throws.
		try {
			PackageInfo packageInfo = RichPushManager.getInstance().getApplication().getPackageManager().getPackageInfo(Constant.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			CLogUtil.E("getVersionName---" + e.toString());
		}

		return versionName;
	}

	public static boolean isSpecialRom() {
		// Same conditions that make getOsType return 11 or 12, but evaluated anew on each call
		// instead of cached.
		return DeviceUtils2.isMiui() || DeviceUtils2.isHuaweiProtected(RichPushManager.getInstance().getApplication());
	}

	public static int getSdkVersion() {
		// 0 serves both as "not loaded" and as Bundle.getInt's default for a missing key, so a
		// missing entry is looked up again on every call.
		if (sdkVersion == 0) {
			try {
				// 获取sdk版本
				Context context = RichPushManager.getInstance().getApplication();
				sdkVersion = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getInt("RICH_PUSH_SDK_VERSION");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdkVersion;
	}

	public static boolean isGeneralRom() {
		return !isSpecialRom();
	}

	public static String getDisplayId() {
		// Build display id read through getSystemProperty, or "" when unavailable.
		return getSystemProperty("ro.build.display.id", "");
	}

	/**
	 * get system property
	 */
	@SuppressWarnings("rawtypes")
	private static String getSystemProperty(String propName, String defaultValue) {
		String value = defaultValue;
		try {
			Class c = SystemProperties.class;
			// SystemProperties.get(String, String) is looked up and called reflectively; it is
			// static, so the receiver passed to invoke is ignored, and any failure yields
			// defaultValue.
			Method get = c.getMethod("get", String.class, String.class);
			value = (String) (get.invoke(c, propName, defaultValue));
		} catch (Exception e) {
			return defaultValue;
		}
		return value;
	}

	public static String getDeviceTokens() {
		String pushWay = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(),
				"pushWay", "");
		String tokens = "";
		if (TextUtils.isEmpty(pushWay)) {
			return tokens;
		}
		// Example: pushWay "a,b" with stored tokens "t1" and "" builds "t1,," in the loop, and the
		// substring below removes only the last comma, giving "t1,", so positions still line up
		// with pushWay.
		String[] pushWays = pushWay.split(",");
		if (pushWays != null && pushWays.length > 0) {
			for (int i = 0; i < pushWays.length; i++) {
				String token = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(),
						pushWays[i], "");
				CLogUtil.D("FunctionUtils", pushWays[i] + " token->" + token);
				tokens = tokens + token + ",";
			}
			CLogUtil.D("FunctionUtils", "tokens->" + tokens);
			tokens = tokens.substring(0, tokens.length() - 1);
		} else {
			// Reached only when pushWay consists solely of commas, such as ",", because split
			// drops trailing empty strings and returns an empty array.
			tokens = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(), pushWay, "");
		}
		return tokens;
	}

	public static String getAppKey() {
		if (TextUtils.isEmpty(appKey)) {
			try {
				// 获取appKey
				Context context = RichPushManager.getInstance().getApplication();
				appKey = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("RICH_PUSH_APP_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appKey;
	}

	public static String getUmengChannel() {
		if (TextUtils.isEmpty(umengChannel)) {
			try {
				// 获取channel
				Context context = RichPushManager.getInstance().getApplication();
				umengChannel = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("UMENG_CHANNEL");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return umengChannel;
	}

	/**
	 * 判断是否为空或重复，true为重复
	 */
	public static boolean isRepeatedDigits(String value) { // 判断是否为空且是否为连续相同的数字
		Pattern pt = Pattern.compile("^[0]*$");
		Matcher mt = pt.matcher(value);

		Pattern pt1 = Pattern.compile("^[1]*$");
		Matcher mt1 = pt1.matcher(value);

		Pattern pt2 = Pattern.compile("^[2]*$");
		Matcher mt2 = pt2.matcher(value);

		Pattern pt3 = Pattern.compile("^[3]*$");
		Matcher mt3 = pt3.matcher(value);

		Pattern pt4 = Pattern.compile("^[4]*$");
		Matcher mt4 = pt4.matcher(value);

		Pattern pt5 = Pattern.compile("^[5]*$");
		Matcher mt5 = pt5.matcher(value);

		Pattern pt6 = Pattern.compile("^[6]*$");
		Matcher mt6 = pt6.matcher(value);

		Pattern pt7 = Pattern.compile("^[7]*$");
		Matcher mt7 = pt7.matcher(value);

		Pattern pt8 = Pattern.compile("^[8]*$");
		Matcher mt8 = pt8.matcher(value);

		Pattern pt9 = Pattern.compile("^[9]*$");
		Matcher mt9 = pt9.matcher(value);

		return mt.find() || mt1.find() || mt2.find() || mt3.find() || mt4.find() || mt5.find() || mt6.find()
				|| mt7.find() || mt8.find() || mt9.find();

	}

	/**
	 * Falls back to RichPushManager's rich key only when the stored account is empty and the
	 * package name equals one specific value.
	 */
	public static String getAccount() {
		String mAccount = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(),
				"account", "");
		if (TextUtils.isEmpty(mAccount)) {
			if ("com.cmi.jegotrip".equals(Constant.getPackageName())) {
				mAccount = RichPushManager.getInstance().getRichKey();
			}
		}
		return mAccount;
	}

	/**
	 * Fills the caller's map in place (or a new one when null) and returns it; with no application
	 * the map comes back unchanged. Fixed keys are overwritten, except "channel", which is kept
	 * when already non-empty.
	 */
	public static HashMap<String, Object> getBaseParams(HashMap<String, Object> params) {
		Application ctx = RichPushManager.getInstance().getApplication();
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		if (ctx == null) {
			CLogUtil.D("RichPush", "getBaseParame context为空");
			return params;
		}
		// yyyyMMddHHmmss gives a 14-digit local timestamp to the second.
		params.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		params.put("imei", getImei(ctx));
		params.put("device_name", getDeviceName());
		params.put("device_brand", Build.BRAND);
		params.put("device_version", Build.HARDWARE);
		params.put("os_type", getOsType() + "");
		params.put("os_version", Build.VERSION.RELEASE);
		params.put("app_version", getAppVersion());
		params.put("app_version_name", getAppVersionName());
		// sdk_version goes in as an Integer while os_type is a String, so readers of the map see
		// both types.
		params.put("sdk_version", getSdkVersion());
		params.put("network_type", getNetworkType(ctx));
		params.put("pub_channel",getPubChannel(ctx));

		// The cast assumes any existing "channel" or "cur_channel" value is a String; another type
		// throws ClassCastException.
		String channel = (String) params.get("channel");
		if (TextUtils.isEmpty(channel)) {
			params.put("channel", getPushWay());
		}

		String curChannel = (String) params.get("cur_channel");
		if (!TextUtils.isEmpty(curChannel)) {
			// Both keys receive the same token, read from the provider entry whose key is the
			// cur_channel value.
			params.put("curToken", PushUtils.getTokenByKey(curChannel));
			params.put("curTokenpublic", PushUtils.getTokenByKey(curChannel));
		} else {
			params.put("curTokenpublic", "");
		}

		params.put("ip", "");
		params.put("mac_addr", "");
		params.put("app_id", getAppId());
		params.put("app_key", getAppKey());
		params.put("device_tokenpublic", getDeviceTokens());
		return params;
	}

	public static String getTokenByKey(String key) {
		return ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(), key, "");
	}

	/**
	 * Resets spLastGetTokenTime to "0", then blanks the token entry of every channel listed in
	 * pushWay; when pushWay is empty only the time is reset.
	 */
	public static void clearTokens() {
		ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), "spLastGetTokenTime",
				"0");
		String pushWay = ContentProviderHelp.getStringProvider(RichPushManager.getInstance().getApplication(),
				"pushWay", "");
		if (TextUtils.isEmpty(pushWay)) {
			return;
		}
		String[] pushWays = pushWay.split(",");
		if (pushWays != null && pushWays.length > 0) {
			for (int i = 0; i < pushWays.length; i++) {
				ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), pushWays[i], "");
			}
		} else {
			ContentProviderHelp.setStringProvider(RichPushManager.getInstance().getApplication(), pushWay, "");
		}
	}

	/**
	 * Looks the resource up by name and type in the context's package; 0 means not found, either
	 * from getIdentifier itself or because the call threw.
	 */
	public static int getResId(Context ctx, String name, String type) {
		// 获取到资源ID
		int resId = 0;
		try {
			resId = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
			CLogUtil.D("notification resId is--->" + resId);
		} catch (Exception e) {
			resId = 0;
		}
		return resId;
	}
}
