/*
 * Holds static, process-wide HTTP settings with fixed defaults. Connect and read timeouts have a
 * floor of 2000 ms. The progress-report timeout is kept at least 1000 ms above the state update
 * interval, and each setter enforces these bounds as it writes. The proxy and the HttpHost are
 * always set or cleared together.
 */
package com.huawei.mcs.api.patch;

import android.os.Environment;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class HttpConfig {
    private static int bufferSize = 10240;
    private static int commonHttpThreadNum = 5;
    private static int downloadThreadNum = 1;
    private static HttpHost httpHost = null;
    private static int logLevel = 4;
    private static Proxy proxy = null;
    private static int stateUpdateInterval = 1000;
    private static int uploadThreadNum = 1;
    /**
     * Computed once, at class load, from the external storage path.
     */
    private static String tempDir = Environment.getExternalStorageDirectory().getPath() + "/tep/temp";

    /**
     * These timeout fields are package-private so the Request constructor can copy them. A change
     * affects only Requests created after it.
     */
    static int sConnectTimeout = 60000;
    static int sReadTimeout = 60000;
    static int sProcessReportTimeout = 60000;

    private HttpConfig() {
    }

    /**
     * @return the bufferSize
     */
    public static int getBufferSize() {
        return bufferSize;
    }

    /**
     * @return the commonHttpThreadNum
     */
    public static int getCommonHttpThreadNum() {
        return commonHttpThreadNum;
    }

    /**
     * @return the downloadThreadNum
     */
    public static int getDownloadThreadNum() {
        return downloadThreadNum;
    }

    /**
     * @return the httpHost
     */
    static HttpHost getHttpHost() {
        return httpHost;
    }

    /**
     * @return the logLevel
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * @return the proxy
     */
    static Proxy getProxy() {
        return proxy;
    }

    /**
     * @return the stateUpdateInterval
     */
    public static int getStateUpdateInterval() {
        return stateUpdateInterval;
    }

    /**
     * @return the tempDir
     */
    public static String getTempDir() {
        return tempDir;
    }

    /**
     * @return the uploadThreadNum
     */
    public static int getUploadThreadNum() {
        return uploadThreadNum;
    }

    public static boolean needWriteLog(int priority) {
        // Logs at or above the level pass. With the default of 4, priority 4 is written and
        // priority 3 is not.
        return priority >= logLevel;
    }

    /**
     * 链接超时，允许的时间
     *
     * @param timeout 毫秒
     */
    public static void setConnectTimeout(int timeout) {
        // Raises values below 2000 ms to 2000, so 500 becomes 2000 and 60000 is kept.
        sConnectTimeout = Math.max(timeout, 2000);
    }

    public static void setProcessReportTimeout(int timeout) {
        // For example, with an interval of 1000 and a timeout of 1500: max(1500, 2000) = 2000, and
        // max(2000, 1000 + 1000) = 2000.
        sProcessReportTimeout = Math.max(
                Math.max(timeout, 2000),
                stateUpdateInterval + 1000);
    }

    public static void setProxy(String proxyHost, int proxyPort) {
        if (proxyHost != null) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
            httpHost = new HttpHost(proxyHost, proxyPort, "http");
        } else {
            proxy = null;
            httpHost = null;
        }
    }

    /**
     * 传输数据，超过之后认为失败，单位，毫秒
     *
     * @param timeout
     */
    public static void setReadTimeout(int timeout) {
        sReadTimeout = Math.max(timeout, 2000);
    }

    public static void setStateUpdateInterval(int interval) {
        // The interval has a floor of 100 ms, so 50 becomes 100. Because the current report
        // timeout is passed back in, the report timeout can only grow here, for example to at
        // least 1100.
        interval = Math.max(100, interval);
        stateUpdateInterval = interval;
        setProcessReportTimeout(Math.max(sProcessReportTimeout,
                interval + 1000));
    }

    public static void setBufferSize(int bufferSize) {
    }

    public static void setCommonHttpThreadNum(int commonHttpThreadNum) {
    }

    public static void setDownloadThreadNum(int downloadThreadNum) {
    }

    public static void setLogLevel(int logLevel) {
    }

    public static void setTempDir(String tempDir) {
    }

    public static void setUploadThreadNum(int uploadThreadNum) {
    }
}
