/*
 * Connects the main H5 page in a WebView to OTSMCActivity. When a page finishes loading, the
 * page's JavaScript receives the WebView flag and the current WiFi flag. A navigation to a URL
 * starting with "ots" is parsed as JSON, and its EVENT_TAG chooses an action on the activity:
 * start a test, send the WiFi signal back to the page, open WiFi settings or close. The activity's
 * fields are written directly, so this client and the activity share that state.
 */
package com.chinamobile.ots.mc10086.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.net.URLDecoder;

import org.json.JSONObject;

import permission.StoragePaths;

@NBSInstrumented
final class ActivityWebViewClient extends NBSWebViewClient {
	private OTSMCActivity activity;

	ActivityWebViewClient(OTSMCActivity activity){
		this.activity = activity;
	}
			@Override
			public final void onPageFinished(WebView view, String url) {
				Log.e("222222=", "加载完成地址：" + url);
				view.loadUrl("javascript:setWebViewFlag()");
				view.loadUrl("javascript:setWifiStateEnabled("
						+ StoragePaths.flag + ")");
				super.onPageFinished(view, url);
			}

			@Override
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					String decodedUrl = URLDecoder.decode(url, "UTF-8");
					if (decodedUrl.startsWith("ots")) {
						// substring(4) drops "ots" and one more character, so the JSON object text
						// must begin at the fifth character.
						String jsonStr = decodedUrl.substring(4);
						JSONObject o = new JSONObject(jsonStr);
						o = o.getJSONObject("arguments");
						String event_tag = (String) o.get("EVENT_TAG");
						String event_name = (String) o.get("EVENT_NAME");
						if (event_tag.toLowerCase().equals("click")) {
							// EVENT_NAME is split on commas. "A,B,C" gives province A, city B and
							// broadband number C. "A" has no comma, so province and city both
							// become empty.
							String[] str = new String[] { "", "" };
							if (event_name.contains(",")) {
								str = event_name.split(",");
							}
							activity.province = str[0];
							activity.city = str.length > 1 ? str[1] : "";

							if (str.length==3){activity.phoneNumber_Broadband=str[2];}

							// A test starts only after SdkInitReadyRunnable has set isInitSucess
							// on the UI thread; earlier clicks only store the location.
							if (activity.isInitSucess) {
								activity.upDataInfoSDK();
								activity.registSDK();

								activity.start();
							}
						} else if (event_tag.toLowerCase().equals("re-click")) {
							activity.startTest();
						}
						else if (event_tag.toLowerCase().equals(
								"wifi_rssi")) {
							// getRssi gives the signal in dBm, which is stored on the activity and
							// passed to the page's setWifiRssi function.
							WifiManager wifimanager = (WifiManager) activity.getApplicationContext()
									.getSystemService(Context.WIFI_SERVICE);
							WifiInfo thisTimeWifiInfo2 = wifimanager
									.getConnectionInfo();
							activity.wifi_rssi = thisTimeWifiInfo2.getRssi();
							view.loadUrl("javascript:setWifiRssi("
									+ activity.wifi_rssi + ")");
						} else if (event_tag.toLowerCase().equals("switch-on")) {
							Intent intent_wifiSetting = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							activity.startActivity(intent_wifiSetting);
						} else if (event_tag.toLowerCase().equals(
								"closetestpage")) {
							activity.finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Bridge URLs starting with "ots" are consumed here; the WebView handles every other
				// URL itself. Parse failures are only logged.
				return url != null && url.startsWith("ots");
			}

			@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		}
