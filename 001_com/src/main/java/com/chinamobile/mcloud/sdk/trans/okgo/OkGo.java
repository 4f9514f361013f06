package com.chinamobile.mcloud.sdk.trans.okgo;

import android.app.Application;
import android.content.Context;

import com.chinamobile.mcloud.sdk.trans.okgo.cache.CacheMode;
import com.chinamobile.mcloud.sdk.trans.okgo.request.GetRequest;
import com.chinamobile.mcloud.sdk.trans.okgo.request.PostRequest;
import com.okhttp3.OkHttpClient;

/**
 * The transfers' HTTP client: the application it runs in and the OkHttp client that carries the
 * requests made with get() and post().
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
