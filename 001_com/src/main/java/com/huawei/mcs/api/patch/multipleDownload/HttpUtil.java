/*
 * Wraps one OkHttp client held by a lazily built singleton and sends GET requests asynchronously,
 * so every callback runs on an OkHttp background thread rather than the caller's. One request
 * fetches the whole resource, and callers use it to read its length. The other asks for an
 * inclusive byte range. Callers close the response body themselves.
 */
package com.huawei.mcs.api.patch.multipleDownload;

import com.huawei.mcs.api.base.ApiClient;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.OkHttpClient;
import com.okhttp3.Request;
import com.okhttp3.Response;

import java.io.IOException;

public class HttpUtil {
    private static final long CONNECT_TIMEOUT = 60;
    private static final long READ_TIMEOUT = 60;
    private static final long WRITE_TIMEOUT = 60;
    private OkHttpClient mOkHttpClient = ApiClient.getTransferOkHttpClient();
    private static HttpUtil mInstance;

    private void doAsync(Request request, Callback callback) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    private Response doSync(Request request) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        return call.execute();
    }

    public static synchronized HttpUtil getInstance() {
        if (null == mInstance) {
            mInstance = new HttpUtil();
        }
        return mInstance;
    }

    public void downloadFileByRange(String url, long startIndex, long endIndex, Callback callback) throws IOException {
        // The range is inclusive at both ends: start 0 and end 99 asks for 100 bytes, and a server
        // that honors it replies 206.
        Request request = new Request.Builder().header("RANGE", "bytes=" + startIndex + "-" + endIndex).url(url).build();
        doAsync(request, callback);
    }

    public void getContentLength(String url, Callback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        doAsync(request, callback);
    }
}
