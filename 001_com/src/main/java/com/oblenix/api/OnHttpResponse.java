package com.oblenix.api;

/**
 * The answer of a public account request: the result code (ResultCode), its text, and what the
 * body held (null where the request failed).
 */
public interface OnHttpResponse<T> {

    void onHttpResponse(int code, String desc, T result);
}
