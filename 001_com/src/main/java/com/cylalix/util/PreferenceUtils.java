/*
 * A single shared instance wraps the private "base_config" SharedPreferences file, bound at class
 * load to WicityApplication's preferences and rebound by init to another context's application.
 * Every setter commits at once; the WithSafe pair passes values through EncryptUtils on write and
 * read.
 */
package com.cylalix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cylalix.WicityApplication;

/**
 * <p>
 * 文件描述：提供应用程序的<code>SharedPreferences</code>存储或者读取访问的抽象方法，获得应用程序
 * </p>
 * <p>
 * <code>SharedPreferences</code>的实例
 * </p>
 */
public class PreferenceUtils {

	private static final String SettingFileName = "base_config";
	/**
	 * Created eagerly, so the constructor calls WicityApplication.getInstance() the first time
	 * this class is touched, before any init call.
	 */
	private static PreferenceUtils mInstance = new PreferenceUtils();
	private SharedPreferences settings;

	public SharedPreferences getPreferences() {
		return settings;
	}

	/**
	 * Makes the settings those of the given context's application (the light apps' pages call
	 * this before writing); a null context leaves them as they are.
	 */
	public static void init(Context context) {
		if (context != null) {
			// getApplicationContext keeps the preferences from holding a short-lived context such
			// as an activity.
			mInstance.settings = context.getApplicationContext().getSharedPreferences(
					SettingFileName, Context.MODE_PRIVATE);
		}
	}

	public static final PreferenceUtils getInstance() {
		return mInstance;
	}

	public PreferenceUtils() {

		settings = WicityApplication.getInstance().getSharedPreferences(
				SettingFileName, Context.MODE_PRIVATE);
	}

	public String getSettingStr(String key, String defaultvalue) {
		return settings.getString(key, defaultvalue);
	}
	
	public String getSettingStrWithSafe(String key, String defaultvalue) {
		String returnVale = defaultvalue;
		// Reading with a null default lets a missing or empty value, as well as a failed decode,
		// fall back to defaultvalue.
		String value = settings.getString(key, null);
		if (!TextUtils.isEmpty(value)) {
			try {
				returnVale = com.cylalix.wicity.core.EncryptUtils.getInstance().decode(value);
			} catch (Exception e) {
				// 解密失败时返回默认值
			}
		}
		return returnVale;
	}
	
	public void setSettingStrWithSafe(String key, String value) {
		// Null and empty values are written without encoding, and if encode throws, the unencoded
		// value is written.
		if (!TextUtils.isEmpty(value)) {
			try {
				value = com.cylalix.wicity.core.EncryptUtils.getInstance().encode(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// commit() writes to storage on the calling thread before returning; its result is
		// ignored.
		settings.edit().putString(key, value).commit();
	}

	public String getSettingXmlStr(String key, String defaultvalue) {
		String returnStr = settings.getString(key, defaultvalue);

		// Only "&amp;" is unescaped. defaultvalue must be non-null whenever the key may be absent.
		returnStr = returnStr.replace("&amp;", "&");

		return returnStr;
	}

	public int getSettingInt(String key, int defaultvalue) {
		return settings.getInt(key, defaultvalue);
	}

	public Boolean getSettingBool(String key, boolean b) {
		return settings.getBoolean(key, b);
	}

	public void SetSettingString(String key, String value) {
		settings.edit().putString(key, value).commit();
	}

	public void SetSettingInt(String key, int value) {
		settings.edit().putInt(key, value).commit();
	}

	public void SetSettingBoolean(String key, boolean value) {
		settings.edit().putBoolean(key, value).commit();

	}

	public void setSettingLong(String key, long value) {
		settings.edit().putLong(key, value).commit();

	}

	public long getSettingLong(String key, long value) {
		return settings.getLong(key, value);

	}

	public boolean IsContainsKey(String key) {
		return settings.contains(key);
	}

	public void RemoveKey(String key) {
		settings.edit().remove(key).commit();
	}

}
