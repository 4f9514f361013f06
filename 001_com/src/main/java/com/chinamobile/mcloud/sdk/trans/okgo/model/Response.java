package com.chinamobile.mcloud.sdk.trans.okgo.model;

import com.okhttp3.Call;

/**
 * The answer to a transfer's request: its body, the call that made it and the raw answer.
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private com.okhttp3.Response rawResponse;

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public void setRawCall(Call rawCall) {
        this.rawCall = rawCall;
    }

    public com.okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(com.okhttp3.Response rawResponse) {
        this.rawResponse = rawResponse;
    }

    public boolean isSuccessful() {
        return exception == null && rawResponse != null && rawResponse.isSuccessful();
    }
}
