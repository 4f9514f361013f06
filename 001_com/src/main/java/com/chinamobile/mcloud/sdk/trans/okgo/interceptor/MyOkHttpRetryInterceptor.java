package com.chinamobile.mcloud.sdk.trans.okgo.interceptor;

import com.okhttp3.Interceptor;
import com.okhttp3.Response;

import java.io.IOException;

/**
 * Tries a request again when the network fails it: at most executionCount times, retryInterval ms
 * apart.
 */
public class MyOkHttpRetryInterceptor implements Interceptor {
    private final int executionCount;
    private final long retryInterval;

    private MyOkHttpRetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= executionCount; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                last = e;
                if (attempt == executionCount || "Canceled".equals(e.getMessage())) {
                    break;
                }
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        throw last;
    }

    public static class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;

        public Builder executionCount(int count) {
            this.executionCount = count;
            return this;
        }

        public Builder retryInterval(long interval) {
            this.retryInterval = interval;
            return this;
        }

        public MyOkHttpRetryInterceptor build() {
            return new MyOkHttpRetryInterceptor(this);
        }
    }
}
