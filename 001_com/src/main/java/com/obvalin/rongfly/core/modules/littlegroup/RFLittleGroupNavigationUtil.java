/*
 * Fetches the team navigation settings over HTTP on a background thread and saves five address
 * strings from the reply into the app's default shared preferences. getH5NavForTeam returns at
 * once, and the only result is the preference values, written some time later. It passes no
 * callback and gives no success flag, so callers must read the preferences after the fetch has had
 * time to finish. All IO and JSON errors are logged and then dropped.
 */
package com.obvalin.rongfly.core.modules.littlegroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.SharedPreferencesConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RFLittleGroupNavigationUtil {

	protected static final String TAG = "RF_Little_Group_RFLittleGroupNavigationUtil";
	
	/**
	 * Starts a new unpooled thread on each call, so two quick calls run two requests at once, and
	 * whichever applies its edit last wins.
	 */
	public static void getH5NavForTeam(final Context context, final String h5NavUrl) {
		LogObvalin.e(TAG, "h5NavUrl== " + h5NavUrl);
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					URL url;
					// Appends the query string to the given base URL; for version name "3.2.1" the
					// suffix is "?serverName=teamnav&version=android_3.2.1".
					String urlNav = h5NavUrl + "?serverName=teamnav&version=android_" + SystemUtils.getVersionName(context);
					LogObvalin.e(TAG, "小组导航链接: " + urlNav);

					url = new URL(urlNav);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					int resCode = conn.getResponseCode();
					LogObvalin.e(TAG, "resCode: " + resCode);
					// Only HTTP 200 reads the body; any other code is logged at the line above and
					// nothing more is done.
					if (200 == resCode) {
						InputStream is = conn.getInputStream();
						try {
						LogObvalin.e(TAG, "is = " + is.toString());
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// Copies the body in 1024-byte chunks until read returns -1; a 2500-byte
						// body arrives as 1024, 1024 and 452.
						byte[] buffer = new byte[1024];
						int n;
						while ((n = is.read(buffer)) != -1) {
							bos.write(buffer, 0, n);
						}
						int len = bos.size();
						LogObvalin.e(TAG, "len = " + len);
						if (len > 0) {
							// Decodes exactly the bytes collected, as UTF-8.
							String jsonContent = new String(bos.toByteArray(), 0, len, "UTF8");
							LogObvalin.e(TAG, "jsonContent = " + jsonContent);
							JSONObject jsonObject = new JSONObject(jsonContent);
							// optInt returns 0 when "statusCode" is missing, so such a reply
							// stores nothing.
							if (jsonObject.optInt("statusCode") == 200) {
								String servAddr = jsonObject.optString("serverAdd");
								// "serverAdd" holds JSON as a string and is parsed a second time;
								// if it is absent, optString yields "" and this constructor throws
								// JSONException, which is caught below.
								JSONObject jsonObjectAddr = new JSONObject(servAddr);
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
								 // optString stores "" for any key missing from the address
								 // object, so an absent entry replaces the earlier value with an
								 // empty string.
								 editor.putString(SharedPreferencesConfig.RF_PRINOFEN_TEAM, jsonObjectAddr.optString("team"));
								 editor.putString(SharedPreferencesConfig.RF_PRINOFEN_TEAM_CREATGROUP, jsonObjectAddr.optString("teamcreatGroup"));
								 editor.putString(SharedPreferencesConfig.RF_PRINOFEN_TEAM_WRITEDYNAMIC, jsonObjectAddr.optString("teamwriteDynamic"));
								 editor.putString(SharedPreferencesConfig.RF_PRINOFEN_TEAM_PEGBOARD, jsonObjectAddr.optString("teampegBoard"));
								 editor.putString(SharedPreferencesConfig.RF_PRINOFEN_TEAM_DYNAMIC, jsonObjectAddr.optString("teamdynamic"));
								 // apply() writes asynchronously, so a read made right after this
								 // line may still see the old values.
								 editor.apply();
								 LogObvalin.i(TAG, "获取小组的导航: "+servAddr);
							}
						} else {
							LogObvalin.e(TAG, "获取小组H5导航失败，返回码：" + resCode);
						}
						} finally {
							if (is != null) {
								is.close();
							}
							conn.disconnect();
						}
					}
				} catch (IOException | JSONException e) {
					LogObvalin.e(TAG, "获取小组H5导航异常", e);
				}
			}

		}).start();
	}
}
