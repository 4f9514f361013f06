/*
 * Runs one authenticated GET and reports its outcome to a Callback as a Bundle. doRequest drives a
 * fixed order: network check, subclass doPrepareParams, initParams (which adds fixed fields and
 * folds every parameter into one header value), doHandShake, then subclass doResponse. Subclasses
 * choose the URL, header name and auth type in the constructor. They parse replies with
 * parseResult or parseResultAndKs; the latter calls their saveKs to store a key. Results in this
 * class go out through the callback overloads, which drop them when no Callback is set.
 */
package com.cmcc.sso.apisdk.net;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.apisdk.common.HostConfig;
import com.cmcc.sso.apisdk.util.DeviceUtil;
import com.cmcc.sso.apisdk.util.HttpUtils;
import com.cmcc.sso.apisdk.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public abstract class BaseSSO {
	// baseUrl
	private String mServerUrl;
	//method key
	private String mMethodKey = "Authorization";
	//method value
	private String mMethodValue;
	protected Context mContext;
	protected String mAuthType;
	/**
	 * Subclasses fill this in doPrepareParams, and initParams adds fixed fields and serializes it;
	 * the map lives as long as the object, so a second doRequest overwrites the same keys.
	 */
	protected Map<String, String> mParams = new HashMap<String, String>();
	// 回调接口
	protected Callback mCallback;

	/**
	 * serverUrl is the full request URL and methodKey the header name that replaces the default;
	 * authType becomes the first word of the header value, so initParams rejects a null one.
	 */
	public BaseSSO(Context context, String authType, String serverUrl, String methodKey) {
		mContext = context;
		mAuthType = authType;
		this.mServerUrl = serverUrl;
		this.mMethodKey = methodKey;
	}

	/**
	 * Each failure inside doHandShake already reports its own code, which is why a null response
	 * is simply skipped here.
	 */
	public void doRequest(Callback callback) {
		mCallback = callback;
		if (!DeviceUtil.hasNetwork(mContext)) { // 如果没有网络
			callback(102101);
			return;
		}

		try {
			// 解析生成参数值
			doPrepareParams();
			initParams();
			// 进行握手请求
			HttpResponse response = doHandShake();
			if (response != null) {
				// 数据解析
				doResponse(response);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException maps to 102102; unchecked exceptions, such as a non-numeric result
			// code, propagate to the caller.
			callback(102102);
			return;
		}
	}

	// 此方法提供子类准备参数
	protected abstract void doPrepareParams();

	// 此方法提供子类进行正常的数据处理及存储过程
	protected abstract void doResponse(HttpResponse response);

	/**
	 * 此方法提供子类进行 秘钥存储，其他请求把此返回false
	 * @param nonce
	 * @param cnonce
	 * @param btid
	 * @param expiretime
	 * @param sqn
	 * @param msisdn
	 */
	protected abstract boolean saveKs(String msisdn, String nonce, String cnonce, String btid,
                                      String expiretime, long sqn, String passid, String authType, String uid);

	/**
	 * 初始化固定参数
	 */
	private void initParams() {
		// Checked before the fixed fields are added, so it catches a subclass that put nothing.
		if (mAuthType == null || mParams == null || mParams.isEmpty()) {
			throw new RuntimeException("mUrl or mParams must not be null or empty");
		}
		StringBuilder token = new StringBuilder();
		token.append(mAuthType + " ");
		// 解析固定参数
		mParams.put("apptype", "3");
		mParams.put("Phone_ID", DeviceUtil.getAndroidId(mContext));
		mParams.put("clientversion", "1.0");
		mParams.put("sdkversion", HostConfig.CMCC_SSO_VERION);

		// 解析动态参数
		Set<Entry<String, String>> set = mParams.entrySet();
		for (Entry<String, String> entry : set) {
			String key = entry.getKey();
			String value = entry.getValue();
			// Example: auth type CK with appid 42 gives CK appid="42",apptype="3",... ; pair order
			// follows HashMap iteration and is not fixed.
			token.append(key).append("=").append("\"").append(value).append("\"").append(",");
		}
		// Drops the trailing comma; at least the four fixed entries are present by now, so there
		// is always one to drop.
		mMethodValue = new String(token).substring(0, token.length()-1);
	}

	/**
	 * 业务请求
	 * @throws IOException
	 */
	public HttpResponse doHandShake() throws IOException {
		// Returns the response only on HTTP 200; when there is no response (102220) or the status
		// is anything else (102221), it reports the code itself and returns null. It reads
		// mMethodValue, so initParams must have run first.
		HttpResponse response = null;
		// 进行业务请求
		HttpGet httpRequest = new HttpGet(mServerUrl);
		LogUtil.info("mUrl : " + mServerUrl);
		httpRequest.setHeader(mMethodKey, mMethodValue);
		
		httpRequest.setHeader("signature", "null");
		// Only the header name is logged; its value is masked as ***.
		LogUtil.info(mMethodKey + " : ***");
		LogUtil.info("signature : " + "null");
		HttpResponse httpResponse = HttpUtils.doGetRequest(httpRequest);
		
		if (httpResponse == null) {
			LogUtil.info("response is null");
			callback(102220);
			return null;
		}
				
		int responsecode = httpResponse.getStatusLine().getStatusCode();
		LogUtil.info("responsecode=" + responsecode);
		if (HttpStatus.SC_OK == responsecode) {
			printHeader(httpResponse);
			response = httpResponse;
		}else{
			callback(102221);
		}
		return response;
	}
	
	/**
	 * 解析返回码
	 * @param httpResponse
	 */
	protected void parseResult(HttpResponse httpResponse){
		// A missing resultCode header reports 102222; only the first such header is read, and a
		// non-numeric value throws NumberFormatException.
		if(!httpResponse.containsHeader("resultCode")){
			callback(102222);
			return;
		}
		
		Header[] resultcodeHeader = httpResponse.getHeaders("resultCode");		
		int resultCode = Integer.valueOf(resultcodeHeader[0].getValue());
		LogUtil.info("resultCode=" + resultCode);
		// 103203 按 103108 回传
		if (103203 == resultCode){
			// 103203 is reported as 103108; every other code passes through unchanged.
			callback(103108);
		}else{
			callback(resultCode);
		}
	}

	/**
	 * 解析返回码,如果密钥有效储存密钥
	 * @param httpResponse
	 */
	protected void parseResultAndKs(HttpResponse httpResponse){
		if(!httpResponse.containsHeader("resultCode")){
			callback(102222);
			return;
		}
		
		Header[] resultcodeHeader = httpResponse.getHeaders("resultCode");		
		int resultCode = Integer.valueOf(resultcodeHeader[0].getValue());
		LogUtil.info("resultCode=" + resultCode);
		// Only 103000 reads key fields and saves them; other codes are reported as parseResult
		// does.
		if(103000 == resultCode){
			Header[] headerArrays = httpResponse.getHeaders("WWW-Authenticate");
			// Only the first WWW-Authenticate header is read; its comma-separated name=value
			// elements carry the key fields.
			HeaderElement[] elements = headerArrays[0].getElements();
			String nonce = null;
			String cnonce = null;
			String btid = null;
			String expiretime = null;
			String uname = null;
			// -1 marks an absent sqn; strings whose element is missing stay null and reach saveKs
			// as null.
			long sqn = -1;
            String passid = null;
            String authtype = null;
            String uid = null;

			for (HeaderElement headerElement : elements) {
				String name = headerElement.getName();
				String value = headerElement.getValue();
				// Keeps what follows the first space, so "CK_SDK Nonce" gives "Nonce"; with no
				// space, indexOf returns -1, the start is 0 and the name stays whole. Keys match
				// case-sensitively, and unknown keys are ignored.
				String key = name.substring(name.indexOf(" ") + 1);
				if ("Nonce".equals(key)) {
					nonce = value;
				} else if ("BTID".equals(key)) {
					btid = value;
				} else if ("expiretime".equals(key)) {
					expiretime = value;
				} else if ("msisdn".equals(key)) {
					uname = value;
				} else if ("sqn".equals(key)) {
					// A non-numeric sqn throws NumberFormatException here.
					sqn = Long.valueOf(value);
				} else if ("passid".equals(key)) {
                    passid = value;
                } else if ("authType".equals(key)) {
                    authtype = value;
                } else if ("uid".equals(key)) {
                    uid = value;
                } else if ("cnonce".equals(key)) {
					cnonce = value;
				}
			}
			/** 存储拿到的密钥 */
			boolean isSuccess = saveKs(uname, nonce, cnonce, btid,
                    expiretime, sqn, passid, authtype, uid);
			// Subclasses that store nothing return false, so they would get 103117 instead of
			// success.
			if(!isSuccess){
				callback(103117);
				return;
			}
			LogUtil.info("make ks successfully");
			/** 解析网络数据成功 */
			LogUtil.info("resultCode = " + resultCode + ", uname = " + uname);
			// The success Bundle also carries expiretime exactly as the server sent it.
			callback(resultCode, expiretime);
			
		}else{
			// 103203 按 103108 回传
			if (103203 == resultCode){
				callback(103108);
			}else{
				callback(resultCode);
			}
		}
	}

	protected void callback(int resultCode, String expiretime) {
		// Without a Callback the result is silently dropped; the code always goes under the key
		// resultCode.
		if (mCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("resultCode", resultCode);
			bundle.putString("expiretime", expiretime);
			mCallback.callback(bundle);
		}
	}

	protected void callback(int resultCode) {
		if (mCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("resultCode", resultCode);
			mCallback.callback(bundle);
		}
	}	
	/**
	 * 回传bundle
	 * 	 
	 * @param bundle
	 */
	protected void callback(Bundle bundle) {
		// Forwards a Bundle built by a subclass unchanged.
		if (mCallback != null) {
			mCallback.callback(bundle);
		}
	}
	
	/**
	 * 打印响应信息
	 * @param httpResponse
	 */
	private void printHeader(HttpResponse httpResponse){
		// Reached only for HTTP 200 responses, before doResponse parses them.
		Header[] headerArrays = httpResponse.getAllHeaders();
		for(Header header:headerArrays){
			LogUtil.info(header.getName()+":"+header.getValue());
		}
	}
	
	
	// 具体请求的回调结果处理
	public interface Callback {
		/**
		 * Keys in the Bundle depend on the path taken, for example resultCode alone or resultCode
		 * with expiretime.
		 */
		void callback(Bundle bundle);
	}
}
