/*
 * Resolves an ad click link over HTTP and hands the result to InstallManager to download and
 * install. The reply is JSON; when its "ret" is 0, the destination link and click id are read from
 * its "data" object. Each tracking-URL array goes through GDTAdUtil.handleJsonArray with that
 * click id, and the arrays are bundled with the link into a JSON string for parseGdtUrl. The
 * setters must run before startRequest, because the listener reads those fields when the reply
 * arrives. The kept dstlink is what stopDownLoad later uses to cancel that download.
 */
package com.zendarel.utils.installation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zendarel.param.AdParam;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.net.HttpRequest;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallRequest {
	private static final String TAG = "InstallRequest";
	private Context mContext;
	private JSONArray mInst_downstart_url;
	private JSONArray mInst_downsucc_url;
	private JSONArray mInst_installsucc_url;
	private JSONArray mInst_installstart_url;
	private InstallPrecent mInstallPrecent;
	private AdParam mParams;
	private String dstlink = null;
	private boolean specialDownload = false;
	public InstallRequest(Context context) {
		mContext = context;
	}

	/**
	 * Appends to urlJsonArray only when tmpArray has two or more entries, and returns true in that
	 * case. Shorter arrays leave urlJsonArray untouched and return false; entries past the second
	 * are ignored.
	 */
	private boolean packUrl(JSONArray tmpArray, JSONArray urlJsonArray,
			String clickId) {
		boolean bret = false;
		try {
			if (tmpArray.length() >= 2) {
				// first entry gets the click id appended, second is taken as is
				urlJsonArray.put(tmpArray.get(0) + clickId);
				urlJsonArray.put(tmpArray.get(1));
				bret = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CatchLog.sendLog(1, TAG + e.getMessage(), null);
		}
		return bret;
	}

	public void setDownloadStartUrl(JSONArray url_download_start) {
		mInst_downstart_url = url_download_start;
	}

	public void setDownloadSuccessUrl(JSONArray url_download_success) {
		mInst_downsucc_url = url_download_success;
	}

	public void setInstallPrecent(InstallPrecent mInstallPrecent) {
		this.mInstallPrecent = mInstallPrecent;
	}

	public void setInstallSuccessUrl(JSONArray url_install_success) {
		mInst_installsucc_url = url_install_success;
	}

	public void setInstinstallStartUrl(JSONArray url_install_start) {
		mInst_installstart_url = url_install_start;
	}

	public void setParams(AdParam mParams) {
		this.mParams = mParams;
	}

	/**
	 * Connect type 0 and null extra arguments are passed to HttpRequest as they stand. The reply
	 * is handled asynchronously by mHttpRequestListener.
	 */
	public void startRequest(String url,boolean specialDown) {
		HttpRequest request = new HttpRequest();
		request.setConnectType(0);
		request.setRequest(url, null, null);
		request.startRequest(mHttpRequestListener);
		specialDownload = specialDown;
	}

	HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {
		@Override
		public void onError(Exception e, int code) {
			e.printStackTrace();
			Logger.e("Ad_Android_SDK", "Request click response failed!");
			Logger.e("Ad_Android_SDK", "Response code: " + code);
		}

		@Override
		public void onResult(byte[] buffer) {
			try {
				if (null != buffer) {
					String response = EncodingUtils.getString(buffer, "utf-8");
					
					Logger.writeLog(mContext,"GDT 2th requested, response: " + response,2);
					JSONObject jsobjRespJson = new JSONObject(response);
					// A missing "ret" reads as 0 through optInt. Any other value drops the reply
					// without logging.
					int ret = jsobjRespJson.optInt("ret");
					if(ret == 0) {
						// If "data" is absent, optJSONObject gives null and the resulting
						// exception is caught and reported below.
						String srt = jsobjRespJson.optJSONObject("data").optString("dstlink");
						String clickId = jsobjRespJson.optJSONObject("data").optString("clickid");
						// Stored so stopDownLoad can later identify this download.
						dstlink = srt;
						JSONArray url_download_start = GDTAdUtil.handleJsonArray(mInst_downstart_url, clickId);
						JSONArray url_download_success = GDTAdUtil.handleJsonArray(mInst_downsucc_url, clickId);
						JSONArray url_install_success = GDTAdUtil.handleJsonArray(mInst_installsucc_url, clickId);
						JSONArray url_install_start = GDTAdUtil.handleJsonArray(mInst_installstart_url, clickId);

						JSONObject datas = new JSONObject();
						datas.put("url", srt);
						datas.put("url_download_start", url_download_start);
						datas.put("url_download_success", url_download_success);
						datas.put("url_install_success", url_install_success);
						datas.put("url_install_start", url_install_start);
						// The manager is configured with the same progress callback, context and
						// params this request was given before parsing.
						InstallManager manager = InstallManager.createInstallManager();
						manager.setInstallPrecent(mInstallPrecent);
						manager.setContext(mContext);
						manager.setParams(mParams);
						// The cast requires the context passed to the constructor to be an
						// Activity; otherwise the ClassCastException is caught below.
						manager.parseGdtUrl((Activity) mContext, datas.toString(),specialDownload);
					}
				} else {

					Logger.e_dev("Ad_Android_SDK", "invalid ad content!");
				}
			}catch (Exception e) {
				e.printStackTrace();
				CatchLog.sendLog(1, TAG + e.getMessage(), null);
			}
		}

		@Override
		public void onBufferReceive(byte[] buffer) {
		}
	};

	public void stopDownLoad() {
		InstallManager manager = InstallManager.createInstallManager();
		// Only a reply that reached the ret == 0 branch sets dstlink, so before that this does
		// nothing.
		if(!TextUtils.isEmpty(dstlink) && manager != null) {
			manager.stopDownloadAd(dstlink);
		}
	}
}
