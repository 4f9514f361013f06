/*
 * Builds the common request parameters and a signing interceptor for HTTP calls. getCommonParams
 * gathers version, channel, device, user, session and location values into a new map. It then
 * replaces the values of the keys in encryptedKeys with their CryptoUtil encryptions. saveParam
 * applies the same substitution to a single value before writing it to both the backup and temp
 * caches. SignInterceptor stamps each outgoing request with a timestamp and a signature over the
 * request path with the query removed.
 */
package net.fenroto;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.AppContextHolder;
import cache.CacheManager2;
import login.LoginManager;
import provider.CommonParamsProvider;
import provider.InterceptorProvider;
import app.settings.ServerConfig;
import time.TimeUtil2;

import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.DeviceOsInfo;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParams implements CommonParamsProvider, InterceptorProvider {


    /**
     * Exact, case-sensitive key names whose values are encrypted; isSensitiveKey checks membership
     * by a linear scan.
     */
    public static final String[] encryptedKeys = new String[]{"phone", "imei", "longitude", "latitude"};


    /**
     * Wraps the given value in a new single-entry map under the key "5gr".
     */
    public static Map<String, String> createPayload(String un) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("5gr", un);
        return hashMap;
    }

    private static String encryptValue(String originValue) {
        return CryptoUtil.getInstance().encrypt(originValue);
    }

    /**
     * Rewrites values in the same map by put on keys already present. Null or empty maps, and
     * entries with an empty key or value, are left as they are, so an empty longitude or latitude
     * stays an empty string.
     */
    private static void encryptSensitiveValues(ArrayMap<String, String> map) {
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();

            for (Map.Entry<String, String> entry : entrySet) {
                if (entry != null) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        boolean isSensitive = isSensitiveKey(key);
                        if (isSensitive) {
                            String originValue = value;
                            value = encryptValue(originValue);
                            map.put(key, value);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns false for a null or empty key; otherwise it returns true only on an exact match, so
     * "phone" matches but "Phone" does not.
     */
    private static boolean isSensitiveKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            String[] keys = encryptedKeys;
            boolean isSensitive = false;
            int keySize = keys.length;

            for (int i = 0; i < keySize; ++i) {
                String encryptedKey = keys[i];
                if (key.equals(encryptedKey)) {
                    isSensitive = true;
                    break;
                }
            }

            return isSensitive;
        }
    }

    /**
     * Null or empty keys are ignored. For "imei", a null or empty value or the device default IMEI
     * is replaced by the UUID before encryption, so the caches hold the encrypted UUID.
     */
    public static void saveParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if ("imei".equals(key) && (StringUtils2.isEmptyOrNull(value) || DeviceInfoUtil.getDefaultImei().equals(value))) {  // IMEI 为空或为默认值时改用 UUID
                value = DeviceInfoUtil.getUuid();
            }

            String originValue;
            if (isSensitiveKey(key)) {
                originValue = value;
                value = encryptValue(originValue);

            }

            // Both caches receive the same value, encrypted when the key is sensitive.
            CacheManager2.getInstance().getBackupCache().put(key, value);
            CacheManager2.getInstance().getTempCache().put(key, value);
        }
    }

    /**
     * Builds a fresh map on each call; phone, imei, longitude and latitude leave encrypted and the
     * rest plain. regionId defaults to "440100" when none is stored. userId, sessionId and the
     * coordinates default to empty strings.
     */
    @Override
    public Map<String, String> getCommonParams() {
        Application application = AppContextHolder.getApplication();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cVersion", "5GLIFE-" + AppInfoUtil.getVersionName()); // 客户端版本
        map.put("channelid", ServerConfig.getInstance().getChannelId());
        map.put("cType", "1"); // 终端类型 固定值 1
        map.put("ua", DeviceInfoUtil.getUserAgent(application));
        map.put("5gs", "1"); // 5G 环境标识 固定值 1
        map.put("appname", ServerConfig.getInstance().getPublicConfig().getAppName());
        String phoneNum = LoginManager.getMobnum();
        map.put("phone", phoneNum);
        String imei = DeviceInfoUtil.getImei(AppContextHolder.getApplication(), 0);
        // Same fallback as saveParam: a missing or default IMEI becomes the UUID, so imei and uuid
        // can carry the same underlying value.
        if (StringUtils2.isEmptyOrNull(imei) || DeviceInfoUtil.getDefaultImei().equals(imei)) {
            imei = DeviceInfoUtil.getUuid();
        }

        map.put("imei", imei);
        map.put("deviceId", DeviceInfoUtil.getAndroidId(AppContextHolder.getApplication()));
        map.put("uuid", DeviceInfoUtil.getUuid());
        map.put("userId", PreferenceUtil.getString("user_id", ""));
        map.put("ip", NetworkUtil2.getIpAddress());
        map.put("regionId", PreferenceUtil.getString("citycode", "440100"));
        map.put("sessionId", PreferenceUtil.getString("usessionid", ""));
        map.put("longitude", PreferenceUtil.getString("bd_location_lon", ""));
        map.put("latitude", PreferenceUtil.getString("bd_location_lat", ""));
        map.put("osVersion", DeviceOsInfo.getOsVersion());
        encryptSensitiveValues(map);
        return map;
    }


    @Override
    public Interceptor getInterceptor() {
        return new SignInterceptor();
    }

    // 自定义拦截器, 为请求添加时间戳与签名头
    class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();

            String time = TimeUtil2.getTimestamp();
            String temp = request.url().toString().replace(ServerConfig.getInstance().getBaseUrl(), "/");
            // 63 is the character code of '?', so the query is cut off, turning "/user/info?id=1"
            // into "/user/info". A '?' at index 0 is not cut.
            int index = temp.indexOf(63);
            if (index > 0) {
                temp = temp.substring(0, temp.indexOf(63));
            }

            // The one timestamp is both sent as a header and fed into the signature, so the two
            // always match.
            String sign = CryptoUtil.getInstance().sign(temp, time);

            newBuilder.addHeader("timestamp", time).addHeader("sign", sign);
            // The request is rebuilt with its original method and body, so it differs only by the
            // two added headers.
            newBuilder.method(request.method(), request.body());
            Request request2 = newBuilder.build();
            return chain.proceed(request2);
        }
    }

}
