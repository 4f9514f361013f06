/*
 * Sends the player SDK's HTTP requests through one process-wide instance that holds the
 * application context. getHeader builds a map of client, device and app identifiers for each
 * request. Each request method adds its URL and parameters, wraps them in an MGSVHttpRequest and
 * hands that to the shared connection utility. Most query methods pass the raw response string, on
 * success or failure, straight to the caller's MGSVNetHandler when one is given. addPlayHistory
 * runs only for logged-in users, signs and encrypts its JSON body, and only logs the decrypted
 * reply. Two private helpers report failures through MGSVErrorManager.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.network;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVErrorManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPermissionUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPhoneTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

@NBSInstrumented
public class MGSVServer {

    private static final String TAG = "MGSVServer";
    /**
     * Twenty-four hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long TIME_24_HOUR = 86400000L;
    /**
     * Holds the application context taken in the constructor, so the singleton does not keep an
     * Activity alive just because it was the context passed in.
     */
    private Context mContext;

    /**
     * Marked volatile so the double-checked locking in getMGSVServer hands other threads a fully
     * constructed instance.
     */
    private static volatile MGSVServer mMGSVServer;


    private MGSVServer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Creates the instance lazily, and the first caller's context decides the stored application
     * context; later calls ignore their argument. The outer null check skips the lock once the
     * instance exists. The inner check, inside the lock, stops two threads that both saw null from
     * building two instances.
     */
    public static MGSVServer getMGSVServer(Context context) {
        if (mMGSVServer == null) {
            synchronized (MGSVServer.class) {
                if (mMGSVServer == null) {
                    mMGSVServer = new MGSVServer(context);
                }
            }
        }
        return mMGSVServer;
    }

    /**
     * 构建公共请求头
     */
    public MGSVHeader getHeader() {
        //创建网络请求头
        Map<String, String> header = new HashMap<>();
        //标识客户端信息
        header.put("User-Agent", System.getProperty("http.agent"));
        // Reads the channel and client IDs from the manifest. A failure here is printed and
        // skipped, so the header is still built, just without these two keys.
        try {
            String channelId = ManifestUtils.Companion.getMidChannelID(mContext);
            if (!TextUtils.isEmpty(channelId)) {
                header.put("X-UP-CLIENT-CHANNEL-ID", channelId);
            }

            String clientId = ManifestUtils.Companion.getClientID(mContext);
            if (!TextUtils.isEmpty(clientId)) {
                header.put("SDKCEId", clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If reading the IMEI throws, the exception is logged and the imei key is left out rather
        // than failing the whole header.
        try {
            String imei = MGSVPhoneTool.getIMEI(mContext);
            if (!TextUtils.isEmpty(imei)) {
                header.put("imei", imei);
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
        // Each optional value is added only when it is non-empty, so the server gets either a real
        // value or no key at all.
        String clientUdid = DeviceInfo.getUdid(mContext);
        if (!TextUtils.isEmpty(clientUdid)) {
            header.put("clientId", clientUdid);
        }
        // The same version value is sent under two header names.
        header.put("APP-VERSION-CODE", MGSVConfig.getVersionId());
        header.put("appVersion", MGSVConfig.getVersionId());
        header.put("channel", "0126");
        if (!TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(mContext))) {
            header.put("mobile", MGSVPlayerResource.getPhoneNumber(mContext));
        }
        // appId and terminalId are added without an emptiness check, unlike the optional keys
        // above.
        header.put("appId", MGSVConfig.APP_ID);
        header.put("terminalId", ManifestUtils.Companion.getTerminalID(mContext));

        // A new map and MGSVHeader are built on every call, so a caller such as addPlayHistory can
        // add keys without affecting other requests.
        MGSVHeader mgsvHeader = new MGSVHeader();
        mgsvHeader.setHeaderParams(header);
        return mgsvHeader;
    }


    /**
     * 播放历史
     *
     * @param bean
     */
    public void addPlayHistory(MGSVVideoBean bean, String isPlaying, String isPlay, String pageId) {
        // History is recorded only when the stored isLogin flag is true. Otherwise the method
        // returns without any request, and the caller gets no signal either way.
        if (MGSVSharedPreferUtil.readB(mContext, "isLogin")) {
            // A null bean or a position below 5 ends the call early. The body divides currTime by
            // 1000, so a value of 4 is skipped while 5000 is sent as "5".
            if (bean == null || bean.getCurrTime() < 5) {
                return;
            }

            String url = MGSVResource.getAddPlayHistoryUrl(mContext);
            // One timestamp is captured and used both in the timestamp header and inside the
            // permission signature, so the two always match.
            long currtTime = System.currentTimeMillis();
            String channelId = ManifestUtils.Companion.getChannelID(mContext);
            MGSVHeader mgsvHeader = getHeader();
            Map<String, String> header = mgsvHeader.getHeaderParams();
            Map<String, String> params = new HashMap<>();
            // jsonObject becomes the signed and encrypted request body, while userInfo travels in
            // a header.
            JSONObject jsonObject = new JSONObject();
            JSONObject userInfo = new JSONObject();
            try {
                jsonObject.put("mId", bean.getAssetId());
                jsonObject.put("contentId", bean.getContId());
                jsonObject.put("sourceType", bean.getSourceType());
                // Integer division to seconds, as a string: 65432 becomes "65".
                jsonObject.put("currTime", bean.getCurrTime() / 1000 + "");
                jsonObject.put("nodeId", bean.getNodeId());
                jsonObject.put("channelId", ManifestUtils.Companion.getChannelID(mContext));
                JSONObject ext = new JSONObject();
                ext.put("pageId", pageId);
                jsonObject.put("extension", ext);

                // Copies the login values saved in shared preferences into userInfo.
                userInfo.put("userId", MGSVSharedPreferUtil.read(mContext, "userId"));
                userInfo.put("userToken", MGSVSharedPreferUtil.read(mContext, "userToken"));
                userInfo.put("expierdOn", MGSVSharedPreferUtil.read(mContext, "expireOn"));

                mgsvHeader.setContentType("application/json");
                // userInfo is serialized and then URL-encoded as UTF-8, so its braces and quotes
                // can be carried in a header value.
                header.put("userInfo", URLEncoder.encode(NBSJSONObjectInstrumentation.toString(userInfo), "UTF-8"));
                header.put("sign", MGSVSharedPreferUtil.read(mContext, "sign"));
                header.put("Content-Type", "application/json");
                header.put("userToken", isPlaying);
                header.put("clientType", "VIDEO");
                header.put("userIdentity", isPlay);
                header.put("userIdentityType", "USERID");
                // Overwrites the clientId that getHeader set from the device UDID with the
                // manifest client ID.
                header.put("clientId", ManifestUtils.Companion.getClientID(mContext));


                //权限验签
                header.put("realpath", "/social-center/playHistory/addPlayHistory");
                // The signature is the MD5 of the plain concatenation channelId + APP_ID +
                // terminal ID + timestamp + body text. The encrypted body below is serialized from
                // the same jsonObject, so the signature and the body describe the same content.
                header.put("accessId", channelId);
                header.put("codeVersion", "V2.0");
                header.put("timestamp", currtTime + "");
                header.put("permissionSign", MGSVPermissionUtil.MD5(channelId
                        + MGSVConfig.APP_ID + ManifestUtils.Companion.getTerminalID(mContext) + currtTime
                        + NBSJSONObjectInstrumentation.toString(jsonObject)));

                // Stores the enlarged map back on the header object that goes into the request.
                mgsvHeader.setHeaderParams(header);

                // The form parameters repeat the body fields, but currTime here is the raw value
                // rather than seconds.
                params.put("mId", bean.getAssetId());
                params.put("contentId", bean.getContId());
                params.put("sourceType", bean.getSourceType());
                params.put("currTime", bean.getCurrTime() + "");
                params.put("nodeId", bean.getNodeId());
                params.put("channelId", ManifestUtils.Companion.getChannelID(mContext));
            } catch (JSONException | UnsupportedEncodingException e) {
                MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
            }

            // The body is the JSON text encrypted with the manifest encrypt ID, and the reply is
            // decrypted with the same ID.
            MGSVHttpRequest requestInfo = new MGSVHttpRequest(
                    url, "POST", mgsvHeader, params,
                    MGSVPermissionUtil.encrypt(NBSJSONObjectInstrumentation.toString(jsonObject),
                            ManifestUtils.Companion.getEncryptID(mContext)));

            // On success the reply is only decrypted and logged, and failures are ignored, so no
            // outcome reaches the caller.
            MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo, new MGSVHttpResponseCallback() {
                @Override
                public void onSuccess(String msg) {

                    try {
                        LogUtil.info(MGSVPermissionUtil.desEncrypt(msg, ManifestUtils.Companion.getEncryptID(mContext)));
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }

    }

    /**
     * 解析响应，code 不为 200 时上报错误
     */
    private void handleErrorCode(String response, String url) {
        // If the response is not valid JSON, jsonObject stays null and the failure is reported as
        // code -1 under the "net_err" key. Otherwise any code other than 200 is reported with the
        // server's message. A missing code is read by optInt as 0, so it counts as an error too.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
        if (null == jsonObject || jsonObject.optInt("code") != 200) {
            int code = 0;
            String message = "";
            if (null == jsonObject) {
                code = -1;
                message = "网络错误";
            } else {
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
            }
            MGSVErrorManager.setError(null == jsonObject ? "net_err" : String.valueOf(code), message, url, response);
        }
    }


    /**
     * 上报请求失败
     */
    private void handleRequestFail(String response, String url, String code, String message) {
        // Passes the caller's code, message, URL and response through unchanged.
        MGSVErrorManager.setError(code, message, url, response);
    }


    /**
     * 查询单体内容信息
     *
     * @param contentId
     */
    public void getContentDetail(String contentId, final MGSVNetHandler callback) {
        // Sends no query parameters. The content ID is appended to the base URL without encoding,
        // so it must already be URL-safe.
        HashMap<String, String> map = new HashMap<String, String>();

        String url = MGSVResource.getContentDetail(mContext) + contentId;
        MGSVHeader header = getHeader();
        MGSVHttpRequest requestInfo = new MGSVHttpRequest(url, "GET", header,
                map, null);
        // Both outcomes are forwarded as raw strings. With a null callback the request still runs,
        // but nobody is told the result.
        MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo,
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }

                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }

                    }
                });
    }

    /**
     * 查询播放时间
     *
     * @param assetId
     */
    public void getPlayTime(String assetId, MGSVNetHandler handler) {
        // Wraps the single ID in a list so the list overload builds the URL; for example, "A1"
        // gives base + "A1".
        List<String> assetIds = new ArrayList<>();
        assetIds.add(assetId);
        getPlayTime(assetIds, handler);
    }

    /**
     * 查询播放时间
     *
     * @param assetIds
     */
    public void getPlayTime(List<String> assetIds, final MGSVNetHandler callback) {
        // A null or empty list fails at once through the callback, with no network call. This
        // guarantees the trimming below always has a trailing comma to remove.
        if (assetIds == null || assetIds.size() < 1) {
            if (callback != null) {
                callback.onFail("compId不可为空");
            }
            return;
        }
        // Joins the IDs with commas onto the base path. For ["A","B"] the buffer ends "A,B,", and
        // the substring drops the last character to give "A,B".
        StringBuffer sb = new StringBuffer(MGSVResource.getPlayTime(mContext));
        for (int i = 0; i < assetIds.size(); i++) {
            sb.append(assetIds.get(i));
            sb.append(",");
        }
        String url = sb.substring(0, sb.length() - 1);
        MGSVHeader header = getHeader();
        HashMap<String, String> map = new HashMap<String, String>();
        MGSVHttpRequest requestInfo = new MGSVHttpRequest(url, "GET", header,
                map, null);
        MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo,
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }

                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }
                    }
                });
    }

    /**
     * 直播时移
     *
     * @param compId
     * @param callback
     */
    public void getPlayTimeLive(List<String> compId, final MGSVNetHandler callback) {
        // Uses the same empty-list guard and message as getPlayTime.
        if (compId == null || compId.size() < 1) {
            if (callback != null) {
                callback.onFail("compId不可为空");
            }
            return;
        }
        // Builds the same comma-joined path as getPlayTime, but on the live time-shift base URL.
        StringBuffer sb = new StringBuffer(MGSVResource.getPlayTimeLive(mContext));
        for (int i = 0; i < compId.size(); i++) {
            sb.append(compId.get(i));
            sb.append(",");
        }
        String url = sb.substring(0, sb.length() - 1);
        MGSVHeader header = getHeader();
        HashMap<String, String> map = new HashMap<String, String>();
        MGSVHttpRequest requestInfo = new MGSVHttpRequest(url, "GET", header,
                map, null);
        MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo,
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }

                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }

                    }
                });
    }

    public void getSubContentInfo(String programId, String page, String pageSize, final MGSVNetHandler callback) {
        Map<String, String> map = new HashMap<>();
        map.put("contId", programId);
        map.put("pageNumber", page);
        // A null or empty pageSize falls back to "30", while contId and pageNumber are sent as
        // given.
        map.put("pageSize", TextUtils.isEmpty(pageSize) ? "30" : pageSize);
        String url = MGSVResource.getSubContentInfo(mContext);
        MGSVHeader header = getHeader();
        MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", header,
                map, null);

        // Forwards either outcome to the callback when one is supplied.
        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });


    }

    public void getTVData(String programId, final MGSVNetHandler callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Always asks for the first page, with the program ID placed between the base URL and the
        // "?page=1" query.
        String url = MGSVResource.getTVData(mContext) + programId + "?page=1";
        MGSVHeader header = getHeader();
        MGSVHttpRequest requestInfo = new MGSVHttpRequest(url, "GET", header,
                map, null);
        MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo,
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }

                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }

                    }
                });


    }

    /**
     * 获取电视台节目列表信息
     *
     * @param programId
     * @param callback
     */
    public void getTVProgramsData(String programId, final MGSVNetHandler callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Appends the program ID directly to the programme-list URL, without encoding.
        String url = MGSVResource.getTVPorgramData(mContext) + programId;
        MGSVHeader header = getHeader();
        MGSVHttpRequest requestInfo = new MGSVHttpRequest(url, "GET", header,
                map, null);
        MGSVHttpConnectionUtil.getHttp().startRequest(requestInfo,
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }

                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }

                    }
                });
    }


    public void openSearch(String keywords, Map<String, String> map2, final MGSVNetHandler callback) {
        // sid is the current time in milliseconds, so two searches started in the same millisecond
        // share a sid.
        String sid = String.valueOf(System.currentTimeMillis());
        // A map supplied by the caller is changed in place, so packId and sid end up in the
        // caller's own map. A null argument gets a new raw HashMap instead.
        Map map = map2 == null ? new HashMap() : map2;
        // packId is a fixed comma-separated list sent with every search.
        map.put("packId", "1002581,1002601,1003861,1003862,1003863,1003864,1003865,1003866,1004041,1004121,1004261,1004262,1004281,1004321,1004262,1004281,1004322,1004261,1004421,1004422,1002781,1004301,1004641,1004761,1005061");
        map.put("sid", sid);
        // The keywords go into the path unencoded, followed by "/1". The base URL comes from a
        // getter that takes no context, unlike the other methods.
        String url = MGSVResource.getOpenSearch() + keywords + "/1";


        MGSVHeader header = getHeader();

        MGSVHttpRequest request = new MGSVHttpRequest(url, "GET", header,
                map, null);

        // Passes the raw response to the callback when one is supplied, with no error reporting of
        // its own.
        MGSVHttpConnectionUtil.getHttp().startRequest(request, new MGSVHttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });

    }


}
