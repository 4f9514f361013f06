/*
 * Fills the test result page with values held by OTSMCTestResultActivity and handles the page's
 * retest request. After each page load it calls page JavaScript functions with quoted arguments
 * built from the activity's fields. A navigation to an "ots" URL is parsed as JSON. Its re-click
 * tag either reloads results through ResultPageLoader or starts OTSMCTestActivity again with the
 * same RSSI and city, but only while StoragePaths.flag is 1; otherwise a toast asks the user to
 * connect to WiFi.
 */
package com.chinamobile.ots.mc10086.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.net.URLDecoder;

import org.json.JSONObject;

import loader.ResultPageLoader;
import permission.StoragePaths;

@NBSInstrumented
final class ResultWebViewClient extends NBSWebViewClient {

	private OTSMCTestResultActivity activity;

	ResultWebViewClient(OTSMCTestResultActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		view.loadUrl("javascript:setWebViewFlag()");
		// The star feedback page gets ten arguments. Other pages get two when appCode is "1071"
		// and three otherwise. Each value is placed between single quotes, so a null field reaches
		// the page as the text null.
		if(url.contains("result_feedback_star.html"))
		{
			view.loadUrl("javascript:setResultInformation('"+activity.downLoadSpeed+"','"+activity.downSuccess+"','"
					+activity.downLoadWorkFlowCode+
					"','"+activity.webSuccess+"','"+activity.webPercent+"','"+activity.webWorkFlowCode
					+"','"+activity.videoFirstBufferDelay+"','"+activity.videoBufferCount+
					"','"+activity.videoBufferPercent+"','"+activity.videoWorkFlowCode+"')");
		}
		else
		{
			if(StoragePaths.appCode.equals("1071"))
			{
				view.loadUrl("javascript:setResultInformation('"+activity.downLoadSize+"','"+activity.downLoadSpeed+"')");
			}
			else
			{
				view.loadUrl("javascript:setResultInformation('"+activity.downLoadSize+
						"','"+activity.webCount+"','"+activity.videoPlayTime+"')");
			}
		}

		view.loadUrl("javascript:setTestWifiSignalInformation('"
				+ activity.wifi_rssi + "')");

		view.loadUrl("javascript:setTestEquipmentInformation('"+ activity.phoneBuild+ "')");

		view.loadUrl("javascript:setTestTimeInformation('" + activity.startTestTimeFormat + "')");
		view.loadUrl("javascript:setTestLocationInformation('"+ activity.city + "')");
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			String decodedUrl = URLDecoder.decode(url, "UTF-8");
			if (decodedUrl.startsWith("ots")) {
				String jsonStr = decodedUrl.substring(4);
				JSONObject o = new JSONObject(jsonStr);
				o = o.getJSONObject("arguments");
				String event_tag = (String) o.get("EVENT_TAG");
				String event_name = (String) o.get("EVENT_NAME");
				if(event_tag.toLowerCase().equals("re-click")){
					if(StoragePaths.flag==1){
						if(StoragePaths.appCode.equals("1071"))
						{
							ResultPageLoader resultPageLoader=new ResultPageLoader();
							resultPageLoader.setWebView(activity.mWebView);
							resultPageLoader.start(activity);
						}
						else
						{
							// The result activity closes right after the new test activity starts,
							// so pressing back does not return to these results.
							Intent intent = new Intent(activity,OTSMCTestActivity.class);
							intent.putExtra("wifi_rssi",activity.wifi_rssi);
							intent.putExtra("city",activity.city);

							activity.startActivity(intent);
							activity.finish();
						}
					}else
						Toast.makeText(activity, "请连接WIFI", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
		// Bridge URLs starting with "ots" are consumed here, and exceptions above are dropped silently.
		return url != null && url.startsWith("ots");
	}
}
