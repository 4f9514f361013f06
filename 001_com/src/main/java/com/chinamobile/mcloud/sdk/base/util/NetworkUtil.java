package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.chinamobile.mcloud.sdk.base.config.Constant;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's network state, and the headers that the SDK's requests carry: the client's
 * description and the account's Basic authorization ("pc:" account ":" token, in Base64).
 */
public class NetworkUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isActiveNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isActiveNetworkAvaliable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** True while the active network is a mobile (cellular) one. */
    public static boolean isMobileNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True while the active network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 0 none, 1 2G, 2 3G, 3 Wi-Fi, 4 4G, as com.huawei.mcs.cloud.trans.util.NetworkUtil. */
    public static int getNetType(Context context) {
        return com.huawei.mcs.cloud.trans.util.NetworkUtil.getNetType(context);
    }

    /** The network as the records name it: "WIFI", "2G", "3G", "4G" or "NONE". */
    public static String getRecordNetWorkType(Context context) {
        switch (getNetType(context)) {
            case 1:
                return "2G";
            case 2:
                return "3G";
            case 3:
                return "WIFI";
            case 4:
                return "4G";
            default:
                return "NONE";
        }
    }

    /** The headers of the XML/JSON requests that the personal cloud takes. */
    public static Map<String, String> constructXMLHeaderWithID(String account, String token) {
        Map<String, String> headers = clientHeaders();
        headers.put("Authorization", authorization(account, token));
        headers.put("x-SvcType", Constant.xSvcType == null ? "1" : Constant.xSvcType);
        return headers;
    }

    /** The same headers, for uploads. */
    public static Map<String, String> uploadHeaderWithID(String account, String token) {
        Map<String, String> headers = constructXMLHeaderWithID(account, token);
        headers.put("x-MM-Source", "0");
        return headers;
    }

    /** The headers of the family cloud's JSON requests. */
    public static Map<String, String> constructFamilyHeader(String account, String token) {
        Map<String, String> headers = clientHeaders();
        headers.put("Authorization", authorization(account, token));
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    /** The headers of the invitation QR code's request. */
    public static Map<String, String> constructQrCodeHeader(String account, String token) {
        return constructFamilyHeader(account, token);
    }

    private static Map<String, String> clientHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-DeviceInfo", Constant.xDeviceInfo);
        headers.put("x-UserAgent", Constant.xUserAgent);
        headers.put("x-huawei-channelSrc", Constant.xhuaweichannedSrc);
        headers.put("x-MM-Source", "0");
        return headers;
    }

    private static String authorization(String account, String token) {
        String text = "pc:" + account + ":" + token;
        return "Basic " + Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
