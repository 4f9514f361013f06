/*
 * Lets a WebView load resources through the app's cached HTTP client instead of its own network
 * stack. interceptRequest guesses a MIME type from the URL's file extension, using a lazily loaded
 * extension mapping asset. Only URLs with a known type are fetched. fetchResource runs the request
 * synchronously through a first-cache Retrofit service and wraps the status, headers and byte body
 * in a WebResourceResponse. A null return at any step leaves the WebView to load the URL itself.
 */
package com.cmic.cmlife.ui.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.urlcache.UrlCacheApi;
import com.cmic.common.http.base.ClientType;
import com.cmic.common.http.client.ApiClient;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.java.AssetLookup;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

/**
 * webview资源拦截器，通过带缓存的网络请求获取页面资源<br>
 */

public class WebResourceInterceptor {

    /**
     * 拦截请求，获取WebView需要加载的WebResourceResponse
     * @param url 资源地址
     * @return 资源获取WebResourceResponse
     */
    public static WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    /**
     * 拦截请求，获取WebView需要加载的WebResourceResponse
     * @param url 资源地址
     * @param headers 资源头信息
     * @return 资源获取WebResourceResponse
     */
    public static WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        // The WebResourceResponse constructor with status and headers needs API 21 (Lollipop), so
        // older devices always fall back to the WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        // The mapping asset is loaded once, on the first intercepted request.
        if (!AssetLookup.isLoaded()) {
            AssetLookup.load("mimetype.mapping");
        }
        String mimeType = guessMimeType(url);
        // Extensions the mapping does not know give a null type, and those URLs are not
        // intercepted.
        if (mimeType != null) {
            return fetchResource(url, mimeType, headers);
        }
        return null;
    }

    /**
     * 提取资源信息
     * @param url 资源地址
     * @param mimeType 资源mimetype类型
     * @param headers 资源请求头信息
     */
    private static WebResourceResponse fetchResource(String url, String mimeType, Map<String, String> headers) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        // Requests are only served from the cache client when the boolean stored under
        // "user_accept_terms" is true.
        boolean isLogin = SpUtils.getBoolean("user_accept_terms", false);
        if (!isLogin) {
            return null;
        }
        Call<Object> responseBodyCall;
        ApiClient apiClient = HttpCacheManager.getInstance().getMainCache();
        if (headers != null) {
            boolean isHaveHeader = false;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry != null && "Cache-Control".equalsIgnoreCase(entry.getKey())) {
                    isHaveHeader = true;
                    break;
                }
            }
            if (!isHaveHeader) {
                // When the caller gives no Cache-Control header, "max-age=0" is written into the
                // caller's own map before the request is made.
                headers.put("Cache-Control", "max-age=0");
            }
            responseBodyCall = apiClient.createService(UrlCacheApi.class, ClientType.firstCache).fetchUrlWithHeaders(headers, url);
        } else {
            responseBodyCall = apiClient.createService(UrlCacheApi.class, ClientType.firstCache).fetchUrl(url);
        }
        ByteArrayInputStream inputStream = null;
        try {
            // execute() blocks the calling thread until the cached or network response is
            // available.
            Response<Object> responseBody = responseBodyCall.execute();
            int responseCode = responseBody.code();
            String msg = responseBody.message();
            if (TextUtils.isEmpty(msg)) {
                msg = "OK";
            }
            LogsUtil.d("getWebResourceData responseCode=" + responseCode + ", message=" + msg + ", url=" + url);
            String contentType = responseBody.headers().get("Content-Type");
            String encode = responseBody.headers().get("Content-Encoding");
            // A missing Content-Type header falls back to the MIME type guessed from the
            // extension.
            if (TextUtils.isEmpty(contentType)) {
                contentType = mimeType;
            }
            // The body is cast to a byte array; a body of any other type throws, and the exception
            // handler below then returns null.
            inputStream = new ByteArrayInputStream((byte[]) responseBody.body());
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, encode, responseCode, msg, headersToMap(responseBody.headers()), inputStream);
            LogsUtil.d("getWebResourceData success, url=" + url);
            return webResourceResponse;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, after it has been handed to the returned response.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 将Headers转化为Map<String,String>数据
     * @param headers 响应头
     * @return 响应头对应的Map
     */
    private static Map<String, String> headersToMap(Headers headers) {
        // Header names with several values keep only the last value, because later puts overwrite
        // earlier ones.
        Map<String, String> resultMap = new HashMap<>();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                resultMap.put(headers.name(i), headers.value(i));
            }
        }
        return resultMap;
    }


    private static String guessMimeType(String url) {
        final String extension = extractExtension(url);
        if (null == extension) {
            return null;
        }
        return AssetLookup.getGroup(extension);
    }

    private static String extractExtension(String url) {
        try {
            String[] tempArray = url.split("/");
            String lastArray = tempArray[tempArray.length - 1];
            String[] extensionArray = lastArray.split("\\?");
            tempArray = extensionArray[0].split("\\.");
            return tempArray[tempArray.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
            // 防止错误路径异常
        }
        // This fallback runs only when the split above throws; for "/", split gives an empty
        // array, and lastIndexOf(".") of -1 then returns null.
        int dot = url.lastIndexOf(".");
        if (dot < 1) {
            return null;
        }
        try {
            return url.substring(dot + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
