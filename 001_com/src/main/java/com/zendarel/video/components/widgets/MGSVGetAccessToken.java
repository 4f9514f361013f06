/*
 * Singleton that signs a token-check request and caches the user's mobile number from the reply.
 * requestMemberPhone stores the context and, only when the given token is empty, reads APP_ID,
 * APP_KEY and SOURCE_ID from manifest metadata, keeping the quote-stripped SOURCE_ID in a field.
 * checkToken builds a JSON payload, MD5-hashes it, RSA-encrypts the hash as the sign query
 * parameter, and POSTs the payload with headers that use that sourceId and the stored context.
 * Because mcontext and sourceId are set only by requestMemberPhone, it must run before checkToken
 * for those headers and the preference writes to have a context.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;
import com.zendarel.video.components.widgets.util.MD5Util;
import com.zendarel.video.components.widgets.util.RSA;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVGetAccessToken {
    /**
     * Starts as "" and is sent as the sourceId header; requestMemberPhone overwrites it with the
     * quote-stripped metadata value.
     */
    private String sourceId = "";
    /**
     * Set only in requestMemberPhone; checkToken reads it for the terminal id header and for the
     * preference reads and writes in its response callback.
     */
    private Context mcontext;

    private MGSVGetAccessToken() {
    }

    /**
     * Holder class: the JVM creates the instance, thread-safely, the first time getInstance
     * touches Inner.
     */
    private static class Inner {
        private static final MGSVGetAccessToken instance = new MGSVGetAccessToken();
    }

    public static MGSVGetAccessToken getInstance() {
        return MGSVGetAccessToken.Inner.instance;
    }

    /**
     * Every error is logged and swallowed; the caller gets no result, and the outcome is seen only
     * through the cached phone number.
     */
    public void checkToken(String userToken, String sourceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", "YOUR_DEVICE_ID");
            jsonObject.put("miguToken", userToken);
            // The timestamp is in whole seconds: 12345678 ms becomes 12345.
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            String param = NBSJSONObjectInstrumentation.toString(jsonObject);
            String encrypt = null;
            // md5加密
            String md5 = null;
            // If hashing or encryption throws, encrypt stays null and the URL below carries the
            // text null as its sign value.
            try {
                md5 = MD5Util.getStringMD5(param);
                // rsa加密
                encrypt = RSA.encrypt(Objects.requireNonNull(md5));
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            }
            Map<String, String> mapSign = new HashMap<>();
            mapSign.put("sign", encrypt);
            mapSign.put("signType", "RSA");
            // The sign and signType go in the query string, while the JSON payload travels as the
            // request body.
            String signUrl = "https://api.video.example/login/tokenforall" + "?clientId=YOUR_CLIENT_ID" + "&" +
                    "sign" + "=" + encrypt + "&" +
                    "signType" + "=" + "RSA";
            MGSVHeader header = new MGSVHeader();
            header.setContentType("application/json");
            Map<String, String> mapHeader = new HashMap<String, String>();
            mapHeader.put("sourceId", sourceId);
            mapHeader.put("appType", "4");
            mapHeader.put("appId", MGSVConfig.APP_ID);
            mapHeader.put("terminalId", ManifestUtils.Companion.getTerminalID(mcontext));
            header.setHeaderParams(mapHeader);
            HashMap<String, String> map = new HashMap<>();
            // The empty map means there are no form parameters; only the JSON body and the headers
            // are sent.
            MGSVHttpRequest request = new MGSVHttpRequest(signUrl, "POST", header, map, param);
            MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // An empty response is ignored.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //缓存手机号
                        if (TextUtils.isEmpty(MGSVSharedPreferUtil.read(mcontext, "MEMBER_NUMBER"))) {
                            // If userInfo is absent, optJSONObject returns null and the call on it
                            // throws; the catch below logs that.
                            String phoneNumber = jsonObject.optJSONObject("userInfo").optString("mobile");
                            MGSVSharedPreferUtil.write(mcontext, "MEMBER_NUMBER", phoneNumber);
                            MGSVPlayerResource.setPhoneNumber(mcontext, phoneNumber);
                        }
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                    }
                }
                @Override
                public void onFail(String failMsg) {
                }
            });
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    /**
     * token为空时从清单meta-data中读取APP_ID、APP_KEY与SOURCE_ID
     */
    public void requestMemberPhone(Context context, String token) {
        // The context is stored first, so it is kept even when a non-empty token makes the method
        // return at once.
        try {
            Log.i("MGSV_SDK", "开始 requestMemberPhone");
            mcontext = context;
            if (!TextUtils.isEmpty(token)) {
                return;
            }
            ApplicationInfo appInfo = null;
            try {
                // GET_META_DATA is needed, otherwise metaData is not filled in.
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            }
            if (appInfo == null || appInfo.metaData == null) {
                return;
            }
            String appId = appInfo.metaData.getString("APP_ID");
            String appKey = appInfo.metaData.getString("APP_KEY");
            sourceId = appInfo.metaData.getString("SOURCE_ID");
            // Strips single quotes, so "'123'" becomes "123". A missing key returns null, the
            // replaceAll call throws, and the outer catch logs it.
            sourceId = sourceId.replaceAll("'", "");
            appId = appId.replaceAll("'", "");
            appKey = appKey.replaceAll("'", "");
            // An empty id or key ends the method before anything is logged.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                return;
            }
            Log.i("MGSV_SDK", "appID=" + appId);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }
}
