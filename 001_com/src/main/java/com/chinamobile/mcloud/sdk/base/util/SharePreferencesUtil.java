/*
 * Stores and reads app settings in one private SharedPreferences file, reached through a passed
 * Context or the global context of CloudSdkApplication. Writes go through the add overloads, which
 * pick the typed put for the value, commit synchronously and return whether the commit succeeded;
 * the put helpers discard that result. Reads return the given default when no context is
 * available. Objects are kept as JSON strings via Gson. The encryption lookups try an encrypted
 * key first and fall back to the plain key.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * SharedPreferences 工具类
 * 
 * key 需要根据情况前面拼写用户账号或用户名，来区分不同用户
 * 
 */
@NBSInstrumented
public class SharePreferencesUtil {

	/**
	 * A value of any other type, or null, matches no branch, yet the empty edit is still committed
	 * and its result returned; an empty key or missing preferences gives false without writing.
	 */
	public static boolean add(Context context, String key, Object value) {
		if (context == null) {
			return false;
		}
		boolean result = false;
		SharedPreferences preferences = getSharePreferences(context);
		if (!TextUtils.isEmpty(key) && preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			}
			result = editor.commit();
		}
		return result;
	}

	public static boolean add(Context context, String key, Set<String> value) {
		boolean result = false;
		SharedPreferences preferences = getSharePreferences(context);
		// A null or empty set is refused rather than stored, so it cannot clear a key; remove does
		// that.
		if (!TextUtils.isEmpty(key) && value != null && !value.isEmpty()
				&& preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putStringSet(key, value);
			result = editor.commit();
		}
		return result;
	}

	public static boolean getBoolean(String key, boolean defValue) {
		boolean result = defValue;
		SharedPreferences preferences = getSharePreferences();
		if (preferences != null) {
			result = preferences.getBoolean(key, defValue);
		}
		return result;
	}

	public static int getInt(String key, int defValue) {
		int result = defValue;
		SharedPreferences preferences = getSharePreferences();
		if (preferences != null) {
			result = preferences.getInt(key, defValue);
		}
		return result;
	}

	public static void putInt(final String key, final int value) {
		add(getGlobalContext(), key, value);
	}

	public static void putBoolean(final String key, final boolean value) {
		add(getGlobalContext(), key, value);
	}

	public static boolean remove(String key) {
		return remove(getGlobalContext(), key);
	}

	// 取得sharedPreferences
	private static SharedPreferences getSharePreferences() {
		// Every getter and put helper without a Context resolves the global context here, so
		// CloudSdkApplication must be set up before they are called.
		return getSharePreferences(getGlobalContext());
	}

	public static SharedPreferences getSharePreferences(Context context) {
		if (context == null) {
			return null;
		}
		// All keys share this one file, which is why the class comment asks callers to prefix
		// account or user names to keep users apart.
		return context.getSharedPreferences("china_mobile_share_preferences_default",
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharePreferences(Context context,
			String name) {
		if (context != null && !TextUtils.isEmpty(name)) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
		return null;
	}

	public static String getString(String key, String defValue) {
		String result = defValue;
		SharedPreferences preferences = getSharePreferences();
		if (preferences != null) {
			result = preferences.getString(key, defValue);
		}
		return result;
	}

	public static Long getLong(String key, Long defValue) {
		Long result = defValue;
		SharedPreferences preferences = getSharePreferences();
		if (preferences == null)
			return result;

		// defValue is unboxed here, so it must not be null when preferences are available.
		result = preferences.getLong(key, defValue);

		return result;
	}

	/**
	 * 需要区分不同的账号
	 */
	public static long getEncryptionLong(String accountKey, String key, Long defValue) {
		// Looks up accountKey plus the encrypted key first; only when that returns exactly
		// defValue is accountKey plus the plain key tried, so a stored value equal to the default
		// also triggers the fallback.
		String encryptKey = CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", key);
		long result = getLong(accountKey + encryptKey, defValue);
		if (result == defValue)
			result = getLong(accountKey+key, defValue);
		return result;
	}

	public static long getEncryptionLong2(Context context, String key, Long defValue) {
		if (context == null || key == null)
			return defValue;

		// The encrypted key is read without any account prefix, while the fallback prefixes the
		// current user's account; the context is only checked for null.
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String encryptKey = CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", key);
		long result = getLong(encryptKey, defValue);
		if (result == defValue)
			result = getLong(userInfo.getAccount()+key, defValue);
		return result;
	}

	public static boolean remove(Context context, String key) {
		boolean result = false;
		SharedPreferences preferences = getSharePreferences(context);
		if (!TextUtils.isEmpty(key) && preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove(key);
			result = editor.commit();
		}
		return result;
	}

	public static void putObject(String key, Object object) {
		// The object is serialised to JSON through the instrumentation wrapper around Gson and
		// stored as a plain string under the key.
		String strObject = NBSGsonInstrumentation.toJson(new Gson(), object);
		putString(key, strObject);
	}

	public static <T> T getObject(String key, Class<T> classOfT) {
		T t = null;
		// A missing key yields an empty string, and any parse failure is caught and reported as
		// null.
		String sValue = getString(key, "");
		try {
			t = NBSGsonInstrumentation.fromJson(new Gson(), sValue, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T> T getListType(String key, Type classOfT) {
		T t = null;
		String sValue = getString(key, "");
		try {
			// Takes a full Type so generic collections can be rebuilt, for example a list type
			// built with a Gson TypeToken.
			t = NBSGsonInstrumentation.fromJson(new Gson(), sValue, classOfT);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static void putLong(String key, Long value) {
		add(getGlobalContext(), key, value);
	}

	public static void putString(String key, String value) {
		add(getGlobalContext(), key, value);
	}

	private static Context getGlobalContext() {
		return CloudSdkApplication.getInstance().getGlobalContext();
	}

}
