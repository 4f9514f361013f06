/*
 * Sends the player's HTTP requests through one lazily created instance and reports each outcome to
 * the caller's MGSVNetHandler, always asynchronously from the request callback. checkOrder drives
 * a chain: it asks for a redirect URL for a number, opens that URL to get a pcId, saves the pcId
 * in shared preferences, then queries order infos. getUserPseudoCode runs the same first two steps
 * and stops once the pcId is saved. Both store "checkOrderNumber" and "userPseudoCode" in
 * preferences, so a repeat call for the same number with a saved pcId skips the lookup.
 * checkFluxJS and getConfig are single requests whose raw response is passed straight through, and
 * most requests carry channel, appId and terminalId headers.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;
import com.zendarel.video.mgsv.sdk.player.ProcessNameUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于播放器的网络请求统一工具类
 */

@NBSInstrumented
public class MGSVPlayerServer {
    /**
     * The shared instance; it stays null until the first getPlayerMGSVServer call.
     */
    private static MGSVPlayerServer mMGSVServer;
    private static final String TAG = "MGSVPlayerServer";

    private MGSVPlayerServer() {
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both passed the outer test from each
     * building one.
     */
    public static MGSVPlayerServer getPlayerMGSVServer() {
        if (mMGSVServer == null) {
            synchronized (MGSVPlayerServer.class) {
                if (mMGSVServer == null) {
                    mMGSVServer = new MGSVPlayerServer();
                }
            }
        }
        return mMGSVServer;
    }


    //访问地址，获取用户伪码
    private void getUserPseudoCodeOpenUrl(final Context context, String url, final MGSVNetHandler mMGSVNetHandler) {
        // Opens the redirect URL found by getUserPseudoCode. Success needs resultcode 0 and a
        // non-empty pcId, which is saved as "userPseudoCode" before the handler's onSuccess
        // receives the raw body; any other reply, including one that is not JSON, goes to onFail
        // with the raw body.
        MGSVHeader mMGSVHeader = new MGSVHeader();
        Map<String, String> mSVHeaderParams = new HashMap<String, String>();
        mSVHeaderParams.put("channel", "0126");
        mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
        mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
        mMGSVHeader.setHeaderParams(mSVHeaderParams);
        // The query map stays empty, so the request carries only the URL and headers.
        HashMap<String, String> params = new HashMap<String, String>();

        MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", mMGSVHeader, params, null);

        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optInt yields 0 when "resultcode" is absent, so a reply without it passes on
                    // the pcId check alone.
                    int status = obj.optInt("resultcode");
                    if (status == 0 && !TextUtils.isEmpty(obj.optString("pcId"))) {
                        MGSVSharedPreferUtil.write(context, "userPseudoCode", obj.optString("pcId"));
                        mMGSVNetHandler.onSuccess(result);
                    } else {
                        mMGSVNetHandler.onFail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mMGSVNetHandler.onFail(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onFail(result);
                }
            }
        });

    }

    //根据跳转地址，获取pc_id
    private void openUrl(final Context context, final String number, String url, final MGSVNetHandler mMGSVNetHandler) {

        // TextUtils.isEmpty is true for both null and "", so either fails at once with "url is
        // null" and no request is sent.
        if (TextUtils.isEmpty(url)) {
            mMGSVNetHandler.onFail("url is null");
            return;
        }

        MGSVHeader mMGSVHeader = new MGSVHeader();
        Map<String, String> mSVHeaderParams = new HashMap<String, String>();
        mSVHeaderParams.put("channel", "0126");
        mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
        mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
        mMGSVHeader.setHeaderParams(mSVHeaderParams);
        HashMap<String, String> params = new HashMap<String, String>();

        MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", mMGSVHeader, params, null);

        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                MGSVLogUtil.e("MGSVLogUtil", "success result=" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.optInt("resultcode");
                    // Same success test as getUserPseudoCodeOpenUrl, but here the pcId is saved
                    // and the chain moves on to requestOrderInfos; the caller only hears the
                    // outcome of that later request, not of this one.
                    if (status == 0 && !TextUtils.isEmpty(obj.optString("pcId"))) {
                        MGSVSharedPreferUtil.write(context, "userPseudoCode", obj.optString("pcId"));
                        //访问orderinfos
                        requestOrderInfos(context, obj.optString("pcId"), number, mMGSVNetHandler);
                    } else {
                        if (mMGSVNetHandler != null) {
                            mMGSVNetHandler.onFail(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mMGSVNetHandler != null) {
                        mMGSVNetHandler.onFail(result);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                MGSVLogUtil.e("MGSVLogUtil", "fail result=" + result);
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onFail(result);
                }
            }
        });
    }

    //根据pc_id访问orderinfos
    private void requestOrderInfos(Context context, String pseudoCode, String mobileNumber, final MGSVNetHandler mMGSVNetHandler) {
        // The URL is built from the pcId, but the fixed-process branch below replaces it with a
        // fixed URL, so the pcId has no effect there; checkOrder passes "" in that case.
        String orderInfos = MGSVPlayerResource.getOrderInfos(pseudoCode);

        MGSVHeader mMGSVHeader = new MGSVHeader();
        Map<String, String> mSVHeaderParams = new HashMap<String, String>();
        mSVHeaderParams.put("channel", "0126");

        // The process name picks the provincecode header value and, in one case, the URL; both
        // branches send the mobile number as a header.
        String sdkProcessName = ProcessNameUtil.getProcessName();
        boolean isCMSDK = sdkProcessName.equals("com.jsmcc");
        if (isCMSDK) {
            mSVHeaderParams.put("provincecode", "11");
            mSVHeaderParams.put("mobile", mobileNumber);
            orderInfos = "https://video-service.example/flow-service/flow/order-infos";
        } else {
            mSVHeaderParams.put("provincecode", "21");
            mSVHeaderParams.put("mobile", mobileNumber);
        }

        mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
        mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
        mMGSVHeader.setHeaderParams(mSVHeaderParams);
        HashMap<String, String> params = new HashMap<String, String>();

        // The order-infos response is not parsed here; the raw string goes to the handler on
        // success.
        MGSVHttpRequest request = new MGSVHttpRequest(orderInfos, "GET", mMGSVHeader, params, null);

        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onFail(String result) {
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onFail(result);
                }
            }

            @Override
            public void onSuccess(String result) {
                MGSVLogUtil.e("MGSVLogUtil", "requestOrderInfos result=" + result);
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onSuccess(result);
                }
            }
        });
    }

    public void checkFluxJS(Context context, String pc_id, final MGSVNetHandler mMGSVNetHandler) {
        // A single GET whose URL is built from pc_id; the URL and the response are logged, and the
        // raw result is handed on unparsed.
        String orderInfos = MGSVPlayerResource.getOrderInfosJS(pc_id);

        MGSVHeader mMGSVHeader = new MGSVHeader();
        Map<String, String> mSVHeaderParams = new HashMap<String, String>();
        mSVHeaderParams.put("channel", "0126");
        mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
        mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
        mMGSVHeader.setHeaderParams(mSVHeaderParams);
        HashMap<String, String> params = new HashMap<String, String>();

        MGSVLogUtil.e("MGSVLogUtil", "checkFluxJS url=" + orderInfos);

        MGSVHttpRequest request = new MGSVHttpRequest(orderInfos, "GET", mMGSVHeader, params, null);

        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onFail(String result) {
                MGSVLogUtil.e("MGSVLogUtil", "checkFluxJS onFail result=" + result);
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onFail(result);
                }
            }

            @Override
            public void onSuccess(final String result) {
                MGSVLogUtil.e("MGSVLogUtil", "checkFluxJS onSuccess result=" + result);
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onSuccess(result);
                }
            }
        });
    }

    //查询鉴权结果
    public void checkOrder(final Context context, final String number, final MGSVNetHandler callback) {
        // In the fixed process the pcId lookup is skipped entirely and order infos are requested
        // with an empty pseudo code.
        String sdkProcessName = ProcessNameUtil.getProcessName();
        boolean isCMSDK = sdkProcessName.equals("com.jsmcc");
        if (isCMSDK) {
            requestOrderInfos(context, "", number, callback);
        } else {
            String checkOrderNumber = MGSVSharedPreferUtil.read(context, "checkOrderNumber");
            String pseudoCode = MGSVSharedPreferUtil.read(context, "userPseudoCode");
            // Cache hit: the number matches the last one looked up and a pcId is stored. For
            // example, a first call with number A stores A and, after openUrl succeeds, its pcId;
            // a second call with A goes straight to order infos, while a call with B starts a new
            // lookup.
            if (!TextUtils.isEmpty(checkOrderNumber) && checkOrderNumber.equals(number) && !TextUtils.isEmpty(pseudoCode)) {
                requestOrderInfos(context, pseudoCode, number, callback);
            } else {
                // The number is stored and the pcId cleared before the request, so a lookup that
                // fails partway leaves an empty pcId and the next call with this number asks
                // again.
                MGSVSharedPreferUtil.write(context, "checkOrderNumber", number);
                MGSVSharedPreferUtil.write(context, "userPseudoCode", "");
                String url = MGSVPlayerResource.getAppCid(number);
                MGSVHeader mMGSVHeader = new MGSVHeader();
                Map<String, String> mSVHeaderParams = new HashMap<String, String>();
                mSVHeaderParams.put("channel", "0126");
                mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
                mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
                mMGSVHeader.setHeaderParams(mSVHeaderParams);
                HashMap<String, String> params = new HashMap<String, String>();
                MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", mMGSVHeader, params, null);

                MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String result) {
                        if (callback != null) {
                            callback.onFail(result);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                String message = jsonObject.optString("message");
                                // Success needs code 200 and a "body" object; its "url" goes to
                                // openUrl, which fails with "url is null" when it is empty.
                                // Otherwise onFail receives the server message, which may be
                                // empty.
                                if (code == 200 && jsonObject.optJSONObject("body") != null) {
                                    String body = jsonObject.optJSONObject("body").optString("url");
                                    openUrl(context, number, body, callback);
                                } else {
                                    callback.onFail(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed reports the exception text rather
                                // than the raw body.
                                callback.onFail(e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 取得配置信息
     *
     * @param context
     * @param appId
     * @param versionNumber
     * @param mMGSVNetHandler
     */
    public void getConfig(Context context, String appId, String versionNumber, final MGSVNetHandler mMGSVNetHandler) {
        // Unlike the other requests, this is a POST with a JSON body holding the given appId and
        // versionNumber, while the header appId comes from MGSVConfig; no channel header is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        String url = MGSVPlayerResource.getConfig();
        MGSVHeader mMGSVHeader = new MGSVHeader();
        mMGSVHeader.setContentType("application/json");
        Map<String, String> mSVHeaderParams = new HashMap<String, String>();
        mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
        mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
        mMGSVHeader.setHeaderParams(mSVHeaderParams);
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("appId", appId);
            postBody.put("versionNumber", versionNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON body is turned into a string through the instrumentation helper before being
        // sent as the request body.
        MGSVHttpRequest request = new MGSVHttpRequest(url, "POST", mMGSVHeader, params, NBSJSONObjectInstrumentation.toString(postBody));
        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onFail(String result) {
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onFail(result);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mMGSVNetHandler != null) {
                    mMGSVNetHandler.onSuccess(result);
                }
            }
        });
    }

    //检查用户伪码
    public void getUserPseudoCode(final Context context, String pc_id, final MGSVNetHandler callback) {
        // Uses the same cache as checkOrder, keyed by pc_id; on a hit the callback gets
        // onSuccess("") and no request is made, so callers must read the pcId from preferences
        // rather than from the result.
        String checkOrderNumber = MGSVSharedPreferUtil.read(context, "checkOrderNumber");
        String pseudoCode = MGSVSharedPreferUtil.read(context, "userPseudoCode");
        if (checkOrderNumber.equals(pc_id) && !TextUtils.isEmpty(pseudoCode)) {
            callback.onSuccess("");
        } else {
            MGSVSharedPreferUtil.write(context, "checkOrderNumber", pc_id);
            MGSVSharedPreferUtil.write(context, "userPseudoCode", "");
            String url = MGSVPlayerResource.getAppCid(pc_id);
            MGSVHeader mMGSVHeader = new MGSVHeader();
            Map<String, String> mSVHeaderParams = new HashMap<String, String>();
            mSVHeaderParams.put("channel", "0126");
            mSVHeaderParams.put("appId", MGSVConfig.APP_ID);
            mSVHeaderParams.put("terminalId", ManifestUtils.Companion.getTerminalID(context));
            mMGSVHeader.setHeaderParams(mSVHeaderParams);
            HashMap<String, String> params = new HashMap<String, String>();
            MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", mMGSVHeader, params, null);
            MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
                @Override
                public void onFail(String result) {
                    if (callback != null) {
                        callback.onFail(result);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            if (code == 200 && jsonObject.optJSONObject("body") != null) {
                                String body = jsonObject.optJSONObject("body").optString("url");
                                // Unlike checkOrder, an empty url fails here with the whole
                                // response body instead of reaching the open step.
                                if (!TextUtils.isEmpty(body)) {
                                    getUserPseudoCodeOpenUrl(context, body, callback);
                                } else {
                                    callback.onFail(result);
                                }
                            } else {
                                callback.onFail(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(e.toString());
                        }
                    }
                }
            });
        }
    }
}
