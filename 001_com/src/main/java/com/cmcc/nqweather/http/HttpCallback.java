package com.cmcc.nqweather.http;

/**
 * The reply of one weather request: its text, or why none came.
 */
public interface HttpCallback {

    void success(String response);

    void error(String errorMessage);
}
