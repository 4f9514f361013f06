package com.huawei.mcs.base.interceptor;

import com.okhttp3.Interceptor;
import com.okhttp3.Request;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Sets the given headers on every request that goes through the client.
 */
public class HeadersInterceptor implements Interceptor {
    private final Map<String, String> headers;

    public HeadersInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
