/*
 * Requests native ads for one ad unit and hands results to the listener given at construction
 * through a UI handler. startRequestAd checks the network, packs AdParam values into the request
 * JSON, encodes it and posts it. mHttpRequestListener then passes the reply to parseResponseData,
 * which stores the event lists under keys built from the unit id, builds NativeAdData items and
 * queues media files for caching. startRequestEventAd first tries to serve ads from the stored
 * event list, limited by per-period counts kept in SharedPreferences. startRequestLinkAd serves a
 * stored link ad once. Both fall back to a network request.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.BaseAd;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.NativeResponse;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.DateUtil;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.FileUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.cache.CacheManager;
import com.zendarel.utils.net.HttpRequest;
import com.zendarel.utils.net.NetStateUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ClassName: NativeAd <br/>
 * Description: (1)请求广告，断网判断 |(2)参数处理|(3)返回结果、网络错误的提示<br/>
 * 联系请求广告：com.zendarel.utils.net.HttpRequest
 */

@NBSInstrumented
public class NativeAd extends BaseAd {
    /**
     * Static, so it is shared by every instance; onResult uses it in place of the server body only
     * when IS_DEBUG is on and the string is not empty.
     */
    public static String testData = "";
    /**
     * Rebuilt on each getTimeslots call from the latest parsed response.
     */
    public String[] timeslots;
    private MIGUNativeAdListener mlistener;
    /**
     * One response object per NativeAd; each reply is parsed into it, and getTimeslots reads
     * whatever the latest parse left there.
     */
    private NativeResponse mResponseData;
    private Map<String, int[]> mArrayParams = null;
    private ArrayMap<String, String[]> mStrArrayParams = null;
    private CacheManager mCacheManager = null;

    /**
     * Create a new NativeAd with the given app context, app UnitId, native ad
     * listener.
     *
     * @param context
     *            Context to use for ad requests.
     * @param adunitId
     *            The UnitId of the ad unit
     * @param listener
     *            ad listener
     */
    public NativeAd(final Context context, String adunitId,
                    MIGUNativeAdListener listener) {
        super(context, adunitId);
        mParams = new AdParam(context, AdEnum.AdType.NATIVE, adunitId);
        mlistener = listener;

        mResponseData = new NativeResponse(context);
        // The handler gets the listener here, before any request can start, so every success or
        // error message posted later reaches the same listener.
        muihandler = new NatvieHandler();
        muihandler.setOutListener(mlistener);
        mCacheManager = CacheManager.getInstance(mContext);
    }

    /**
     *
     * Description: 原生广告缓存
     *
     * @param image_cache 需缓存的文件列表
     */
    private void cacheFile(JSONArray image_cache) {
        Logger.d_dev("Ad_Android_SDK", "开始缓存");
        // The network state is read once per call, so every entry in the list gets the same
        // video-caching decision.
        int netWorkState = NetStateUtil.getNetWorkState(mContext);
        // 仅在网络状态为 1 或 2 时缓存视频
        boolean isWifi = netWorkState == 1 || netWorkState == 2;
        if (image_cache != null && image_cache.length() > 0) {
            int len = image_cache.length();
            for (int i = 0; i < len; i++) {
                // A malformed entry is logged and skipped; the remaining entries are still queued.
                try {
                    JSONObject cacheUrl = image_cache.getJSONObject(i);
                    String md5 = cacheUrl.optString("md5");
                    // Video URLs are queued only when the state is 1 or 2, while zip URLs are
                    // queued in any state. An entry with both keys queues both files under the
                    // same md5.
                    if (cacheUrl.has("videoUrl") && isWifi) {
                        String url = cacheUrl.optString("videoUrl");
                        mCacheManager.setFileUrl(url, md5);
                    }
                    if (cacheUrl.has("zipUrl")) {
                        String url = cacheUrl.optString("zipUrl");
                        mCacheManager.setFileUrl(url, md5);
                    }
                } catch (JSONException e) {
                    Logger.e_dev("Ad_Android_SDK", e.getMessage());
                }
            }
            // Runs once after the loop, even if no entry had a URL; a null or empty list does
            // nothing at all.
            mCacheManager.startCache();
        }
    }

