/*
 * Requests a batch of ads from the ad server and passes the outcome to a RenderHandler.
 * startRequestAd checks the network, builds the JSON through packAdData and packExtInfo, encodes
 * it and starts an HttpRequest. The reply comes back in mHttpRequestListener, which decodes it and
 * calls parseResponseData. That method turns each entry of batch_ma into a MIGURenderViewRef and
 * posts the list as message 0, or posts a MIGUAdError as message 1. The inherited fields
 * requestData and requestStartDate are written by each request and read by the listener for its
 * logs.
 */
package com.zendarel.bussiness.render;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGURenderAdListener;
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
public class RenderAd extends BaseAd {
    protected Activity mAdActivity;
    private MIGURenderAdListener mlistener;
    public RenderHandler muihandler;
    /**
     * One NativeResponse serves every reply: parseData is called on it each time, and rc and
     * batch_ma are read from it right after.
     */
    private NativeResponse mResponseData;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The handler gets the
     * listener here, before any request, because replies reach the listener only through it.
     */
    public RenderAd(Context context, String id, MIGURenderAdListener l) {
        super(context, id);
        mParams = new AdParam(context, AdEnum.AdType.NATIVE, id);
        mAdActivity = (Activity) context;
        mlistener = l;
        mResponseData = new NativeResponse(context);
        muihandler = new RenderHandler(mContext);
        muihandler.setOutListener(mlistener);
    }

    /**
     * Fills the given object in place and returns it, so requestJson and the result are the same
     * object.
     */
    private JSONObject packAdData(JSONObject json) throws Exception {
        AdParam param = mParams;
        // parseBoolean is true only for "true" in any letter case, so a missing debug_mode turns
        // debug logging off on every request.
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
        // If adsize or isboot is null, org.json's put removes the key instead of storing null, so
        // the field is simply absent.
        json.put("adsize", adsize);

        packExtInfo(json);
        packArrayParams(json);
        packStrArrayParams(json);

        // 包装额外的媒体信息
        String keyword = param.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // One keyword is sent as a one-element array: news becomes ["news"].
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
            // Thrown as MIGUAdError so that startRequestAd reports 71005 rather than the generic
            // 71003.
            throw new MIGUAdError(71005);
        }
        json.put("appid", appid);
        return json;
    }

    /**
     * Adds the ext parameter, parsed as JSON, under ext, and stores its pnumber in SPUtil when
     * none is stored yet. If ext is not valid JSON, the exception is logged, ext is left out and
     * the request still goes ahead.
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
            // A stored non-empty pnumber is never replaced. If ext has no pnumber, optString gives
            // an empty string, which is stored, so the lookup repeats next time.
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
     * Only an rc of 70200 yields ads; any other rc is itself used as the error code.
     */
    private void parseResponseData(final String result) throws MIGUAdError {
        mResponseData.parseData(result, mAdUnitId);

        if (70200 == mResponseData.rc) {
            List<MIGURenderViewRef> list = new ArrayList<MIGURenderViewRef>();
            try {
                int length = mResponseData.batch_ma.length();
                // Entries become refs in order; an empty batch_ma still posts an empty list as
                // message 0.
                for (int i = 0; i < length; i++) {
                    JSONObject s = mResponseData.batch_ma
                            .getJSONObject(i);
                    MIGURenderViewRef ref = new MIGURenderViewRef(s, mContext,
                            mParams, mAdUnitId);
                    list.add(ref);
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                muihandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                MIGUAdError mobError = new MIGUAdError(70500);
                muihandler.sendMsg(1, mobError);
            }

        } else {
            MIGUAdError mobError = new MIGUAdError(mResponseData.rc);
            muihandler.sendMsg(1, mobError);
        }
    }

    /**
     * Sends one request asking for count ads, as the string batch_cnt (3 becomes "3"). The reply
     * arrives later in mHttpRequestListener. Errors while building or sending are logged and
     * reported to the listener as a failure.
     */
    public synchronized void startRequestAd(int count) {
        String ad_event = null;
        ad_event = mParams.getParameter("ad_event");
        // Without a network the listener is called directly on the calling thread, bypassing
        // muihandler, and nothing is sent.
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
            // requestData is the same object as jsonObj, so the ad_event put below is still part
            // of what the listener logs.
            requestData = jsonObj;
            if (!TextUtils.isEmpty(ad_event)) {
                jsonObj.put("ad_event", ad_event);
            }
            Logger.i_dev("Ad_Android_SDK", "send:" + NBSJSONObjectInstrumentation.toString(jsonObj));
            byte[] compressText = Encrypter.zip5xEncode(NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8"));
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setConnectType(1);
            if (MIGUAdKeys.IS_PREVIEW) {
                httpRequest.setRequest(Constants.PREVIEW_URL_SERVER, null,
                        compressText);
            } else {
                // A unit id of 1001 gives cid=1001; the preview server gets no such string.
                String temp = "cid=" + mAdUnitId;
                httpRequest.setRequest(Config.URL_SERVER, temp, compressText);
            }
            // Taken just before sending so onResult can log the elapsed time. Each call overwrites
            // requestData and requestStartDate, and the listener reads whatever values are current
            // when a reply arrives.
            requestStartDate = System.currentTimeMillis();
            httpRequest.startRequest(mHttpRequestListener);
        } catch (Exception e) {
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            // A MIGUAdError such as 71005 keeps its code; any other exception is reported as
            // 71003.
            muihandler.sendMsg(1, e instanceof MIGUAdError ? (MIGUAdError) e
                    : new MIGUAdError(71003));
        }
    }

    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onError(Exception exception, int error) {
            MIGUAdError mobError = new MIGUAdError(error);
            muihandler.sendMsg(1, mobError);
            CatchLog.sendTimeoutLog(mTimeout, requestData,
                    exception.getMessage());
        }

        @Override
        public void onResult(byte[] result) {
            if (result != null) {
                try {
                    String decoded = EncodingUtils.getString(result, "utf-8");
                    String resultStr = decoded;
                    // With IS_DEBUG on and testData non-empty, testData replaces the server reply,
                    // which was still received and timed.
                    if (!TextUtils.isEmpty(testData)
                            && MIGUAdKeys.IS_DEBUG) {
                        resultStr = testData;
                    }
                    CatchLog.sendRequestLog(System.currentTimeMillis()
                            - requestStartDate, requestData);
                    parseResponseData(resultStr);
                } catch (MIGUAdError adError) {
                    muihandler.sendMsg(1, adError);
                    CatchLog.sendLog(2, adError.getMessage(), mAdUnitId);
                } catch (Exception e) {
                    MIGUAdError adError = new MIGUAdError(71003);
                    muihandler.sendMsg(1, adError);
                    e.printStackTrace();
                    CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                }
            } else {
                // A null result is only logged; nothing is posted, so the listener gets no
                // callback for this request.
                Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                return;
            }

        }

        // Partial buffers are ignored; only the whole reply in onResult is used.
        @Override
        public void onBufferReceive(byte[] buffer) {

        }
    };
}
