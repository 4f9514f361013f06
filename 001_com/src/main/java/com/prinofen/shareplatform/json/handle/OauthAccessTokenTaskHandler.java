/*
 * Reads the whole response stream into a string and lets Gson map that JSON onto an
 * OauthAccessToken, while subclasses still supply onSuccess, onNetError and onFailed.
 */
package com.prinofen.shareplatform.json.handle;

import android.util.Log;

import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.util.Utils;
import com.google.gson.Gson;

import java.io.InputStream;

/**
 * 获取AccessToken
 * 
 */
public abstract class OauthAccessTokenTaskHandler extends TaskHandler<OauthAccessToken> {

	private final static String TAG = OauthAccessTokenTaskHandler.class.getSimpleName();

	@Override
	public OauthAccessToken parseResult(InputStream result) {

		// Stays null if reading or parsing throws, so a null token signals failure to the caller.
		OauthAccessToken oauthToken = null;

		try {
			String xmlStr = Utils.stream2String(result);
			Gson gson = new Gson();
			oauthToken = gson.fromJson(xmlStr, OauthAccessToken.class);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		return oauthToken;
	}
}
