/*
 * Sends hmac, cert and rand with auth type QK_SDK to the key query path and reports only the
 * numeric resultCode. It parses no key fields and stores nothing, so saveKs returns false.
 */
package com.cmcc.sso.apisdk.net;

import android.content.Context;

import com.cmcc.sso.apisdk.common.HostConfig;
import com.cmcc.sso.apisdk.util.LogUtil;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 秘钥创建成功后  查询请求
 */
public class QueryKsHttp extends BaseSSO {
	
	private String mHmac;
	private String mCert;
	private String mRand;

	public QueryKsHttp(Context context, String hmac, String cert, String rand) {
		super(context, "QK_SDK", HostConfig.getQueryKsPath(), "authorization");
		mHmac = hmac;
		mCert = cert;
		mRand = rand;
	}

	@Override
	protected void doPrepareParams() {
		mParams.put("hmac", mHmac);
		mParams.put("cert", mCert);
		mParams.put("rand", mRand);
	}

	@Override
	protected void doResponse(HttpResponse httpResponse) {
		if(!httpResponse.containsHeader("resultCode")){
			callback(102222);
			return;
		}
		Header[] resultCodeHeader = httpResponse.getHeaders("resultCode");	
		// The code is passed on as received, without turning 103203 into 103108; a non-numeric
		// value throws NumberFormatException.
		int resultCode = Integer.parseInt(resultCodeHeader[0].getValue());
		LogUtil.info("resultCode=" + resultCode);
		callback(resultCode);
	}

	@Override
	protected boolean saveKs(String msisdn, String nonce,
			String cnonce, String btid, String expiretime, long sqn, String passid, String authType, String uid) {
		// Not reached from this doResponse, which never calls parseResultAndKs.
		return false;		
	}

}
