/*
 * Gives an IHttpCallback whose lifecycle hooks do nothing, so a subclass overrides only the hooks
 * it needs. Errors are logged, and any status outside the 2xx range is rejected.
 */
package com.huawei.mcs.api.patch;

import com.huawei.mcs.api.patch.exception.UnsupportedHttpCodeException;
import com.huawei.tep.utils.Logger;
import com.okhttp3.Response;

import java.net.HttpURLConnection;

/**
 * 应对默认的网络传输相关逻辑,简化开发
 */
public class SimpleHttpCallback implements IHttpCallback {

    private static final String TAG = "SimpleHttpCallback";

    @Override
    public void onStart(IHttpRequest request) {

    }

    @Override
    public void onProcess(IHttpRequest request, long offset, long length) {

    }

    @Override
    public void onFinish(IHttpRequest request) {

    }

    @Override
    public void onError(IHttpRequest request, Throwable err) {
        Logger.e(TAG, err);
    }

    @Override
    public void onResponseCode(IHttpRequest request, Response response) throws UnsupportedHttpCodeException {
        // Accepts 200 through 299, since HTTP_OK is 200 and HTTP_MULT_CHOICE is 300. For example,
        // 206 passes, while 304 or 404 throws with the received code.
        if (response.code() < HttpURLConnection.HTTP_OK || response.code() >= HttpURLConnection.HTTP_MULT_CHOICE) {
            throw new UnsupportedHttpCodeException(response.code());
        }
    }

    @Override
    public void onResult(IHttpRequest request, Response result) {

    }

    @Override
    public void onPause(IHttpRequest request) {

    }

    @Override
    public void onCancel(IHttpRequest request) {

    }
}
