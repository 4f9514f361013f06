/*
 * Requests a new key with auth type CK_SDK, sending cnonce, cert and hmsisdn, and hands the reply
 * to the base parseResultAndKs. On success that parser calls saveKs. saveKs Base64-encodes each
 * key field into a JSON object and passes its text to SpUtils.save2Sp. The storage key is a digest
 * of the msisdn returned by the server.
 */
package com.cmcc.sso.apisdk.net;

import android.content.Context;

import com.cmcc.sso.apisdk.common.HostConfig;
import com.cmcc.sso.apisdk.util.Base64Utils;
import com.cmcc.sso.apisdk.util.EncUtil;
import com.cmcc.sso.apisdk.util.LogUtil;
import com.cmcc.sso.apisdk.util.SpUtils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建秘钥
 */
public class CreateKsHttp extends BaseSSO {
	/**
	 * Current time in milliseconds as decimal text, fixed at construction, so repeated doRequest
	 * calls on one instance send the same cnonce.
	 */
	private String mCnonce = ""+Long.toString(System.currentTimeMillis());
	private String mCert;
	private String mHmsisdn;

	public CreateKsHttp(Context context, String cert, String hmsisdn) {
		super(context, "CK_SDK", HostConfig.getCreatekeystorePath(), "authorization");
		this.mCert = cert;
		this.mHmsisdn = hmsisdn;
	}

	@Override
	protected void doPrepareParams() {
		mParams.put("cnonce", mCnonce); // cnonce
		mParams.put("cert", mCert);// cert
		mParams.put("hmsisdn", mHmsisdn);	
	}

	@Override
	protected void doResponse(HttpResponse httpResponse) { 
		parseResultAndKs(httpResponse);
	}

	@Override
	protected boolean saveKs(String msisdn,
			String nonce, String cnonce, String btid,
			String expiretime, long sqn, String passid, String authType, String uid) {
		// The storage key comes from the msisdn the server returned, not from mHmsisdn.
		String userID = EncUtil.getMD5String(msisdn);
		JSONObject jsonObject = new JSONObject();
		try {
			// Every string argument must be non-null, since getBytes, which uses the platform
			// default charset, is called on each.
			jsonObject.put("nonce", Base64Utils.encode( nonce.getBytes() ));
			jsonObject.put("cnonce", Base64Utils.encode( cnonce.getBytes() ));
			jsonObject.put("btid", Base64Utils.encode( btid.getBytes() ));
			jsonObject.put("expiretime", Base64Utils.encode( expiretime.getBytes() ));
			// sqn is stored as decimal text, so an absent sqn is saved as the encoding of "-1".
			jsonObject.put("sqn", Base64Utils.encode( (sqn+"").getBytes() ));
			jsonObject.put("msisdn", Base64Utils.encode( msisdn.getBytes() ));
			// cert comes from the value sent in the request, not from the response.
			jsonObject.put("cert", Base64Utils.encode( mCert.getBytes() ));
            jsonObject.put("passid", Base64Utils.encode( passid.getBytes() ));
            jsonObject.put("authtype", Base64Utils.encode( authType.getBytes() ));
            jsonObject.put("uid", Base64Utils.encode( uid.getBytes() ));
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning false makes parseResultAndKs report 103117, and nothing is saved.
			return false;
		}
		LogUtil.debug("save ks");
		SpUtils.save2Sp(mContext, userID, jsonObject.toString());
		return true;
	}
	
}
