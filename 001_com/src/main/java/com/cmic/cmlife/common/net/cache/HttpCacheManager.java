/*
 * Holds one shared instance with three API clients, each set up in init against a different base
 * URL from ServerConfig and the app's cache directory. The first client gets device headers from
 * DeviceParams. The other two share a single RequestHeaders object, used both as their header
 * source and as their interceptor source. putHeader adds a header to those two only.
 */
package com.cmic.cmlife.common.net.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.net.header.DeviceParams;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.common.http.client.ApiClient;

public class HttpCacheManager {

    private static final HttpCacheManager instance = new HttpCacheManager();

    private ApiClient mainCache;
    private ApiClient secondaryCache;
    private ApiClient tertiaryCache;

    public static HttpCacheManager getInstance() {
        return instance;
    }

    /**
     * Must run before any getter or putHeader; until then the getters return null and putHeader
     * throws NullPointerException. Calling it again replaces all three clients.
     */
    public void init(Context context, boolean debug) {
        mainCache = new ApiClient();
        mainCache.configure(debug, ServerConfig.getInstance().getPpsBaseUrl(), context.getCacheDir(), new DeviceParams(), null, null);

        secondaryCache = new ApiClient();
        RequestHeaders headers = new RequestHeaders();
        secondaryCache.configure(debug, ServerConfig.getInstance().getAndLifeBaseUrl(), context.getCacheDir(), headers, headers, null);

        tertiaryCache = new ApiClient();
        tertiaryCache.configure(debug, ServerConfig.getInstance().getAndLifeMallBaseUrl(), context.getCacheDir(), headers, headers, null);
    }

    public ApiClient getMainCache() {
        return getInstance().mainCache;
    }

    public ApiClient getSecondaryCache() {
        return getInstance().secondaryCache;
    }

    public ApiClient getTertiaryCache() {
        return getInstance().tertiaryCache;
    }

    public void putHeader(String key, String value) {
        // Null or empty keys are ignored; the value is passed on unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getInstance().getSecondaryCache().setHeader(key, value);
        getInstance().getTertiaryCache().setHeader(key, value);
    }
}
