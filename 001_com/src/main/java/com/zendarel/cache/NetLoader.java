package com.zendarel.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zendarel.cache.callback.SimpleCallBack;
import com.zendarel.cache.exception.ApiException;

import java.io.IOException;

import app.helper.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import page.PageParams;

/**
 * The ring module's requests to its server. A request keeps the path and query of the address it
 * is given and goes to the server that the setting "ring.server.url" names (a system property,
 * http://127.0.0.1:8141/ by default), with its parameters' headers; its callback hears of it on
 * the main thread.
 */
public class NetLoader {
    private static final NetLoader INSTANCE = new NetLoader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetLoader getInstance() {
        return INSTANCE;
    }

    public RequestBuilder buildRequest(String url) {
        return new RequestBuilder(url);
    }

    static String serverUrl(String url) {
        Uri uri = Uri.parse(url);
        String base = System.getProperty("ring.server.url", "http://127.0.0.1:8141/");
        String target = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        target += uri.getEncodedPath() == null ? "/" : uri.getEncodedPath();
        return uri.getEncodedQuery() == null ? target : target + "?" + uri.getEncodedQuery();
    }

    public class RequestBuilder {
        private final String url;
        private SimpleCallBack<String> callBack;
        private PageParams params;

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder addCallBack(SimpleCallBack<String> callBack) {
            this.callBack = callBack;
            return this;
        }

        public RequestBuilder addParams(PageParams params) {
            this.params = params;
            return this;
        }

        public void request() {
            final SimpleCallBack<String> callBack = this.callBack;
            Request.Builder builder = new Request.Builder().url(serverUrl(url));
            if (params != null) {
                CommonUtils.addHeaders(builder, params.headers);
            }
            if (callBack != null) {
                callBack.onStart();
            }
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callBack, new ApiException("no answer from " + call.request().url(), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callBack, new ApiException("HTTP " + response.code(), null));
                        return;
                    }
                    mainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onSuccess(body);
                            callBack.onFinished(true);
                        }
                    });
                }
            });
        }

        private void fail(SimpleCallBack<String> callBack, ApiException e) {
            mainHandler.post(() -> {
                if (callBack != null) {
                    callBack.onError(e);
                    callBack.onFinished(false);
                }
            });
        }
    }
}
