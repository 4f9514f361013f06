package com.huawei.mcs.api.base;

import com.okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * The settings of an OkHttp client that ApiClient builds: timeouts in ms (-1 takes the default's),
 * headers that every request carries, the SSL socket factory and interceptors.
 */
public class HttpConfig {
    private static final HttpConfig DEFAULT = new HttpConfig(15000, 30000, 30000);

    public long connectTimeout = -1;
    public long readTimeout = -1;
    public long writeTimeout = -1;
    public Map<String, String> headers;
    public SSLSocketFactory sslSocketFactory;
    public ArrayList<Interceptor> interceptors;
    public ArrayList<Interceptor> networkInterceptors;

    public HttpConfig() {
    }

    public HttpConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public static HttpConfig getDefaultConfig() {
        return DEFAULT;
    }
}