    /**
     * 返回当前广告事件是否超量
     */
    private boolean isBeyondNum(JSONObject mediaBuy) {
        // Starts as true, so a null media buy, or a current time outside the buy window, counts as
        // exhausted and no ad is served.
        boolean isBeyondNum = true;

        if (mediaBuy == null) {
            return isBeyondNum;
        }

        String periodType = mediaBuy.optString("period_type");
        int periodNum = mediaBuy.optInt("period_num");
        int perLeftNum = mediaBuy.optInt("period_left_num");
        String periodTime = mediaBuy.optString("period_start_time");// 期初时间
        String mPeriodEndTime = mediaBuy.optString("mediabuy_end_time");// 媒介期终时间

        // Both bounds are inclusive: the current time, converted with ms2STimestamp, must lie
        // between period_start_time and mediabuy_end_time, compared as numbers.
        long currentTime = DateUtil.ms2STimestamp(System.currentTimeMillis());
        if (!(currentTime <= Long.parseLong(mPeriodEndTime) && currentTime >= Long
                .parseLong(periodTime))) {
            return isBeyondNum;
        }

        // Most period types pass periodCalculate the end date of the current period. A date is
        // stored only when none is saved yet or the saved one has passed, so a window fixed on
        // first use holds until it lapses.
        switch (periodType) {
        case "1":// 周
            isBeyondNum = periodCalculate(DateUtil.getCurrentSunday(),
                    periodNum, perLeftNum);
            break;
        case "2":// 月
            isBeyondNum = periodCalculate(DateUtil.getCurrentMonthLastDay(),
                    periodNum, perLeftNum);
            break;
        case "5":// 三十天
            isBeyondNum = periodCalculate(DateUtil.getDateByDay(29), periodNum,
                    perLeftNum);
            break;
        case "0":// 自然天
            // Type 0 only reads the stored remaining count and never resets it here. Before
            // anything is stored, perLeftNum is the default: perLeftNum 3 allows the ad, 0 blocks
            // it.
            String sp_request_key = mAdUnitId + "_"
                    + mParams.getParameter("ad_event")
                    + "_current_num";
            int currentNum = (int) SPUtil.get(mContext, sp_request_key,
                    perLeftNum);
            isBeyondNum = !(currentNum > 0);
            break;
        // Type 6 is never exhausted while inside the buy window.
        case "6":// 永久有效
            isBeyondNum = false;
            break;
        case "3":// 当天有效
            isBeyondNum = periodCalculate(DateUtil.getDateByDay(0), periodNum,
                    perLeftNum);
            break;
        case "4":// 七天有效
            isBeyondNum = periodCalculate(DateUtil.getDateByDay(6), periodNum,
                    perLeftNum);
            break;
        default:
            // Unknown types pass null, and periodCalculate returns true for null, so they are
            // always blocked.
            isBeyondNum = periodCalculate(null, periodNum, perLeftNum);
            break;
        }

        return isBeyondNum;
    }

    /**
     * 打包广告请求参数
     */
    private JSONObject packAdData(JSONObject jsondata) throws Exception {
        AdParam params = mParams;

        // Turns debug logging on or off for all logging on every request; any value other than
        // "true" (case ignored), including a missing one, turns it off.
        if (Boolean.parseBoolean(params.getParameter("debug_mode"))) {
            Logger.setDebugLogging(true);
        } else {
            Logger.setDebugLogging(false);
        }

        jsondata.put("adunitid", params.getAdUnitId());
        // Width and height are always sent as empty strings.
        jsondata.put("adw", "");// 广告位宽度
        jsondata.put("adh", "");// 广告位高度
        jsondata.put("isboot", params.getIsBoot());// 是否是开关机 广告
        jsondata.put("ts", getTS());
        jsondata.put("adsize", params.getParameter("adsize"));

        packExtInfo(jsondata);
        packArrayParams(jsondata);
        packStrArrayParams(jsondata);

        String keyword = params.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // A single keyword is sent wrapped in a one-element JSON array, not as a plain string.
            JSONArray keywordJsonArray = new JSONArray();
            keywordJsonArray.put(keyword);
            jsondata.put("keyword", keywordJsonArray);
        }

        String geo = params.getParameter("geo");
        if (!TextUtils.isEmpty(geo)) {
            jsondata.put("geo", geo);
        }

        String context = params.getParameter("context");
        if (!TextUtils.isEmpty(context)) {
            jsondata.put("context", context);
        }

        String contentId = params.getParameter("contentId");
        if (!TextUtils.isEmpty(contentId)) {
            jsondata.put("contentId", contentId);
        }

