package com.chinamobile.mcloud.sdk.base.data;

/** What a screen does with an answer: success (code "0"), or the error code (empty when there is none). */
public interface ResponseResultInterface {
    void onSuccess();

    void onError(String errorCode);
}
