package com.obvalin.androidbase.network.http.volley;

import java.util.Map;

/**
 * The answer of one request: the status code, the headers and the body, or the failure's code
 * (an HTTP status, or one of HttpLocalErrorCode when no answer came) and message.
 */
public interface HttpListener<T> {

    void onResponse(int statusCode, Map<String, String> headers, T body);

    void onFailedResposnse(int code, String errormsg);
}
