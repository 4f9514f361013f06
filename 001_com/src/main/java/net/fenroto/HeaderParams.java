/*
 * Supplies header-style request parameters and pushes encrypted identifiers into the download
 * manager and main cache. getCommonParams gathers app, channel, device, phone and agent values.
 * encryptMapValues then replaces phone, X-Up-Calling-Line-ID, md and mu with per-key encryptions
 * from CryptoUtil.encryptField, renaming phone to pn. storeAll writes encrypted pn, md and mu to
 * the main cache and also sends pn to the download manager. When no phone number is given, the
 * IMEI is used under pn.
 */
package net.fenroto;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.AppContextHolder;
import cache.CacheManager2;
import download.DownloadManager2;
import login.LoginManager;
import provider.CommonParamsProvider;
import app.settings.ServerConfig;

import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;

import java.util.Map;
import java.util.Set;

/**
 * 通用的http请求参数提供
 */
public class HeaderParams implements CommonParamsProvider {


    private static String encryptPair(String key, String value) {
        return CryptoUtil.getInstance().encryptField(key, value);
    }

    private static void encryptMapValues(ArrayMap<String, String> paramsMap) {
        // Iterates over a copy because the loop removes and re-adds keys in paramsMap itself.
        Set<Map.Entry<String, String>> entrySet = new ArrayMap<String, String>(paramsMap).entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Only the four listed keys are processed; empty values and values starting with
                // "@" are left unchanged.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !value.startsWith("@") && ("phone".equals(key) || "X-Up-Calling-Line-ID".equals(key) || "md".equals(key) || "mu".equals(key))) {
                    // The old key is removed first so that plain phone does not remain beside its
                    // pn replacement. For example, phone=X becomes pn=encryptField("pn", X),
                    // encrypted under the new key.
                    paramsMap.remove(key);
                    if ("phone".equals(key)) {
                        key = "pn";
                    }

                    paramsMap.put(key, encryptPair(key, value));
                }
            }
        }

    }

    public static void pushPhoneNumber(Context context, String phoneNumber) {
        String key = "pn";
        // An empty number falls back to the IMEI of slot 0, still stored under pn.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = DeviceInfoUtil.getImei(context, 0);
        }

        String value = encryptPair(key, phoneNumber);
        DownloadManager2.putParam(key, value);
    }

    /**
     * Builds the full encrypted parameter map through a fresh instance and hands all of it to the
     * download manager.
     */
    public static void pushParams() {
        HeaderParams httpReq2 = new HeaderParams();
        Map<String, String> params = httpReq2.getCommonParams();
        DownloadManager2.putParams(params);
    }

    public static void pushDeviceMd(Context context) {
        String key = "md";
        String value = DeviceInfoUtil.getExtendMMDeviceInfo(context);
        value = encryptPair(key, value);
        CacheManager2.getInstance().getMainCache().put(key, value);
    }

    public static void pushDeviceMu(Context context) {
        String key = "mu";
        String value = DeviceInfoUtil.getDeviceId(context);
        value = encryptPair(key, value);
        CacheManager2.getInstance().getMainCache().put(key, value);
    }

    public static void storePhoneNumber(Context context, String phoneNumber) {
        String key = "pn";
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = DeviceInfoUtil.getImei(context, 0);
        }

        String value = encryptPair(key, phoneNumber);
        CacheManager2.getInstance().getMainCache().put(key, value);
    }

    /**
     * Writes pn, md and mu to the main cache first, then sends pn to the download manager; each
     * value is encrypted separately.
     */
    public static void storeAll(Context context, String phoneNumber) {
        storePhoneNumber(context, phoneNumber);
        pushDeviceMd(context);
        pushDeviceMu(context);
        pushPhoneNumber(context, phoneNumber);
    }

    @Override
    public Map<String, String> getCommonParams() {
        Application application = AppContextHolder.getApplication();
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("appname", ServerConfig.getInstance().getPublicConfig().getAppName());
        paramsMap.put("channel-id", ServerConfig.getInstance().getChannelId());
        paramsMap.put("md", DeviceInfoUtil.getExtendMMDeviceInfo(application));
        String phoneNum = LoginManager.getMobnum();
        String imei = DeviceInfoUtil.getImei(application, 0);
        // An empty phone number falls back to the IMEI. A null result becomes an empty string,
        // which encryptMapValues then leaves unencrypted.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = imei;
        }
        paramsMap.put("phone", phoneNum == null ? "" : phoneNum);
        paramsMap.put("X-Up-Bearer-Type", NetworkUtil2.getBearerType(application));
        // ua appends '#' and the URL-encoded brand to the user agent; User-Agent keeps the plain
        // agent.
        paramsMap.put("ua", DeviceInfoUtil.getUserAgent(application) + "#" + StringUtils2.urlEncode(DeviceInfoUtil.getBrand()));
        paramsMap.put("User-Agent", DeviceInfoUtil.getUserAgent(application));
        paramsMap.put("http-agent", DeviceInfoUtil.getHttpAgent());
        paramsMap.put("mu", DeviceInfoUtil.getDeviceId(application));
        paramsMap.put("mi", DeviceInfoUtil.getUuid());
        encryptMapValues(paramsMap);
        return paramsMap;
    }
}
