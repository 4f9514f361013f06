/*
 * Download settings whose chainable setters clamp each value into a fixed range instead of
 * rejecting it.
 */
package com.cmic.filedownloader.base;

public class DownloadConfig {
    protected int retryTimes = 0;
    protected int connectTimeout = 15000;

    /**
     * Clamps to 0..10, so 15 becomes 10, -3 becomes 0 and 4 is kept; returns this for chaining.
     */
    public DownloadConfig setRetryTimes(int retryWhenFailDownloadTimes) {
        if (retryWhenFailDownloadTimes >= 0 && retryWhenFailDownloadTimes <= 10) {
            this.retryTimes = retryWhenFailDownloadTimes;
        } else if (retryWhenFailDownloadTimes > 10) {
            this.retryTimes = 10;

        } else if (retryWhenFailDownloadTimes < 0) {
            this.retryTimes = 0;
        } else {
            Logger.logInfo(getClass().getSimpleName(), "configRetryDownloadTimes 配置下载失败重试次数失败，retryDownloadTimes：" + retryWhenFailDownloadTimes);
        }
        return this;
    }

    /**
     * Clamps to 5000..120000, starting from a default of 15000, so 1000 becomes 5000 and 200000
     * becomes 120000.
     */
    public DownloadConfig setConnectTimeout(int connectTimeout) {
        if (connectTimeout >= 5000 && connectTimeout <= 120000) {
            this.connectTimeout = connectTimeout;
        } else if (connectTimeout > 120000) {
            this.connectTimeout = 120000;
        } else if (connectTimeout < 5000) {
            this.connectTimeout = 5000;
        } else {
            Logger.logInfo(getClass().getSimpleName(), "configConnectTimeout 配置连接超时时间失败，connectTimeout：" + connectTimeout);
        }
        return this;
    }

}
