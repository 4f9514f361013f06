/*
 * Sends the signed-in user's configuration to a config service and fetches or deletes it there,
 * and uploads a zip file to the log-upload path, all under RFConfig.CONFIG_DOMAIN. Each config
 * method builds "<domain>/config/v6/<userid>/<configUrl>?epid=APP" from the current account's user
 * id, where configUrl is normally one of the three names the getters return. It then hands the
 * request to the RFHttpClient singleton together with a callback object built with this helper.
 * Put requests carry a Gson-serialized SettingInfo as the body. Get requests send the version
 * (and, for the by-id form, a config id) in headers, and delete sends the ids in a header.
 * uploadZipLogs does not use RFHttpClient: it writes a multipart POST through HttpURLConnection on
 * the calling thread and reports the outcome to a ZipUploadListener.
 */
package com.obvalin.rongfly.core.modules.setting;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.setting.model.SettingInfo;
import com.obvalin.rongfly.core.modules.setting.model.SettingItemInfo;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SettingProtocolHttpHelper {
    /**
     * These names are the last path segment callers pass as configUrl; the getters below are how
     * callers get them.
     */
    private final String relatedUrlName = "V6ClientConfig_Related";
    private final String unrelatedUrlName ="V6ClientConfig_UnRelated";
    private final String configExUrlName = "ConfigEx";
    private Context context;
    /**
     * Appended as the epid query parameter to every config URL; the constructor replaces the empty
     * default with "APP" before any request can be built.
     */
    private String epid = "";
    RFSettingManager settingManager;

	/**
	 * Stores the context and caches the RFSettingManager singleton once per helper.
	 */
	public SettingProtocolHttpHelper(Context context) {
        this.context = context;
        this.epid = "APP";
        settingManager = RFSettingManager.getInstance();
    }

    public String getUrl_V6Related(){
        return relatedUrlName;
    }

    public String getUrl_V6UnRelated(){
        return unrelatedUrlName;
    }

    public String getUrl_ConfigEx(){
        return configExUrlName;
    }

	/**
	 * 修改用户配置
     * @param info
	 */
	public void putSettingConfig(final SettingItemInfo info, String configUrl){
        // Needs a current account, whose user id becomes a path segment; e.g. userid 1001 with
        // "ConfigEx" gives "<CONFIG_DOMAIN>/config/v6/1001/ConfigEx?epid=APP".
        String ff = RFAccountMgr.getInstance().currentAccount().getUserid()+"";
        String url = String.format("%s/config/v6/%s/%s?epid="+this.epid, RFConfig.CONFIG_DOMAIN, ff, configUrl);
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "putSettingConfig url: " + url);
        // Wraps the single item in a one-element list so the body has the same {"listItems":[...]}
        // shape that putSettingConfigList sends.
        SettingInfo settingInfo = new SettingInfo();
        List<SettingItemInfo> listItems = new ArrayList<SettingItemInfo>();
        listItems.add(info);
        settingInfo.listItems = listItems;
        Gson gson = new Gson();
        String jsonString = gson.toJson(settingInfo);
        RFHttpRequest request = com.obvalin.rongfly.network.RFHttpClient.newRequest(RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json");
        request.setBody(jsonString);
        // Unlike the list version, the callback also receives the item that was sent.
        RFHttpClient.getInstance().sendRequest(request, new PutConfigCallback(this,info));
	}

	/**
	 * 修改多个配置
	 **/
	public void putSettingConfigList(SettingInfo settingInfo, String configUrl){
        String ff = RFAccountMgr.getInstance().currentAccount().getUserid()+"";
        String url = String.format("%s/config/v6/%s/%s?epid="+this.epid, RFConfig.CONFIG_DOMAIN, ff, configUrl);
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "putSettingConfigList url: " + url);
        // The caller's SettingInfo is serialized as-is, so a null listItems gives a body without
        // that array, since Gson drops null fields by default.
        String jsonString = new Gson().toJson(settingInfo);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json");
        request.setBody(jsonString);
        RFHttpClient.getInstance().sendRequest(request, new PutConfigListCallback(this));
	}

	/**
	 * 拉取多个配置
	 **/
	public void getSettingConfigList(final long version, String congfigUrl) {
		String ff = RFAccountMgr.getInstance().currentAccount().getUserid()+"";
		String url = String.format("%s/config/v6/%s/%s?epid=" + this.epid, RFConfig.CONFIG_DOMAIN, ff, congfigUrl);
        LogObvalin.d("RF_Setting_SettingProtocolHttpHelper", "getSettingConfigList url: " + url);

		RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
		request.setContenttype("text/json");
		// The version goes out as a decimal string, e.g. 12 becomes "12".
		request.addHeader("X-Config-Version", "" + version + "");
		request.addHeader("Accept-Encoding", "text/json");
		request.addHeader("Accept", "text/json");
		// 404 也按成功处理
		request.getSuccessCodes().add(HttpURLConnection.HTTP_NOT_FOUND);
		// This callback also gets the request URL and the configUrl name, so it can tell which
		// config set answered.
		RFHttpClient.getInstance().sendRequest(request, new GetConfigListCallback(this, url, congfigUrl));
	}

	/**
	 * 根据configId拉取配置
	 **/
	public void getSettingConfigListById(final String configId, final long version, String congfigUrl) {
		String ff = RFAccountMgr.getInstance().currentAccount().getUserid()+"";
		String url = String.format("%s/config/v6/%s/%s?epid=" + this.epid, RFConfig.CONFIG_DOMAIN, ff, congfigUrl);
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "getSettingConfigListById url: " + url);
		RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
		request.setContenttype("text/json");
		request.addHeader("X-Config-Version", "" + version + "");
		// The only difference from getSettingConfigList is this extra id header; its callback
		// receives just the helper.
		request.addHeader("X-Config-Id", configId);
		request.addHeader("Accept-Encoding", "text/json");
		request.addHeader("Accept", "text/json");
		// 404 也按成功处理
		request.getSuccessCodes().add(HttpURLConnection.HTTP_NOT_FOUND);
		RFHttpClient.getInstance().sendRequest(request, new GetConfigByIdCallback(this));
	}

    /**
     * 删除配置
     */
    public void deleteSettingConfigList(List<String> configIds, String congfigUrl) {
        String ff = "" + RFAccountMgr.getInstance().currentAccount().getUserid();
        String url = String.format("%s/config/v6/%s/%s?epid=" + this.epid, RFConfig.CONFIG_DOMAIN, ff, congfigUrl);
        LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "deleteSettingConfigList url: " + url);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.delete, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json");
        // A null or empty list builds the request but never sends it, so no callback runs.
        if (configIds != null && configIds.size() > 0) {
            if (configIds.size() == 1) {
                request.addHeader("X-Config-Ids", configIds.get(0));
            } else {
                // Joins the ids with commas and no trailing comma, e.g. ["a","b","c"] becomes
                // "a,b,c".
                StringBuilder strbuff = new StringBuilder();
                for (int i = 0; i < configIds.size(); i++) {
                    if (i < configIds.size() - 1) {
                        strbuff.append(configIds.get(i) + ",");
                    } else {
                        strbuff.append(configIds.get(i));
                    }
                }
                request.addHeader("X-Config-Ids", strbuff.toString());
            }
            RFHttpClient.getInstance().sendRequest(request, new DeleteConfigCallback(this));
        }
    }

	/**
	 * 上传zip包
	 *
	 * @param listener
	 */
	public void uploadZipLogs( File zipFile, ZipUploadListener listener) {
		// A null file returns at once without calling the listener.
		if (zipFile != null) {
			HttpURLConnection httpURLConnection = null;
			DataOutputStream output = null;
			DataInputStream input = null;// 文件内容
			try {
                LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "uploadZipLogs request start");
				// The identity header and the URL path both use the last account's mobile number;
				// the path ends with the file name, e.g. ".../logupload/v6/<number>/log.zip".
				String FormatMsisdn = String.format("tel:+86%s", RFAccountMgr.getInstance().getLastAccountMobilenum());
				String domain = RFConfig.CONFIG_DOMAIN + "/logupload/v6/";
				String url = domain + RFAccountMgr.getInstance().getLastAccountMobilenum() +"/"+ zipFile.getName();
                // The current time makes the boundary differ between calls; it has to match the
                // one declared in Content-Type below.
                String BOUNDARY = "--------------------"
                        + System.currentTimeMillis(); // 分界线
                LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "uploadZipLogs request url : " + url);
				URL urlPath = new URL(url);
				httpURLConnection = (HttpURLConnection) urlPath
						.openConnection();
				// Both connecting and waiting for data give up after 60 seconds, which ends in the
				// catch branch.
				httpURLConnection.setConnectTimeout(60000);
				httpURLConnection.setReadTimeout(60000);
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);
				httpURLConnection.setRequestProperty("X-3GPP-Intended-Identity",
						"\"" + FormatMsisdn + "\"");
				httpURLConnection.setRequestProperty("Authorization", "UA token=\\\""
						+ "XXXXXXXXXX" + "\\\"");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
				httpURLConnection.setRequestProperty("Charset", "UTF-8");
				httpURLConnection.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + BOUNDARY);
				httpURLConnection.setRequestProperty("POST", "/" + "HTTP/1.1");

				// Builds the preamble of the single multipart part: the delimiter line, the
				// disposition with the file name, the content type and a blank line. The raw file
				// bytes follow it directly.
				StringBuilder sb = new StringBuilder();

				// 上传的表单参数部分
				sb.append("--"); // 必须多两道线
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ zipFile.getName() + "\"" + "\r\n");
				sb.append("Content-Type:application/octet-stream" + "\r\n\r\n");
                LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "uploadZipLogs request header : " + sb.toString());
				byte[] reqByte = sb.toString().getBytes("UTF-8"); // 二进制数据
				// 这里追行内容到这个output
				output = new DataOutputStream(httpURLConnection.getOutputStream());

				output.write(reqByte);

				input = new DataInputStream(new FileInputStream(zipFile));
				int bytes = 0;
				byte[] bufferOut = new byte[1024];
				// Copies the file in 1024-byte chunks, writing only the count read each time, so
				// the last partial chunk adds no padding.
				while ((bytes = input.read(bufferOut)) != -1) {
					output.write(bufferOut, 0, bytes);
				}
				input.close();

				// The CRLF ends the file bytes, and the trailing "--" after the boundary marks the
				// end of the multipart body.
				byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8");
				output.write(end_data);
				output.flush();
				output.close();
				// getResponseCode waits for the server's reply. Any code, including 4xx or 5xx, is
				// passed on unchanged, so the listener has to decide what counts as success.
				listener.result(zipFile, httpURLConnection.getResponseCode());
                LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "uploadZipLogs request end");
			} catch (Exception e) {
                listener.result(zipFile, -500);// -500表示抛了异常，没拿到响应码
                LogObvalin.e("RF_Setting_SettingProtocolHttpHelper", "uploadLogs Exception : ", e);
			} finally {
				// Close errors are ignored so that one failing stream does not stop the other from
				// closing or the connection from being disconnected.
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception e) {
				}
				try {
					if (output != null) {
						output.close();
					}
				} catch (Exception e) {
				}
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}
		}
	}
}
