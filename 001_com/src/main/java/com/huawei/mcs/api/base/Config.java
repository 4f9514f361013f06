package com.huawei.mcs.api.base;

import com.huawei.mcs.base.interceptor.HttpLoggingInterceptor;

/**
 * The log settings of ApiClient's clients.
 */
public final class Config {
    public static final String TAG_LOG = "OkHttp: ";
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC;

    private Config() {
    }
}
