/*
 * Requests video ads and delivers them to the listener given at construction through a
 * VideoHandler. startRequestAd fills a reused request JSON from the parameters in packAdData,
 * encodes it and posts it. The HTTP listener then parses the reply in parseResponseData: each
 * batch entry becomes a data object chosen by its material style, durations are summed into
 * mDurations, and video files may be cached. startRequestLinkAd first tries a stored link entry
 * for this ad unit and falls back to the network request. Ads, errors and timeslot arrays all
 * arrive as handler messages, never as return values.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.BaseAd;
import com.zendarel.bussiness.videoad.VideoAdBannerData;
import com.zendarel.bussiness.videoad.VideoAdNativeData;
import com.zendarel.bussiness.videoad.VideoAdNativeResponse;
import com.zendarel.bussiness.videoad.VideoHandler;
import com.zendarel.bussiness.videoad.VideoHighLightData;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.FileUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.cache.CacheManager;
import com.zendarel.utils.net.HttpRequest;
import com.zendarel.utils.net.NetStateUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：视频SDK接口说明
 */

@NBSInstrumented
public class MIGUVideoAd extends BaseAd {
    private static final String TAG = " MIGUVideoAd ";
    /**
     * 数据请求回调
     */
    private MIGUVideoAdListener mListener;
    /**
     * 请求后台的结果
     */
    private VideoAdNativeResponse mResponseData;

    /**
     * Set at the start of each startRequestAd and read when the response arrives, to log and
     * report the round-trip time.
     */
    private long currentTime;

    /**
     * Sum of the durations of the ads in the last delivered list. It is reset to 0 before each
     * parse, so it never spans two batches.
     */
    public int mDurations = 0;

    private ArrayList<VideoAdConfigPatameter> mVideoAdConfigPatameters;

    /**
     * Every outcome reaches the listener through this handler: message 0 carries the ad list, 1 an
     * error, and 2 the timeslots array.
     */
    private VideoHandler mOutHandler;

    private CacheManager mCacheManager = null;

    public MIGUVideoAd(Context context, String adId, MIGUVideoAdListener listener) {
        super(context, adId);
        // Replaces mParams with a video-type AdParam for this ad id; every later parameter read in
        // this class goes through it.
        mParams = new AdParam(context, AdEnum.AdType.VIDEO, adId);
        mListener = listener;
        mDurations = 0;
        mCacheManager = CacheManager.getInstance(mContext);
        // A null context or an empty ad id is logged and thrown as a NullPointerException, so the
        // response parser and handler below are only built with valid inputs.
        if (context == null || TextUtils.isEmpty(adId)) {
            String error = "Ad_Android_SDK MIGUVideoAd context is null or adUnitId is null";
            CatchLog.sendLog(2, error, adId);
            throw new NullPointerException(error);
        }
        RequestData.setContext(context);
        mResponseData = new VideoAdNativeResponse(context);
        mOutHandler = new VideoHandler();
        // Binds the listener to the handler once, so every sendMsg in this class is delivered to
        // it.
        mOutHandler.setOutListener(mListener);
    }