        String stbid = params.getParameter("stbid");
        if (!TextUtils.isEmpty(stbid)) {
            jsondata.put("stbid", stbid);
        }

        String usrgrp = params.getParameter("usergroup");
        if (!TextUtils.isEmpty(usrgrp)) {
            jsondata.put("usergroup", usrgrp);
        }

        String playersource = params.getParameter("playersource");
        // Unlike the other optional fields, which are left out when empty, playersource is always
        // present and falls back to an empty string.
        if (!TextUtils.isEmpty(playersource)) {
            jsondata.put("playersource", playersource);
        } else {
            jsondata.put("playersource", "");
        }

        // 外部赋值为准，如果为空，则取本地appid 配置
        String paramApp = params.getParameter("appid");
        // A missing appid from both the parameter and the local config aborts packing with 71005;
        // startRequestAd's catch logs it and reports it as a failure.
        if (TextUtils.isEmpty(paramApp)) {
            paramApp = RequestData.getAppid(mContext);
        }

        if (!TextUtils.isEmpty(paramApp)) {
            jsondata.put("appid", paramApp);
        } else {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            CatchLog.sendLog(2,
                    "NativeAd invalid appid!", mAdUnitId);
            throw new MIGUAdError(71005);
        }

        // 广告位
        String ts = params.getParameter("timeslot");
        // The timeslot is added only when set; the server's timeslot list comes back through
        // getTimeslots.
        if (!TextUtils.isEmpty(ts)) {
            jsondata.put("timeslot", ts);
        }

