/*
 * Sends an app id with auth type CK in a header named query to the check path. On 103000 it reads
 * epackage and esign from the Query-Result header and reports them with the code. Any other code
 * is reported unchanged, without the 103203 remapping the base parsers apply. No key is stored, so
 * saveKs returns false.
 */
package com.cmcc.sso.apisdk.net;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.apisdk.common.HostConfig;
import com.cmcc.sso.apisdk.util.LogUtil;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;

/**
 * 应用签名校验请求
 */

public class CheckAppHttp extends BaseSSO {
	
	private String mAppid = null;
	public CheckAppHttp(Context context, String appid) {
		super(context, "CK", HostConfig.getCkPath(), "query");
		mAppid = appid;
	}

	@Override
	protected void doPrepareParams() {
		mParams.put("appid", mAppid);
	}

	@Override
	protected void doResponse(HttpResponse httpResponse) {
		if (!httpResponse.containsHeader("resultCode")) {
			this.callback(102222);
			return;
		}

		Header[] resultcodeHeader = httpResponse.getHeaders("resultCode");		
		// A non-numeric value throws NumberFormatException, which doRequest does not catch.
		int resultCode = Integer.parseInt(resultcodeHeader[0].getValue());
		LogUtil.info("resultCode=" + resultCode);
		if (103000 == resultCode) {
			Header[] headerArrays = httpResponse.getHeaders("Query-Result");
			HeaderElement[] elements = headerArrays[0].getElements();
			// Absent elements are reported as empty strings, not null.
			String epackage = "";
			String eSign = "";

			for (HeaderElement headerElement : elements) {
				String name = headerElement.getName();
				String value = headerElement.getValue();
				// Same prefix stripping as the base parser: the key is the part after the first
				// space.
				String key = name.substring(name.indexOf(" ") + 1);
				if ("epackage".equals(key)) {
					epackage = value;
				} else if ("esign".equals(key)) {
					eSign = value;
				}
			}

			LogUtil.info("procAppSignCheck, resultCode = " + resultCode + ", epackage = " + epackage + ", esign = " + eSign);
			this.callback(103000, epackage, eSign);
		} else {
			this.callback(resultCode);
		}
	}

	@Override
    protected boolean saveKs(String msisdn, String nonce, String cnonce,
			String btid, String expiretime, long sqn, String passid, String authType, String uid) {
        // Never reached, because this doResponse does not call parseResultAndKs.
        return false;
    }

	/**
	 * 回传bundle
	 */
	private void callback(int resultCode, String epackage, String eSign){
		// Puts epackage and esign beside resultCode; nothing is sent if no Callback is set.
		if(mCallback != null){
			Bundle bundle = new Bundle();
			bundle.putInt("resultCode", resultCode);
			bundle.putString("epackage", epackage);
			bundle.putString("esign", eSign);
			mCallback.callback(bundle);
		}
	}
}
