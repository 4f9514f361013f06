package com.obvalin.androidbase.network.http.volley;

import java.util.Map;

/**
 * The answer of a request sent through Volley: the status code, the response headers and the
 * parsed body, or the status code (or a HttpLocalErrorCode) and the error's message.
 */
public interface HttpListener<T> {

    void onResponse(int statusCode, Map<String, String> headers, T body);

    void onFailedResposnse(int statusCode, String errormsg);
}