        return jsondata;
    }

    /**
     * 扩展字段
     */
    private void packExtInfo(JSONObject jsondata) {
        try {
            // The ext parameter is parsed as JSON object text, and a missing one gives an empty
            // object. Malformed text throws JSONException, which the catch below logs, so no ext
            // key is added while packing goes on.
            JSONObject ext = mParams != null
                    && mParams.getParameter("ext") != null ? new JSONObject(
                    mParams.getParameter("ext")) : new JSONObject();

            String pnum = (String) SPUtil.get(mContext,
                    "pnumber", "");
            // Only when no pnumber is stored yet is the value from ext saved, so the first
            // non-empty value sticks. If ext has none, an empty string is saved and the next
            // request tries again.
            if (TextUtils.isEmpty(pnum)) {
                pnum = ext.optString("pnumber");
                SPUtil.put(mContext, "pnumber", pnum);
            }

            // ext is sent as a JSON string inside the request, not as a nested object.
            jsondata.put("ext", NBSJSONObjectInstrumentation.toString(ext));
        } catch (JSONException e) {
            e.printStackTrace(); 
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            CatchLog.sendLog(1,
                    e.getMessage(), mAdUnitId);
        }
    }

    private void parseResponseData(String data) throws MIGUAdError {
        // parseData may throw the SDK error, which propagates to onResult's catch before anything
        // below runs.
        mResponseData.parseData(data, mAdUnitId);

        String cid = mAdUnitId;

        // 点击/曝光事件
        String eventKey = cid + "_ad_event_list";
        JSONArray eventArr = mResponseData.ad_event_list;
        // Written even when the list is absent, so an older stored event list does not survive a
        // reply without one.
        if (eventArr != null) {
            SPUtil.put(mContext, eventKey, NBSJSONArrayInstrumentation.toString(eventArr));
        } else {
            SPUtil.put(mContext, eventKey, "");
        }
        // event ma
        JSONArray event_ma = mResponseData.event_ma;
        String eventKeyAma = cid + "_event_ma";

        if (event_ma != null) {
            // This file is what startRequestEventAd loads later; an absent list writes an empty
            // file, which that method treats as having no events.
            FileUtil.saveDataToFile(mContext, eventKeyAma, NBSJSONArrayInstrumentation.toString(event_ma));

            for (int i = 0; i < event_ma.length(); i++) {
                try {
                    JSONObject mediaBuy = event_ma.getJSONObject(i);
                    if (mediaBuy != null) {
                        // Every event's remaining count is reset to the server's period_left_num,
                        // and its expiry key is cleared, so the next periodCalculate stores a
                        // fresh end date.
                        int cacheNum = mediaBuy.optInt("period_left_num");
                        String ad_event = mediaBuy.optString("event");
                        if (!TextUtils.isEmpty(ad_event)) {
                            String sp_request_key = cid + "_" + ad_event
                                    + "_current_num";
                            String sp_end_key = cid + "_" + ad_event
                                    + "_expired_time";
                            SPUtil.put(mContext, sp_request_key, cacheNum);
                            SPUtil.put(mContext, sp_end_key, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            FileUtil.saveDataToFile(mContext, eventKeyAma, "");
        }

        // Only rc 70200 builds ads; any other rc is sent to the listener as an error carrying that
        // code.
        if (70200 == mResponseData.rc) {
            List<NativeAdData> adDataList = new ArrayList<NativeAdData>();
            try {
                int len = mResponseData.batch_ma.length();
                for (int i = 0; i < len; i++) {
                    JSONObject batchMAJson = mResponseData.batch_ma
                            .getJSONObject(i);
                    NativeAdData data1 = NativeAdDataFactory.createNativeAdData(
                            batchMAJson, mContext, mParams, mAdUnitId);
                    adDataList.add(data1);

                    String cacheable = mParams
                            .getParameter("cacheable");
                    // Caching defaults to on when the cacheable parameter is unset; any set value
                    // other than "true" turns it off.
                    boolean isCacheable = true;
                    if (!TextUtils.isEmpty(cacheable)) {
                        isCacheable = Boolean.parseBoolean(cacheable);
                    }

                    if (isCacheable) {
                        // Called inside the loop, so with N batch entries the same image_cache
                        // list goes to cacheFile N times, and with zero entries nothing is cached.
                        cacheFile(mResponseData.image_cache);
                    }
                }
                muihandler.sendMsg(0, adDataList);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(
                        1,
                        e.getMessage(), mAdUnitId);
                MIGUAdError er = new MIGUAdError(70500);
                muihandler.sendMsg(1, er);
            }
        } else {
            MIGUAdError er = new MIGUAdError(mResponseData.rc);
            muihandler.sendMsg(1, er);
        }
    }

    /**
     * 
     * 
     * Description: 周期性广告事件状态计算
     */
    private boolean periodCalculate(String beginFormatTime, int periodNum,
                                    int perLeftNum) {
        // A null end date means the period is unknown, which counts as exhausted.
        if (beginFormatTime == null) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        String currentFormatDate = DateUtil.long2String(currentTime);

        String ad_event = mParams.getParameter("ad_event");
        String sp_end_key = mAdUnitId + "_" + ad_event
                + "_expired_time";
        // The stored end date is read and compared as a formatted date string from
        // DateUtil.long2String.
        String lastEndFormatDate = (String) SPUtil.get(mContext, sp_end_key, "");
        if (TextUtils.isEmpty(lastEndFormatDate)) {
            SPUtil.put(mContext, sp_end_key, beginFormatTime);
            lastEndFormatDate = beginFormatTime;

        }

        String sp_request_key = mAdUnitId + "_" + ad_event
                + "_current_num";
        // The remaining count falls back to perLeftNum when none is stored; this method only reads
        // and resets it and never counts it down.
        int requsetNum = (int) SPUtil.get(mContext, sp_request_key, perLeftNum);

        boolean isBeyond = false;
        // 判断当前时间是否在周期内
        if (currentFormatDate.compareTo(lastEndFormatDate) <= 0) {
            // 判断周期内广告事件量是否已使用完
            if (requsetNum <= 0) {
                isBeyond = true;
            }
        }
        // 周期已过，重置当前广告事件的计算
        else {
            SPUtil.put(mContext, sp_request_key, periodNum);
            SPUtil.put(mContext, sp_end_key, beginFormatTime);
        }

        return isBeyond;
    }

    public String[] getTimeslots() {
        // With no timeslots in the response, an empty array is returned; an entry that fails
        // getString stays null.
        int len = (mResponseData.timeslots != null ? mResponseData.timeslots
                .length() : 0);
        timeslots = new String[len];
        for (int i = 0; i < len; i++) {
            try {
                timeslots[i] = mResponseData.timeslots.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return timeslots;
    }

    /**
     * sendMsg(0, list) carries delivered ads and sendMsg(1, error) a failure; every path in this
     * class reports to the listener through it except the no-network check.
     */
    public NatvieHandler muihandler;

    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {
        @Override
        public void onResult(byte[] data) {
            try {
                if (data != null) {
                    // The body is decoded as UTF-8 before parsing.
                    String strData = EncodingUtils.getString(data, "utf-8");
                    if (MIGUAdKeys.IS_DEBUG && !TextUtils.isEmpty(testData)) {
                        strData = testData;
                    }
                    long requestEndDate = System.currentTimeMillis();
                    // Latency is measured from requestStartDate, set just before startRequest, so
                    // it covers only the network round trip.
                    CatchLog.sendRequestLog(
                            requestEndDate - requestStartDate, requestData);
                    parseResponseData(strData);
                } else {
                    // With a null body the stored event list is cleared and the case is only
                    // logged.
                    String eventKey = mAdUnitId + "_ad_event_list";
                    SPUtil.put(mContext, eventKey, "");
                    Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                }
            } catch (MIGUAdError e) {
                // Errors raised by parseResponseData keep their own code; the next catch maps any
                // other exception to 71003. Both paths clear the stored event list first.
                String eventKey = mAdUnitId + "_ad_event_list";
                SPUtil.put(mContext, eventKey, "");
                muihandler.sendMsg(1, e);
                CatchLog.sendLog(
                        2,
                        e.getMessage(), mAdUnitId);
            } catch (Exception e) {
                String eventKey = mAdUnitId + "_ad_event_list";
                SPUtil.put(mContext, eventKey, "");
                MIGUAdError mme = new MIGUAdError(71003);
                muihandler.sendMsg(1, mme);
                e.printStackTrace(); 
                CatchLog.sendLog(
                        1,
                        e.getMessage(), mAdUnitId);
            }
        }

        @Override
        public void onBufferReceive(byte[] data) {
            
        }

        @Override
        public void onError(Exception e, int erroCode) {
            // The transport's error code is passed to the listener unchanged as the ad error code,
            // and the timeout log records the configured mTimeout with the request.
            String eventKey = mAdUnitId + "_ad_event_list";
            SPUtil.put(mContext, eventKey, "");
            MIGUAdError mme = new MIGUAdError(erroCode);
            muihandler.sendMsg(1, mme);
            CatchLog.sendTimeoutLog(mTimeout, requestData, e.getMessage());
        }
    };

    /**
     * Synchronized per instance, so two requests on one NativeAd pack their data one after the
     * other; the HTTP reply itself arrives through mHttpRequestListener.
     */
    public synchronized void startRequestAd(final int batchCount) {
        String ad_event = mParams.getParameter("ad_event");
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Without a network, the listener is called directly on the calling thread rather than
            // through muihandler.
            mlistener.onAdFailed(new MIGUAdError(71003));
            return;
        }
        Logger.i_dev("Ad_Android_SDK",
                AdEnum.AdType.NATIVE + ", " + mParams.getAdUnitId());
        Logger.i_dev("Ad_Android_SDK", AdEnum.AdType.NATIVE + " is requesting"
                + this.toString());
        // A fresh base object each time; packAdData adds the ad fields to this same object and
        // returns it.
        this.requestJson = RequestData.packData();

        try {
            JSONObject reqData = packAdData(requestJson);
            reqData.put("batch_cnt", batchCount + "");
            // requestData refers to the same object as reqData, so the ad_event added next also
            // shows up in the request and timeout logs.
            requestData = reqData;
            if (!TextUtils.isEmpty(ad_event)) {
                reqData.put("ad_event", ad_event);
            }
            Logger.i_dev("Ad_Android_SDK",
                    "send:"
                            + NBSJSONObjectInstrumentation.toString(reqData));

            // The JSON text is encoded as UTF-8 bytes and passed through zip5xEncode to form the
            // POST body.
            byte[] zip5xData = Encrypter.zip5xEncode(
                    NBSJSONObjectInstrumentation.toString(reqData).getBytes("UTF-8"));

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setConnectType(1);

            // Preview requests go to the preview server with no query string; normal ones add
            // cid=<unit id>.
            if (MIGUAdKeys.IS_PREVIEW) {
                httpRequest.setRequest(
                        Constants.PREVIEW_URL_SERVER,
                        null,
                        zip5xData);
            } else {
                String paramstr = "cid=" + mAdUnitId;
                httpRequest.setRequest(Config.URL_SERVER, paramstr, zip5xData);
            }

            requestStartDate = System.currentTimeMillis();
            httpRequest.startRequest(mHttpRequestListener);
        } catch (Exception e) {
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            CatchLog.sendLog(1,
                    e.getMessage(), mAdUnitId);
            // Errors thrown before sending, such as 71005 from packAdData, keep their code; any
            // other exception is reported as 71003.
            muihandler.sendMsg(1, e instanceof MIGUAdError ? (MIGUAdError) e
                    : new MIGUAdError(71003));
        }
    }

    public synchronized void startRequestEventAd(final int batchCount) {
        String ad_event = mParams.getParameter("ad_event");
        // Without an ad_event parameter, the stored events are skipped and a network request is
        // made.
        if (ad_event != null) {
            String eventKeyAma = mAdUnitId + "_event_ma";
            String ama = FileUtil.loadDataFromFile(mContext, eventKeyAma);
            JSONArray event_ma = null;
            if (!TextUtils.isEmpty(ama)) {
                try {
                    event_ma = new JSONArray(ama);
                } catch (JSONException e) {
                    // A corrupt stored list sends the JSONException to the handler; event_ma then
                    // stays null, so the 70204 below is sent as well.
                    muihandler.sendMsg(1, e);
                    CatchLog.sendLog(
                            2,
                            e.getMessage(), mAdUnitId);
                }
            }

            if (event_ma == null) {
                MIGUAdError er = new MIGUAdError(70204);
                muihandler.sendMsg(1, er);
                return;
            }

            // Set when any stored entry matches the requested event, even one that is exhausted. A
            // match means no network request: for example, two matching entries with one exhausted
            // deliver one ad, and two exhausted give 70204.
            boolean eventDispatched = false;

            List<NativeAdData> adDataList = new ArrayList<NativeAdData>();
            for (int i = 0; i < event_ma.length(); i++) {
                String ad_event_id = null;
                JSONObject mediaBuy = null;
                try {
                    mediaBuy = event_ma.getJSONObject(i);
                    // 点击/曝光事件判断
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ad_event_id = mediaBuy.optString("event");
                // 判断点击事件派送状态
                if (ad_event_id != null && ad_event_id.equals(ad_event)) {
                    eventDispatched = true;
                    // Each matching entry is checked against its own period quota through
                    // isBeyondNum.
                    if (!isBeyondNum(mediaBuy)) {
                        NativeAdData adData = NativeAdDataFactory
                                .createNativeAdData(mediaBuy, mContext,
                                        mParams, mAdUnitId);
                        adDataList.add(adData);
                    }
                }
            }

            if (eventDispatched) {
                if (!adDataList.isEmpty()) {
                    muihandler.sendMsg(0,
                            adDataList);
                } else {
                    MIGUAdError er = new MIGUAdError(
                            70204);
                    muihandler.sendMsg(1, er);
                }

                return;
            }
        }

        // Reached when there is no ad_event or no stored entry matches it.
        startRequestAd(batchCount);
    }

    public synchronized void startRequestLinkAd(final int batchCount) {
        String sp_last_request_key = mAdUnitId + "_link_ma";
        // 取跳转互串广告缓存数据:JSONObject link_ma
        String link_mas = FileUtil.loadDataFromFile(mContext,
                sp_last_request_key);

        if (!TextUtils.isEmpty(link_mas)) {
            // The stored link data is cleared before parsing, so it is served at most once,
            // whether or not it parses.
            FileUtil.saveDataToFile(mContext, sp_last_request_key, "");
            try {
                JSONObject originalData = new JSONObject(link_mas);
                // The link ad is read from the linkMa object; when that key is missing, a network
                // request is made instead.
                JSONObject link_ma = originalData.optJSONObject("linkMa");

                if (link_ma != null) {
                    List<NativeAdData> adDataList = new ArrayList<NativeAdData>();
                    NativeAdData adData = NativeAdDataFactory
                            .createNativeAdData(link_ma, mContext, mParams,
                                    mAdUnitId);
                    adDataList.add(adData);

                    if (!adDataList.isEmpty()) {
                        muihandler.sendMsg(0,
                                adDataList);
                    } else {
                        MIGUAdError er = new MIGUAdError(
                                70204);
                        muihandler.sendMsg(1, er);
                    }
                } else {
                    startRequestAd(batchCount);
                }
            } catch (JSONException e) {
                // A parse failure here sends the JSONException to the handler and makes no network
                // request.
                muihandler.sendMsg(1, e);
                CatchLog.sendLog(
                        2,
                        e.getMessage(), mAdUnitId);
            }
        } else {
            startRequestAd(batchCount);
        }
    }
}
