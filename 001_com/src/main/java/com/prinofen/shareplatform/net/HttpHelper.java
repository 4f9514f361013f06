package com.prinofen.shareplatform.net;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;

/** 执行平台的HTTP请求，连接与读取各限时20秒 **/
public class HttpHelper {
	private static final int TIMEOUT = 20 * 1000;

	public static HttpResponse execute(Context context, HttpUriRequest request) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpParams params = client.getParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				response.setEntity(new BufferedHttpEntity(entity));
			}
			return response;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
