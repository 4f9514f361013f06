/*
 * Builds device and user headers for the first API client and for the file downloader, turning the
 * phone, md and mu values into tokens from CryptoHelper before they leave the map. getHeaders
 * produces the full set at once. The push methods later overwrite single token headers on the
 * first client, and the phone header on the downloader.
 */
package com.cmic.cmlife.common.net.header;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.common.app.AppHolder;
import com.cmic.common.http.base.HeadersProvider;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.DownloadHeaders;

import java.util.Map;

public class DeviceParams implements HeadersProvider {

    @Override
    public Map<String, String> getHeaders() {
        Application context = AppHolder.getApplication();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("appname", ServerConfig.getInstance().getPublicConfig().getAppName());
        map.put("channel-id", ServerConfig.getInstance().getChannelId());
        map.put("md", DeviceInfo.getExtendMMDeviceInfo(context));
        String phone = SpUtils.getString("mobnum", "");
        String imei = DeviceInfo.getImei(context, 0);
        // With no stored number the IMEI is used. If that is null too, an empty string is stored,
        // which the encryption step skips, so no pn header is sent.
        if (TextUtils.isEmpty(phone)) {
            phone = imei;
        }
        map.put("phone", phone != null ? phone : "");
        map.put("X-Up-Bearer-Type", NetworkUtil.getNetworkType(context));
        // Example: a user agent U and a brand B give "U#" followed by the URL-encoded B.
        map.put("ua", DeviceInfo.getUserAgent(context) + "#" + StringUtil.urlEncode(DeviceInfo.getBrand()));
        map.put("User-Agent", DeviceInfo.getUserAgent(context));
        map.put("http-agent", DeviceInfo.getHttpAgent());
        map.put("mu", DeviceInfo.getDeviceId(context));
        map.put("mi", DeviceInfo.getUuid());
        encryptFields(map);
        return map;
    }

    // Replaces sensitive values with encrypted ones; "phone" is stored under "pn".
    private static void encryptFields(ArrayMap<String, String> map) {
        // Loops over a copy because entries are removed and added during the loop, and changing
        // the map being iterated would break the iteration.
        for (Map.Entry<String, String> entry : new ArrayMap<String, String>(map).entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty values and values starting with "@" keep their plain form under their original
            // key.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !value.startsWith("@")) {
                if ("phone".equals(key) || "X-Up-Calling-Line-ID".equals(key) || "md".equals(key) || "mu".equals(key)) {
                    map.remove(key);
                    if ("phone".equals(key)) {
                        // The token is built with the renamed key, so a phone value v becomes pn =
                        // buildToken("pn", v).
                        key = "pn";
                    }
                    map.put(key, encrypt(key, value));
                }
            }
        }
    }

    private static String encrypt(String key, String value) {
        return CryptoHelper.getInstance().buildToken(key, value);
    }

    public static void pushPhone(Context context, String phone) {
        // A null or empty number is replaced by the IMEI before it is encoded.
        if (TextUtils.isEmpty(phone)) {
            phone = DeviceInfo.getImei(context, 0);
        }
        HttpCacheManager.getInstance().getMainCache().setHeader("pn", encrypt("pn", phone));
    }

    public static void pushMd(Context context) {
        HttpCacheManager.getInstance().getMainCache().setHeader("md", encrypt("md", DeviceInfo.getExtendMMDeviceInfo(context)));
    }

    public static void pushMu(Context context) {
        HttpCacheManager.getInstance().getMainCache().setHeader("mu", encrypt("mu", DeviceInfo.getDeviceId(context)));
    }

    public static void pushPhoneToDownloader(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = DeviceInfo.getImei(context, 0);
        }
        DownloadHeaders.putHeader("pn", encrypt("pn", phone));
    }

    public static void initDownloader() {
        // Sends the whole getHeaders set, so the downloader gets the same tokens the first client
        // would get at that moment.
        DownloadHeaders.putHeaders(new DeviceParams().getHeaders());
    }

    public static void pushAll(Context context, String phone) {
        // Updates the first client's pn, md and mu headers, then the downloader's pn, all from the
        // same phone argument.
        pushPhone(context, phone);
        pushMd(context);
        pushMu(context);
        pushPhoneToDownloader(context, phone);
    }

}
