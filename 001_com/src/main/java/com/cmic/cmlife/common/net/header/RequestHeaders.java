/*
 * Supplies the second and third API clients with plain headers about the app version, channel,
 * device, user session and stored location, and signs each request through SignInterceptor. The
 * signature covers the request path after the getAndLifeBaseUrl value plus a fresh timestamp, and
 * both are sent as headers. createSingleParam wraps one value in a map under the key "5gr".
 */
package com.cmic.cmlife.common.net.header;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.OsInfoUtil;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.common.app.AppHolder;
import com.cmic.common.http.base.HeadersProvider;
import com.cmic.common.http.base.InterceptorProvider;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.java.TimeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHeaders implements HeadersProvider, InterceptorProvider {

    @Override
    public Map<String, String> getHeaders() {
        Application context = AppHolder.getApplication();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cVersion", "5GLIFE-" + AppInfoUtil.getVersionName());
        map.put("channelid", ServerConfig.getInstance().getChannelId());
        map.put("cType", "1");
        map.put("ua", DeviceInfo.getUserAgent(context));
        map.put("5gs", "1");
        map.put("appname", ServerConfig.getInstance().getPublicConfig().getAppName());
        // Unlike DeviceParams, the phone and IMEI are sent in plain form, and an empty number gets
        // no IMEI fallback.
        map.put("phone", SpUtils.getString("mobnum", ""));
        map.put("imei", DeviceInfo.getImei(AppHolder.getApplication(), 0));
        map.put("deviceId", DeviceInfo.getAndroidId(AppHolder.getApplication()));
        map.put("uuid", DeviceInfo.getUuid());
        map.put("userId", SpUtils.getString("user_id", ""));
        map.put("ip", NetworkUtil.getIpAddress());
        map.put("regionId", SpUtils.getString("citycode", ""));
        map.put("sessionId", SpUtils.getString("usessionid", ""));
        map.put("longitude", SpUtils.getString("bd_location_lon", ""));
        map.put("latitude", SpUtils.getString("bd_location_lat", ""));
        map.put("osVersion", OsInfoUtil.getEncodedDeviceInfo());
        return map;
    }

    @Override
    public Interceptor getInterceptor() {
        return new SignInterceptor();
    }

    // Signs the request path (without the query string) together with a timestamp.
    class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builderNew = request.newBuilder();
            String timestamp = TimeUtil.getTimestamp();
            // Example: with base URL B and request URL B + "a/b?x=1", replace gives "/a/b?x=1" and
            // the cut below gives "/a/b". replace swaps every occurrence of B, and a URL that does
            // not contain B is signed whole.
            String requestPath = request.url().toString().replace(ServerConfig.getInstance().getAndLifeBaseUrl(), "/");
            if (requestPath.indexOf('?') > 0) {
                requestPath = requestPath.substring(0, requestPath.indexOf('?'));
            }
            // The same timestamp string goes into both the header and the signature, so the two
            // match.
            builderNew.addHeader("timestamp", timestamp)
                    .addHeader("sign", CryptoHelper.getInstance().sign(requestPath, timestamp));
            // Keeps the original method and body on the rebuilt request.
            builderNew.method(request.method(), request.body());
            return chain.proceed(builderNew.build());
        }
    }

    public static Map<String, String> createSingleParam(String arg) {
        // A new map is created on each call, so callers may change it freely.
        HashMap<String, String> map = new HashMap<>();
        map.put("5gr", arg);
        return map;
    }

}
