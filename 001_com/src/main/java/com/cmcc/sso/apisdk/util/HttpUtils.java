package com.cmcc.sso.apisdk.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** Sends the SSO SDK's requests; a request that gets no answer gives null. */
public class HttpUtils {

    public static HttpResponse doGetRequest(HttpUriRequest request) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        try {
            return new DefaultHttpClient(params).execute(request);
        } catch (Exception e) {
            LogUtil.info("request failed: " + e);
            return null;
        }
    }
}
