/*
 * Requests a batch of native ads and delivers them to a MIGURenderNativeDataRef through a
 * RenderNativeHandler. startRequestAd builds the JSON with packAdData and packExtInfo, encodes it
 * and starts an HttpRequest. The reply reaches mHttpRequestListener, which decodes it and calls
 * parseResponseData. Results and errors are posted to the handler, which on the main thread calls
 * onAdLoaded with a list of MIGURenderNativeViewRef or onAdFailed with a MIGUAdError. requestData
 * and requestStartDate are inherited fields written by each request and read by the listener for
 * its logs.
 */
package com.zendarel.bussiness.rendernative;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGURenderNativeDataRef;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.BaseAd;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.NativeResponse;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.net.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RenderNativeAd extends BaseAd {
    protected Activity mAdActivity;
    /**
     * Called directly only when there is no network; every other outcome reaches it through
     * muihandler on the main thread.
     */
    private MIGURenderNativeDataRef mlistener;
    public RenderNativeHandler muihandler;
    private NativeResponse mResponseData;

    /**
     * The context must be an Activity or the cast throws ClassCastException. The handler is wired
     * to the listener before any request can deliver a reply.
     */
    public RenderNativeAd(Context context, String id, MIGURenderNativeDataRef l) {
        super(context, id);
        mParams = new AdParam(context, AdEnum.AdType.NATIVE, id);
        mAdActivity = (Activity) context;
        mlistener = l;
        mResponseData = new NativeResponse(context);
        muihandler = new RenderNativeHandler(mContext);
        muihandler.setOutListener(mlistener);
    }

    /**
     * Returns the same object it was given, now filled. With no appid parameter and no
     * RequestData.getAppid value it throws MIGUAdError(71005).
     */
    private JSONObject packAdData(JSONObject json) throws Exception {
        AdParam param = mParams;
        // Each request sets debug logging from debug_mode: "TRUE" or "true" turns it on, and
        // anything else, null included, turns it off.
        boolean watchLog = Boolean
                .parseBoolean(param.getParameter("debug_mode"));
        if (watchLog) {
            Logger.setDebugLogging(true);
        } else {
            Logger.setDebugLogging(false);
        }
        String adunitid = param.getAdUnitId();
        json.put("adunitid", adunitid);
        json.put("adw", "");
        json.put("adh", "");
        String isboot = param.getIsBoot();
        json.put("isboot", isboot);
        String ts = getTS();
        json.put("ts", ts);
        String adsize = param.getParameter("adsize");
        // org.json's put with a null value removes the key, so a missing adsize or isboot is
        // absent from the request rather than null.
        json.put("adsize", adsize);

        // The optional fields below are written after these helpers, so a put with the same key
        // replaces whatever a helper stored.
        packExtInfo(json);
        packArrayParams(json);
        packStrArrayParams(json);

        // 包装额外的媒体信息
        String keyword = param.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            JSONArray keywordArray = new JSONArray();
            keywordArray.put(keyword);
            json.put("keyword", keywordArray);
        }
        String geo = param.getParameter("geo");
        if (!TextUtils.isEmpty(geo)) {
            json.put("geo", geo);
        }
        String contextInfo = param.getParameter("context");
        if (!TextUtils.isEmpty(contextInfo)) {
            json.put("context", contextInfo);
        }
        String contentId = param.getParameter("contentId");
        if (!TextUtils.isEmpty(contentId)) {
            json.put("contentId", contentId);
        }
        String stbid = param.getParameter("stbid");
        if (!TextUtils.isEmpty(stbid)) {
            json.put("stbid", stbid);
        }
        String userGroup = param.getParameter("usergroup");
        if (!TextUtils.isEmpty(userGroup)) {
            json.put("usergroup", userGroup);
        }
        String reason = param.getParameter("playersource");
        if (!TextUtils.isEmpty(reason)) {
            json.put("playersource", reason);
        } else {
            json.put("playersource", "");
        }

        String appid = param.getParameter("appid");
        if (TextUtils.isEmpty(appid)) {
            appid = RequestData.getAppid(mContext);
        }
        if (TextUtils.isEmpty(appid)) {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            CatchLog.sendLog(2, "NativeAd invalid appid!", mAdUnitId);
            throw new MIGUAdError(71005);
        }
        json.put("appid", appid);
        return json;
    }

    /**
     * Adds ext as JSON text under ext and seeds the stored pnumber from it. A malformed ext only
     * logs a JSONException: ext is then left out and building goes on.
     */
    private void packExtInfo(JSONObject json) {
        try {
            AdParam param = mParams;
            String extInfo = null;
            JSONObject jsonObject;
            if ((param != null) && (param.getParameter("ext") != null)) {
                jsonObject = new JSONObject(mParams.getParameter("ext"));
            } else {
                jsonObject = new JSONObject();
            }
            String pnumber = (String) SPUtil.get(mContext, "pnumber", "");
            // SPUtil's value wins once it is non-empty. An ext without pnumber stores an empty
            // string, so this branch runs again on the next request.
            if (TextUtils.isEmpty(pnumber)) {
                pnumber = jsonObject.optString("pnumber");
                SPUtil.put(mContext, "pnumber", pnumber);
            }
            // 包装额外的扩展信息
            extInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
            json.put("ext", extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }
    }

    /**
     * rc 70200 produces the list; any other rc becomes the MIGUAdError code directly. Errors
     * thrown by parseData propagate to onResult.
     */
    private void parseResponseData(final String result) throws MIGUAdError {
        mResponseData.parseData(result, mAdUnitId);

        if (70200 == mResponseData.rc) {
            List<MIGURenderNativeViewRef> list = new ArrayList<MIGURenderNativeViewRef>();
            try {
                int length = mResponseData.batch_ma.length();
                // batch_ma order is kept. An empty array still yields MSG_OUT_AD_RECEIVE with an
                // empty list, so onAdLoaded receives zero ads rather than a failure.
                for (int i = 0; i < length; i++) {
                    JSONObject s = mResponseData.batch_ma
                            .getJSONObject(i);
                    MIGURenderNativeViewRef ref = new MIGURenderNativeViewRef(s, mContext,
                            mParams, mAdUnitId);
                    list.add(ref);
                }
                Message msg = new Message();
                // 0 is MSG_OUT_AD_RECEIVE, so the handler passes msg.obj to onAdLoaded; obj must
                // stay a List of MIGURenderNativeViewRef for its cast.
                msg.what = 0;
                msg.obj = list;
                muihandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                MIGUAdError mobError = new MIGUAdError(70500);
                muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, mobError);
            }

        } else {
            MIGUAdError mobError = new MIGUAdError(mResponseData.rc);
            muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, mobError);
        }
    }

    /**
     * Sends one request for count ads as the string batch_cnt (3 becomes "3"). The result arrives
     * later in mHttpRequestListener. An ad error while building is reported through the handler;
     * other errors while building or sending are only logged.
     */
    public synchronized void startRequestAd(int count) {
        String ad_event = null;
        ad_event = mParams.getParameter("ad_event");
        // No network means onAdFailed(71003) is called on the caller's thread, not through the
        // handler, and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mlistener.onAdFailed(new MIGUAdError(71003));
            return;
        }
        Logger.i_dev("Ad_Android_SDK", AdEnum.AdType.NATIVE + ", " + mParams.getAdUnitId());
        Logger.i_dev("Ad_Android_SDK", AdEnum.AdType.NATIVE + " is requesting"
                + toString());
        requestJson = RequestData.packData();
        try {
            JSONObject jsonObj = packAdData(requestJson);
            jsonObj.put("batch_cnt", "" + count);
            // Same object as jsonObj, so the ad_event added next is included in what the listener
            // later logs.
            requestData = jsonObj;
            if (!TextUtils.isEmpty(ad_event)) {
                jsonObj.put("ad_event", ad_event);
            }
            Logger.i_dev("Ad_Android_SDK", "send:" + NBSJSONObjectInstrumentation.toString(jsonObj));
            // The JSON text is encoded as UTF-8 and passed through Encrypter.zip5xEncode before
            // setRequest.
            byte[] compressText = Encrypter.zip5xEncode(NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8"));
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setConnectType(1);
            if (MIGUAdKeys.IS_PREVIEW) {
                httpRequest.setRequest(Constants.PREVIEW_URL_SERVER, null,
                        compressText);
            } else {
                // For unit id 1001 this is cid=1001; in preview mode the second argument is null.
                String temp = "cid=" + mAdUnitId;
                httpRequest.setRequest(Config.URL_SERVER, temp, compressText);
            }
            // Set right before sending; onResult logs the difference as the request time. A later
            // call overwrites this and requestData, and replies read the current values.
            requestStartDate = System.currentTimeMillis();
            httpRequest.startRequest(mHttpRequestListener);
        } catch (MIGUAdError adError) {
            muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, adError);
            CatchLog.sendLog(2, adError.getMessage(), mAdUnitId);
        } catch (Exception e) {
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }
    }

    /**
     * A field initializer, so it exists before startRequestAd runs; one instance handles the
     * replies to every request of this object.
     */
    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onError(Exception exception, int error) {
            MIGUAdError mobError = new MIGUAdError(error);
            muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, mobError);
            CatchLog.sendTimeoutLog(mTimeout, requestData,
                    exception.getMessage());
        }

        @Override
        public void onResult(byte[] result) {
            if (result != null) {
                try {
                    String decoded = EncodingUtils.getString(result, "utf-8");
                    String resultStr = decoded;
                    // In debug mode a non-empty testData is parsed instead of the real reply,
                    // though the real reply is still timed and logged.
                    if (!TextUtils.isEmpty(testData)
                            && MIGUAdKeys.IS_DEBUG) {
                        resultStr = testData;
                    }
                    CatchLog.sendRequestLog(System.currentTimeMillis()
                            - requestStartDate, requestData);
                    parseResponseData(resultStr);
                } catch (MIGUAdError adError) {
                    muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, adError);
                    CatchLog.sendLog(2, adError.getMessage(), mAdUnitId);
                } catch (Exception e) {
                    // Anything else, such as a runtime error while building the list, is reported
                    // as 71003.
                    MIGUAdError adError = new MIGUAdError(71003);
                    muihandler.sendMsg(RenderNativeHandler.MSG_OUT_AD_FAILED, adError);
                    e.printStackTrace();
                    CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                }
            } else {
                // A null reply is only logged, so the listener gets neither onAdLoaded nor
                // onAdFailed for this request.
                Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                return;
            }

        }

        @Override
        public void onBufferReceive(byte[] buffer) {

        }
    };
}