    /**
     * 缓存
     *
     * @param image_cache 素材地址数组
     */
    private void cacheFile(JSONArray image_cache) {
        Logger.d_dev("Ad_Android_SDK", "开始缓存");
        int networkState = NetStateUtil.getNetWorkState(mContext);
        boolean isNetWorkOk = false;
        // Only network states 1 and 2 allow videos to be queued. In any other state every entry is
        // skipped, but startCache still runs.
        if (networkState == 1 || networkState == 2) {
            isNetWorkOk = true;
        }
        if (image_cache != null && image_cache.length() > 0) {
            int size = image_cache.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject data = image_cache.getJSONObject(i);
                    // The md5 field is passed to the cache manager with the URL; an entry without
                    // md5 supplies an empty string.
                    String img = data.optString("md5");


                    // Entries without a videoUrl are skipped, and a malformed entry only logs
                    // before the loop moves on.
                    if (data.has("videoUrl") && isNetWorkOk) {
                        String url = data.optString("videoUrl");
                        mCacheManager.setFileUrl(url, img);

                    }
                } catch (JSONException e) {
                    Logger.e_dev("Ad_Android_SDK", e.getMessage());
                }
            }
            // Runs once after all URLs are queued, and only when the array is non-empty.
            mCacheManager.startCache();
        }
    }

    /**
     * @param requestJson 请求参数
     * @return request.jsonBody
     * @throws Exception
     */
    private JSONObject packAdData(JSONObject requestJson) throws Exception {
        // Fills the shared requestJson in place. The optional keys packed below are removed first,
        // so a key sent by an earlier request is dropped when its parameter is later unset.
        AdParam params = mParams;
        String debug = params.getParameter("debug_mode");
        // debug_mode switches global debug logging on every request. Any value other than "true"
        // (in any case) turns it off, and so does leaving it unset.
        if (Boolean.parseBoolean(debug)) {
            Logger.setDebugLogging(true);
        } else {
            Logger.setDebugLogging(false);
        }
        requestJson.put("adunitid", params.getAdUnitId());
        requestJson.put("adw", params.getAdWidth());
        requestJson.put("adh", params.getAdHeight());
        requestJson.put("isboot", params.getIsBoot());
        requestJson.put("ts", getTS());
        for (String key : new String[]{"ext", "keyword", "geo", "context", "stbid", "usergroup", "contentId", "timeslot"}) {
            requestJson.remove(key);
        }
        packExtInfo(requestJson);
        packArrayParams(requestJson);

        packStrArrayParams(requestJson);

        // A single keyword is sent as a one-element JSON array, so "news" becomes ["news"].
        String keyword = params.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            JSONArray keywords = new JSONArray();
            keywords.put(keyword);
            requestJson.put("keyword", keywords);
        }

        String geo = params.getParameter("geo");
        if (!TextUtils.isEmpty(geo)) {
            requestJson.put("geo", geo);
        }

        String context = params.getParameter("context");
        if (!TextUtils.isEmpty(context)) {
            requestJson.put("context", context);
        }

        String stbid = params.getParameter("stbid");
        if (!TextUtils.isEmpty(stbid)) {
            requestJson.put("stbid", stbid);
        }

        String usergroup = params.getParameter("usergroup");
        if (!TextUtils.isEmpty(usergroup)) {
            requestJson.put("usergroup", usergroup);
        }

        // Unlike the optional keys above, playersource, minduration and maxduration are always
        // sent; unset values fall back to "", "5" and "30".
        String playersource = params.getParameter("playersource");
        if (!TextUtils.isEmpty(playersource)) {
            requestJson.put("playersource", playersource);
        } else {
            requestJson.put("playersource", "");
        }

        String minduration = params.getParameter("minduration");
        if (!TextUtils.isEmpty(minduration)) {
            requestJson.put("minduration", minduration);
        } else {
            requestJson.put("minduration", "5");
        }

        String maxduration = params.getParameter("maxduration");
        if (!TextUtils.isEmpty(maxduration)) {
            Logger.e_dev("Ad_Android_SDK", "maxDuration=" + maxduration);
            requestJson.put("maxduration", maxduration);
        } else {
            requestJson.put("maxduration", "30");
        }

        String contentId = params.getParameter("contentId");
        if (!TextUtils.isEmpty(contentId)) {
            requestJson.put("contentId", contentId);
        }
        // timeslot -- 广告时段
        String timeslot = params.getParameter("timeslot");
        if (!TextUtils.isEmpty(timeslot)) {
            requestJson.put("timeslot", timeslot);
        }


        // The appid parameter takes priority and RequestData is the fallback. If both are empty,
        // packing stops with error 71005.
        String appid = params.getParameter("appid");
        if (TextUtils.isEmpty(appid)) {
            appid = RequestData.getAppid(mContext);
        }

        if (TextUtils.isEmpty(appid)) {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            CatchLog.sendLog(2, TAG + " invalid appid!", mAdUnitId);
            throw new MIGUAdError(71005);
        }
        requestJson.put("appid", appid);
        return requestJson;
    }

    /**
     * The ext parameter must be a JSON object string. If it fails to parse, the error is logged
     * and no ext key is written; because packAdData removed ext first, the key is then absent from
     * the request.
     */
    private void packExtInfo(JSONObject requestJson) {
        try {
            AdParam params = mParams;
            JSONObject ext = null;
            if (params != null && params.getParameter("ext") != null) {
                ext = new JSONObject(params.getParameter("ext"));
            } else {
                ext = new JSONObject();
            }
            String phoneNumber = (String) SPUtil.get(mContext, "pnumber", "");
            // A phone number already stored in preferences is kept. Only when none is stored is
            // ext's pnumber saved, and that is an empty string if ext has none.
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = ext.optString("pnumber");
                SPUtil.put(mContext, "pnumber", phoneNumber);
            }
            requestJson.put("ext", ext.toString());
        } catch (JSONException e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
        }
    }

    /**
     * 解析返回的数据类
     *
     * @param result
     * @throws MIGUAdError
     */
    private void parseResponseData(String result) throws MIGUAdError {
        mResponseData.parseData(result);
        JSONArray responseObject = mResponseData.timeslots;

        // A non-empty timeslots array takes priority: it is posted as message 2 and batch_ma is
        // not read.
        if (responseObject != null && responseObject.length() > 0) {
            mOutHandler.sendMsg(2, responseObject);
        } else {
            // Only return code 70200 yields ads; any other code is posted as an error carrying
            // that code.
            if (70200 == (mResponseData.rc)) {
                ArrayList mResultList = new ArrayList<>();
                JSONObject dataObject;

                int length = mResponseData.batch_ma.length();
                mDurations = 0;
                for (int i = 0; i < length; i++) {
                    try {
                        dataObject = mResponseData.batch_ma.getJSONObject(i);
                        if (dataObject != null) {
                            // Entries without material_style_2 default to style 2, and styles
                            // other than 0, 1, 2 and 12 are dropped without notice.
                            int material_style_1 = 2;
                            if (dataObject.has("material_style_2")) {
                                material_style_1 = dataObject.optInt("material_style_2");
                            }
                            switch (material_style_1) {
                                case 0:
                                    VideoAdBannerData bannerVideoBannerAdData = new VideoAdBannerData(mResponseData.batch_ma.optJSONObject(i), mContext, mParams);
                                    mResultList.add(bannerVideoBannerAdData);
                                    // The duration must be an integer string. A non-numeric value
                                    // throws NumberFormatException, which onResult reports as
                                    // error 71003. For example, durations "15" and "30" give
                                    // mDurations 45.
                                    int Duration = Integer.valueOf(bannerVideoBannerAdData.getDuration());
                                    mDurations = mDurations + Duration;
                                    break;
                                case 1:
                                    VideoAdBannerData videoAdBanner = new VideoAdBannerData(mResponseData.batch_ma.optJSONObject(i), mContext, mParams);
                                    mResultList.add(videoAdBanner);
                                    int adDuration = Integer.valueOf(videoAdBanner.getDuration());
                                    mDurations = mDurations + adDuration;
                                    break;
                                case 2:
                                    VideoAdNativeData videoNativeData = new VideoAdNativeData(mResponseData.batch_ma.optJSONObject(i), mContext, mParams);
                                    mResultList.add(videoNativeData);
                                    int durationNative = Integer.valueOf(videoNativeData.getDuration());
                                    mDurations = mDurations + durationNative;
                                    break;
                                case 12:
                                    VideoHighLightData videoHighLightData = new VideoHighLightData(mResponseData.batch_ma.optJSONObject(i), mContext, mParams);
                                    mResultList.add(videoHighLightData);
                                    int duration12 = Integer.valueOf(videoHighLightData.getDuration());
                                    mDurations = mDurations + duration12;
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                        // A bad entry posts error 70500 and ends the loop; the entries parsed
                        // before it are still cached and posted below.
                        MIGUAdError error = new MIGUAdError(70500);
                        mOutHandler.sendMsg(1, error);
                        break;
                    }
                }
                String cacheable = mParams.getParameter("cacheable");
                //未设置时默认为true
                boolean isCanCache = TextUtils.isEmpty(cacheable) ? true : Boolean.parseBoolean(cacheable);
                if (isCanCache) {
                    cacheFile(mResponseData.image_cache);

                }
                mOutHandler.sendMsg(0, mResultList);
                Logger.e_dev("服务器响应时间", "" + (System.currentTimeMillis() - currentTime));
            } else {
                mOutHandler.sendMsg(1, new MIGUAdError(mResponseData.rc));
            }
        }
    }

    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onError(Exception err, int statusCode) {
            mOutHandler.sendMsg(1, new MIGUAdError(statusCode));
        }

        @Override
        public void onResult(byte[] result) {
            String data = "";
            try {
                if (result != null) {
                    String responseJson = EncodingUtils.getString(result, "utf-8");
                    // In debug mode, a non-empty testData replaces the server body before parsing.
                    if (!TextUtils.isEmpty(testData) && MIGUAdKeys.IS_DEBUG) {
                        data = testData;
                    } else {
                        data = responseJson;
                    }
                    parseResponseData(data);
                } else {
                    // A null body is only logged: the listener gets no message, but the request
                    // time is still reported below.
                    Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                }
                long endTime = System.currentTimeMillis();
                long deltaTime = endTime - currentTime;
                // Logs the timing together with requestData, the JSON sent by the latest
                // startRequestAd.
                CatchLog.sendRequestLog(deltaTime, requestData);
            } catch (MIGUAdError e) {
                CatchLog.sendLog(2, TAG + e.getMessage(), mAdUnitId);
                mOutHandler.sendMsg(1, e);
            } catch (Exception e) {
                CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
                // Any other failure, such as a non-numeric duration, reaches the listener as error
                // 71003.
                mOutHandler.sendMsg(1, new MIGUAdError(71003));
                e.printStackTrace();
            }
        }

        @Override
        public void onBufferReceive(byte[] buffer) {
        }
    };


    public void setAdSize(int width, int height) {
        // Both sides must be positive; otherwise the previous size is kept and only a log is
        // written.
        if (width > 0 && height > 0) {
            mParams.setAdWidth(width);
            mParams.setAdHeight(height);
        } else {
            Logger.e_dev("Ad_Android_SDK", "Incorrect ad size, please reset！");
        }
    }

    /**
     * 说明：请求超时时间
     */
    public void setTimeOut(int timeOut) {
        // Stored for later use: it is applied when the next startRequestAd builds its HttpRequest.
        this.mTimeout = timeOut;
        if (MIGUAdKeys.IS_DEBUG) {
            Toast.makeText(mContext, "请求超时时间：" + mTimeout, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 说明：开始请求
     */
    public synchronized void startRequestAd(final int count) {
        //currentTime保存系统当前时间
        currentTime = System.currentTimeMillis();
        // Without a network connection this posts error 71003 and returns before any request is
        // built.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MIGUAdError error = new MIGUAdError(71003);
            mOutHandler.sendMsg(1, error);
            return;
        }
        String type = AdEnum.AdType.VIDEO + "";
        AdParam params = mParams;
        Logger.i_dev("Ad_Android_SDK", type + ", " + params.getAdUnitId());
        Logger.i_dev("Ad_Android_SDK", type + " is requesting" + this.toString());
        // The base request JSON is built by RequestData once and then updated in place by every
        // later request on this instance.
        if (requestJson == null) {
            requestJson = RequestData.packData();
        }
        try {
            JSONObject datas = packAdData(requestJson);
            // batch_cnt is sent as a string, so a count of 3 gives "3".
            datas.put("batch_cnt", count + "");
            Logger.i_dev("Ad_Android_SDK", "send:" + datas.toString());
            Logger.writeLog(mContext, datas.toString(), 2);
            // Kept so that onResult can log the timing against the request that was sent.
            requestData = datas;
            byte[] sendData = Encrypter.zip5xEncode(datas.toString().getBytes());
            HttpRequest request = new HttpRequest();
            request.setConnectType(1);
            request.setTimeOut((int) mTimeout);
            // Preview mode posts to the preview server with no query string; otherwise the ad unit
            // id is sent as cid.
            if (MIGUAdKeys.IS_PREVIEW) {
                request.setRequest(Constants.PREVIEW_URL_SERVER, null, sendData);
            } else {
                String params1 = "cid=" + mAdUnitId;
                request.setRequest(Config.URL_SERVER, params1, sendData);
            }
            request.startRequest(mHttpRequestListener);

        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            // Any packing or send failure, including the invalid-appid error thrown by packAdData,
            // reaches the listener as error 71001.
            MIGUAdError error = new MIGUAdError(71001);
            mOutHandler.sendMsg(1, error);
        }
    }

    /**
     * 要 loadTimeslotAd 的广告时段
     *
     * @param timeslot
     */
    public void loadTimeslotAd(String timeslot) {
        // The timeslot stays set after this call, so later startRequestAd calls send it too until
        // it is removed, as startRequestLinkAd does.
        this.setParameter("timeslot", timeslot);
        startRequestAd(1);
    }

    /**
     * 从缓存中获取广告
     *
     * @param count
     */
    public synchronized void startRequestLinkAd(final int count) {
        // Clears timeslot first, so neither the stored path nor the fallback network request
        // carries it.
        removeParameter("timeslot");
        String linkma_path = mAdUnitId + "_link_ma";
        // The stored response is kept under "<adUnitId>_link_ma".
        String linkStr = FileUtil.loadDataFromFile(mContext, linkma_path);
        if (!TextUtils.isEmpty(linkStr)) {
            // The stored data is emptied before parsing, so each entry is used at most once, even
            // when it fails to parse.
            FileUtil.saveDataToFile(mContext, linkma_path, "");
            try {
                JSONObject response = new JSONObject(linkStr);

                JSONObject linkData = response.optJSONObject("linkMa");
                if (linkData != null) {
                    ArrayList mResultList = new ArrayList<>();
                    mDurations = 0;
                    // Uses the same style default as parseResponseData, but only styles 0, 2 and
                    // 12 are handled here; any other style posts an empty list.
                    int material_style_1 = 2;
                    if (linkData.has("material_style_2")) {
                        material_style_1 = linkData.optInt("material_style_2");
                    }
                    switch (material_style_1) {
                        case 0:
                            VideoAdBannerData bannerData = new VideoAdBannerData(linkData, mContext, mParams);

                            mResultList.add(bannerData);
                            mDurations += Integer.valueOf(bannerData.getDuration());
                            break;
                        case 2:
                            VideoAdNativeData videoNativeData = new VideoAdNativeData(linkData, mContext, mParams);
                            mResultList.add(videoNativeData);
                            mDurations += Integer.valueOf(videoNativeData.getDuration());
                            break;
                        case 12:
                            VideoHighLightData videoHighLightData = new VideoHighLightData(linkData, mContext, mParams);

                            mResultList.add(videoHighLightData);
                            mDurations += Integer.valueOf(videoHighLightData.getDuration());

                            break;
                    }
                    // Posts the list directly, without caching files or contacting the server.
                    mOutHandler.sendMsg(0, mResultList);
                } else {
                    // Without a linkMa object the stored data has already been discarded, and a
                    // normal network request is made instead.
                    startRequestAd(count);
                }
            } catch (JSONException e) {
                // JSON errors are posted as the raw exception, not as an ad error code.
                mOutHandler.sendMsg(1, e);
                String error = e.getMessage();
                CatchLog.sendLog(2, error, mAdUnitId);
            } catch (NumberFormatException e) {
                CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
                mOutHandler.sendMsg(1, new MIGUAdError(71003));
            }
        } else {
            startRequestAd(count);
        }
    }

    /**
     * Returns the duration total of the last list delivered from the server or from the stored
     * link entry; it stays 0 until one arrives.
     */
    public int getDurations() {
        return mDurations;
    }
}
