package com.huawei.mcs.api.patch;

import com.huawei.mcs.api.patch.exception.UnsupportedHttpCodeException;
import com.okhttp3.Response;

/**
 * Hears what becomes of a request that the HttpClient sends.
 */
public interface IHttpCallback {
    void onStart(IHttpRequest request);

    /** Bytes done of the whole, while a body goes up or comes down. */
    void onProcess(IHttpRequest request, long offset, long length);

    void onFinish(IHttpRequest request);

    void onError(IHttpRequest request, Throwable err);

    /** Refuses an answer whose HTTP status the request does not take. */
    void onResponseCode(IHttpRequest request, Response response) throws UnsupportedHttpCodeException;

    void onResult(IHttpRequest request, Response result);

    void onPause(IHttpRequest request);

    void onCancel(IHttpRequest request);
}
