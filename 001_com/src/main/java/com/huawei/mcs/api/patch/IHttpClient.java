package com.huawei.mcs.api.patch;

/**
 * Sends requests and hears their answers; each added request gets an id to cancel it by.
 */
public interface IHttpClient {
    int addRequest(IHttpRequest httpRequest, IHttpCallback callback);

    void cancelAll();

    void cancelRequest(int requestID);

    void pauseRequest(int requestID);

    void resumeRequest(int requestID);
}
