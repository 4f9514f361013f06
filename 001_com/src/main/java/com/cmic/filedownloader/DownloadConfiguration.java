package com.cmic.filedownloader;

import android.content.Context;

import com.cmic.common.http.client.ApiClient;

/**
 * The downloader's settings, made with its Builder and handed to DownloadClient.init.
 */
public class DownloadConfiguration {

    private final Context context;
    private final String downloadDir;
    private final int taskSize;
    private final int retryCount;
    private final int timeout;
    private final ApiClient httpCache;

    private DownloadConfiguration(Builder builder) {
        this.context = builder.context;
        this.downloadDir = builder.url;
        this.taskSize = builder.taskSize;
        this.retryCount = builder.retryCount;
        this.timeout = builder.timeout;
        this.httpCache = builder.httpCache;
    }

    public Context getContext() {
        return context;
    }

    /** The directory that downloaded files are written to. */
    public String getDownloadDir() {
        return downloadDir;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Connect and read timeout in milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    public ApiClient getHttpCache() {
        return httpCache;
    }

    public static class Builder {
        private final Context context;
        private String url;
        private int taskSize = 2;
        private int retryCount;
        private int timeout = 15000;
        private ApiClient httpCache;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The download directory. */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTaskSize(int taskSize) {
            this.taskSize = taskSize;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setHttpCache(ApiClient httpCache) {
            this.httpCache = httpCache;
            return this;
        }

        public DownloadConfiguration build() {
            return new DownloadConfiguration(this);
        }
    }
}
