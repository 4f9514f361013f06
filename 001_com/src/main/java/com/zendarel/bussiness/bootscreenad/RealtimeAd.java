/*
 * Builds and sends one real-time request for boot-screen ads, then turns the reply into ad item
 * objects or an error code. startRequestAd fills the shared request JSON through packAdData,
 * compresses it and hands it to HttpRequest. mHttpRequestListener decodes the reply and passes it
 * to parseResponseData. Every outcome goes either to the outside listener (async mode) or to
 * mUiHandler as message 0 (success) or 2 (error). Delivery happens only while isTimeOut is false,
 * and each path removes handler message 1 first, so later paths stay silent. timeslot collects
 * stage durations as strings.
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.BaseAd;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.NativeResponse;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.FileUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.cache.CacheManager;
import com.zendarel.utils.cache.FileCacheUtil;
import com.zendarel.utils.net.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起实时广告请求
 */
@NBSInstrumented
public class RealtimeAd extends BaseAd {

    private final static String TAG = "RealtimeAd";

    /**
     * 开机广告对象Handler
     */
    private BootScreenHandler mUiHandler;

    /**
     * 生成广告页面的类名
     */
    private String mClassName = null;
    /**
     * Passed unchanged to BootScreenAdDataFactory for every item built in parseResponseData.
     */
    private Bundle mActivityBundle = null;
    /**
     * -1 means unset and is left out of the request; 0 and 1 are sent as image_cache_type, and 1
     * turns off building item objects from batch_ma.
     */
    private int image_cache_type = -1;

    /**
     * 开机广告缓存标志
     */
    private boolean cacheable = false;
    private CacheManager mCacheManager = null;
    /**
     * One parser object reused for every reply; parseData refills its rc, sessionid, batch_ma and
     * image_cache fields.
     */
    private NativeResponse mResponseData;
    /**
     * 开机广告是否异步返回
     **/
    private boolean aysnReturn = false;

    /**
     * Besides receiving async results, its presence gates isTimeOut: with it null every result is
     * treated as timed out and dropped.
     */
    private MIGUBootScreenAdListener mOutListener;
    /**
     * Epoch-millisecond marks whose differences fill timeslot: initAdTime to startLoadTime is
     * request preparation, startLoadTime to receiveResposeTime the network wait, and
     * receiveResposeTime to returnResposeTime the parsing and delivery.
     */
    private long initAdTime;
    private long requestStartTime;
    private long startLoadTime;
    private long receiveResposeTime;
    private long returnResposeTime;
    private String sessionid;
    /**
     * Holds durations as decimal strings, e.g. initAdTime 1000 and startLoadTime 1040 store
     * "initAdTime" -> "40", plus the reply's sessionid.
     */
    private HashMap<String, String> timeslot = new HashMap<String, String>();//时间点记录

    @Override
    public int getDefaultTime() {
        // Overrides the base class default time with a fixed 1500.
        return 1500;
    }

    /**
     * 调试模式下用于替换服务器返回的数据
     */
    public static String testData = "";

    /**
     * 实时广告实例化，需要设置Handler
     *
     * @param paramAd               AdParam
     * @param hd                    BootScreenHandler
     */
    public RealtimeAd(Context context, AdParam paramAd,
                      BootScreenHandler hd) {
        // The base class receives the ad unit id, and the same AdParam is kept as mParams for
        // every later getParameter call.
        super(context, paramAd.getAdUnitId());

        mParams = paramAd;
        mContext = context;
        // Only the exact string "true" enables async delivery; any other value, or none, keeps
        // delivery through mUiHandler.
        if (!TextUtils.isEmpty(mParams.getParameter("asyn_return")))
            if (mParams.getParameter("asyn_return").equals("true")) {
                aysnReturn = true;
            }
        // Switches the shared Logger for the whole process, not just for this ad.
        if (Boolean.parseBoolean(paramAd.getParameter("debug_mode"))) {
            // 打开Logger开关
            Logger.setDebugLogging(true);
        } else {
            // 关闭Logger开关
            Logger.setDebugLogging(false);
        }
        mResponseData = new NativeResponse(context);
        this.mUiHandler = hd;
        mCacheManager = CacheManager.getInstance(mContext);
    }

    /**
     * 根据参数设置缓存条目
     *
     * @param imagesArray
     */
    private void cacheFile(JSONArray imagesArray) {
        // Only the image check takes this flag into account; the video check uses network state
        // alone, and zip files are queued whatever the network.
        boolean canCache = Boolean
                .parseBoolean(mParams.getParameter("AD_CACHEABLE_4G"));
        // 判断当前网络能否进行缓存
        boolean isNetworkCanCacheVideo = FileCacheUtil.theNetworkCanCache(mContext);
        boolean isNetworkCanCacheImage = FileCacheUtil.theNetworkCanCache(mContext, canCache);
        // An empty or null list queues nothing and never calls startCache.
        if (imagesArray != null && imagesArray.length() > 0) {
            int size = imagesArray.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject imgData = imagesArray.getJSONObject(i);
                    String md5 = imgData.optString("md5");
                    Logger.d_dev("Ad_Android_SDK", "开始缓存图片 是否缓存网络" + isNetworkCanCacheImage + " md5" + md5);
                    // Each file is queued under the entry's md5 value; a missing md5 gives an
                    // empty string from optString.
                    if (imgData.has("imgUrl") && isNetworkCanCacheImage) {
                        String imgUrl = imgData.optString("imgUrl");
                        mCacheManager.setFileUrl(imgUrl, md5);
                    }
                    Logger.d_dev("Ad_Android_SDK", "开始缓存视频 是否缓存网络" + isNetworkCanCacheVideo + " md5" + md5);
                    if (imgData.has("videoUrl") && isNetworkCanCacheVideo) {
                        String videoUrl = imgData.optString("videoUrl");
                        mCacheManager.setFileUrl(videoUrl, md5);
                    }
                    if (imgData.has("zipUrl")) {
                        String zipUrl = imgData.optString("zipUrl");
                        mCacheManager.setFileUrl(zipUrl, md5);
                    }
                } catch (JSONException e) {
                    Logger.e_dev("Ad_Android_SDK", e.getMessage());
                }
            }
            // Runs once after every entry has been queued, so all files of this reply start
            // caching together.
            mCacheManager.startCache();
        }
    }

    /**
     * 设置生成广告页面的类名
     */
    public void setClassName(String className) {
        this.mClassName = className;
    }

    public void setActivityBundle(Bundle mBundle) {
        this.mActivityBundle = mBundle;
    }

    public int getImage_cache_type() {
        return image_cache_type;
    }

    public void setImage_cache_type(int image_cache_type) {
        this.image_cache_type = image_cache_type;
    }

    /**
     * 封装请求广告的必填参数
     */
    private JSONObject packAdData(JSONObject adData) throws Exception {
        AdParam paramAd = (AdParam) mParams;

        adData.put("adunitid", paramAd.getAdUnitId());
        adData.put("adw", "");
        adData.put("adh", "");
        adData.put("isboot", paramAd.getIsBoot());
        adData.put("ts", getTS());
        // Any other value, including the default -1, leaves the field out of the request.
        if (image_cache_type == 0 || image_cache_type == 1) {
            adData.put("image_cache_type", image_cache_type);
        }
        adData.put("adsize", paramAd.getParameter("adsize"));
        packExtInfo(adData);
        packArrayParams(adData);
        packStrArrayParams(adData);
        String keyword = paramAd.getParameter("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // The server takes keywords as an array, so one keyword string becomes a one-element
            // array.
            JSONArray parr = new JSONArray();
            parr.put(keyword);
            adData.put("keyword", parr);
        }
        String context = paramAd.getParameter("context");
        if (!TextUtils.isEmpty(context)) {
            adData.put("context", context);
        }
        String stbid = paramAd.getParameter("stbid");
        if (!TextUtils.isEmpty(stbid)) {
            adData.put("stbid", stbid);
        }
        String usergroup = paramAd.getParameter("usergroup");
        if (!TextUtils.isEmpty(usergroup)) {
            adData.put("usergroup", usergroup);
        }
        String geo = paramAd.getParameter("geo");
        if (!TextUtils.isEmpty(geo)) {
            adData.put("geo", geo);
        }
        // Unlike the other optional fields, playersource is always sent, as an empty string when
        // unset.
        String playersource = paramAd.getParameter("playersource");
        if (!TextUtils.isEmpty(playersource)) {
            adData.put("playersource", playersource);
        } else {
            adData.put("playersource", "");
        }
        String paramAppid = paramAd.getParameter("appid");

        // The per-request appid parameter wins; RequestData's stored appid is only the fallback.
        String appid = TextUtils.isEmpty(paramAppid) ? RequestData
                .getAppid(mContext) : paramAppid;
        if (TextUtils.isEmpty(appid)) {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            CatchLog.sendLog(2, "RealtimeAd invalid appid!", mAdUnitId);
            MIGUAdError bootScreenAdError = new MIGUAdError(71005);
            // startRequestAd catches this, logs it and reports it as a failure.
            throw bootScreenAdError;
        }
        adData.put("appid", appid);
        return adData;
    }

    /**
     * Parses the "ext" parameter as a JSON object, or starts an empty one, and stores it in the
     * request as a JSON string. When no phone number has been saved yet, it saves ext's pnumber
     * (possibly empty) to shared preferences. A malformed ext is logged, reported through
     * CatchLog, and leaves "ext" out of the request.
     */
    private void packExtInfo(JSONObject adData) {
        try {
            JSONObject pkExt = null;
            AdParam params = (AdParam) mParams;
            if (params != null) {
                String extStr = params.getParameter("ext");
                if (extStr != null) {
                    pkExt = new JSONObject(params.getParameter("ext"));
                } else {
                    pkExt = new JSONObject();
                }
            } else {
                pkExt = new JSONObject();
            }
            String spepUserPhoneNumber = (String) SPUtil.get(mContext,
                    "pnumber", "");
            if (TextUtils.isEmpty(spepUserPhoneNumber)) {
                String userPhoneNumber = pkExt.optString("pnumber");
                SPUtil.put(mContext, "pnumber", userPhoneNumber);
            }

            // Sent as a string value, not as a nested object.
            adData.put("ext", NBSJSONObjectInstrumentation.toString(pkExt));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e_dev("Ad_Android_SDK", e.getMessage());

            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }

    }

    /**
     * Turns the outcome of the HTTP call into exactly one delivery, unless the wait has already
     * ended: a parsed reply, code 70500 for a null body, 71001 when parsing throws, or the
     * transport's own code on error. Every failure branch deletes the stored file named by the ad
     * unit id plus "_link_ma".
     */
    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        /*
         * 解析服务器返回数据
         */
        @Override
        public void onResult(byte[] data) {
            Logger.d_dev("Ad_Android_SDK",
                    "开始parseResponseData");
            receiveResposeTime = System.currentTimeMillis();
            // Network wait, measured from the moment just before startRequest.
            timeslot.put("receiveResposeTime", String.valueOf(receiveResposeTime - startLoadTime));
            try {
                if (data != null) {
                    // 转换成utf-8编码
                    String strData = EncodingUtils.getString(data, "utf-8");
                    // Only in debug builds does a non-empty testData replace the server's text.
                    if (!TextUtils.isEmpty(testData) && MIGUAdKeys.IS_DEBUG) {
                        strData = testData;
                    }
                    //是否单个展现（机表广告）
                    boolean isShowSingle = image_cache_type == 1 ? false : true;
                    // 解析服务器返回的数据
                    parseResponseData(strData, isShowSingle);
                } else {
                    // 返回数据有误，通知用户
                    MIGUAdError err = new MIGUAdError(70500);
                    // Code 70500 is reported only while the wait is open; the cached file below is
                    // deleted either way.
                    if (!isTimeOut()) {
                        returnResposeTime = System.currentTimeMillis();
                        timeslot.put("returnResposeTime", String.valueOf(returnResposeTime - receiveResposeTime));
                        mUiHandler.removeMessages(1);
                        if (aysnReturn) {
                            if (mOutListener != null) {
                                mOutListener.onAdFailed(err);
                            }
                        } else {
                            mUiHandler.sendMsg(2, err);
                        }
                    }
                    //未能请求到广告，移除缓存文件
                    String appSign = mAdUnitId + "_link_ma";
                    // Removes the file stored under the ad unit id plus "_link_ma", so no earlier
                    // result is left behind after a failed request.
                    FileUtil.cleanData(mContext, appSign);
                    Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                }
                // Logs the time since the request was sent together with the request JSON kept in
                // requestData.
                CatchLog.sendRequestLog(System.currentTimeMillis() - requestStartTime, requestData);
            } catch (Exception e) {
                //未能请求到广告，移除缓存文件
                String appSign = mAdUnitId + "_link_ma";
                // Any exception from parsing, including a non-success rc thrown as MIGUAdError,
                // ends up here as code 71001.
                FileUtil.cleanData(mContext, appSign);
                MIGUAdError err = new MIGUAdError(71001);
                if (!isTimeOut()) {
                    mUiHandler.removeMessages(1);
                    if (aysnReturn) {
                        if (mOutListener != null) {
                            mOutListener.onAdFailed(err);
                        }
                    } else {
                        mUiHandler.sendMsg(2, err);
                    }
                }
                e.printStackTrace();
                CatchLog.sendLog(1, "RealtimeAd" + e.getMessage(), mAdUnitId);
            }
        }

        @Override
        public void onBufferReceive(byte[] bt) {
        }

        // The transport's error code becomes the MIGUAdError code unchanged.
        @Override
        public void onError(Exception e, int errCode) {
            //请求错误，移除缓存文件
            String appSign = mAdUnitId + "_link_ma";
            FileUtil.cleanData(mContext, appSign);
            // Logged as a timeout report with the configured mTimeout, whatever the cause.
            CatchLog.sendTimeoutLog(mTimeout, requestData, "RealtimeAd" + e.getMessage());
            MIGUAdError err = new MIGUAdError(errCode);
            if (!isTimeOut()) {
                mUiHandler.removeMessages(1);
                if (aysnReturn) {
                    if (mOutListener != null) {
                        mOutListener.onAdFailed(err);
                    }
                } else {
                    mUiHandler.sendMsg(2, err);
                }
            }
        }
    };

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * Takes effect on the next startRequestAd, where it is cast to int for HttpRequest.
     */
    public void setTimeout(long timeout) {
        this.mTimeout = timeout;
        if (MIGUAdKeys.IS_DEBUG) {
            Toast.makeText(mContext, "请求超时时间：" + mTimeout, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 发起开机广告的网络请求
     */
    @SuppressWarnings("deprecation")
    public synchronized void startRequestAd(int realtimeAdRequestQuantity) {

        // Start of the preparation interval later written as timeslot "initAdTime".
        initAdTime = System.currentTimeMillis();
        // Fails at once with 71003 and sends nothing when no network is available.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MIGUAdError err = new MIGUAdError(71003);
            if (!isTimeOut()) {
                if (aysnReturn) {
                    if (mOutListener != null) {
                        mOutListener.onAdFailed(err);
                    }
                } else {
                    mUiHandler.sendMsg(2, err);
                }
                // Here message 1 is removed after the error is sent, unlike the other paths, which
                // remove it first.
                mUiHandler.removeMessages(1);
            }
            return;
        }
        AdEnum.AdType adType = AdEnum.AdType.NATIVE;
        Logger.i_dev("Ad_Android_SDK", adType + ", " + mParams.getAdUnitId());
        Logger.i_dev("Ad_Android_SDK", adType + " is requesting" + toString());
        // The request JSON is built once and reused; packAdData overwrites the same keys on every
        // call.
        if (requestJson == null) {
            requestJson = RequestData.packData();
        }

        try {
            JSONObject sendData = packAdData(requestJson);
            // batch_cnt goes out as a string, e.g. 3 becomes "3".
            sendData.put("batch_cnt", "" + realtimeAdRequestQuantity);
            Logger.i_dev("Ad_Android_SDK", "send:"
                    + NBSJSONObjectInstrumentation.toString(sendData));
            // The JSON text is turned into bytes with the platform default charset, then
            // compressed by Encrypter.zip5xEncode.
            byte[] _sendData = Encrypter.zip5xEncode(NBSJSONObjectInstrumentation.toString(sendData)
                    .getBytes());

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setConnectType(1);
            // Preview mode posts to the preview server with no query; otherwise the request goes
            // to Config.URL_SERVER with "cid=<ad unit id>".
            if (MIGUAdKeys.IS_PREVIEW) {
                httpRequest.setRequest(Constants.PREVIEW_URL_SERVER, null,
                        _sendData);
            } else {
                // 正式环境
                String params = "cid" + "="
                        + mAdUnitId;
                Logger.d_dev("Ad_Android_SDK",
                        "Constants.URL_SERVER==" + Config.URL_SERVER);
                httpRequest.setRequest(Config.URL_SERVER, params, _sendData);
            }
            httpRequest.setTimeOut((int) mTimeout);
            // Marks the end of preparation and the start of the network wait.
            startLoadTime = System.currentTimeMillis();
            timeslot.put("initAdTime", String.valueOf(startLoadTime - initAdTime));
            httpRequest.startRequest(mHttpRequestListener);
            // Kept so the callbacks can include the sent JSON in their logs.
            requestData = sendData;
            requestStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            CatchLog.sendLog(1, "RealtimeAd" + e.getMessage(), mAdUnitId);
            // An appid failure keeps its 71005 code; any other exception becomes 71001.
            MIGUAdError err = e instanceof MIGUAdError ? (MIGUAdError) e : new MIGUAdError(71001);
            if (!isTimeOut()) {
                mUiHandler.removeMessages(1);
                if (aysnReturn) {
                    if (mOutListener != null) {
                        mOutListener.onAdFailed(err);
                    }
                } else {
                    mUiHandler.sendMsg(2, err);
                }
            }
        }
    }

    /**
     * 返回广告数据生成对应的类 解析服务器返回的json数据
     */
    private void parseResponseData(String result, boolean isShowSingle) throws MIGUAdError {

        // Fills mResponseData from the reply; single display mode controls how batch_ma is read.
        mResponseData.parseData(result, mAdUnitId, isShowSingle);
        timeslot.put("sessionid", mResponseData.sessionid);
        // Only rc 70200 counts as success; any other rc is delivered as an error with that same
        // code.
        if (70200 == mResponseData.rc) {

            BootScreenData adData = new BootScreenData();
            List<MIGUBootScreenAdDataItemRef> arrRefs = new ArrayList<MIGUBootScreenAdDataItemRef>();
            try {
                // With image_cache_type 1, no item objects are built and an empty BootScreenData
                // is delivered.
                if (isShowSingle) {
                    for (int i = 0; i < mResponseData.batch_ma.length(); i++) {
                        MIGUBootScreenAdDataItemRef itemRef = BootScreenAdDataFactory
                                .createNativeAdData(mResponseData.batch_ma.getJSONObject(i),
                                        mContext, (AdParam) mParams, mClassName, mActivityBundle, mAdUnitId);
                        arrRefs.add(itemRef);
                    }
                    adData.bootScreenAdDataItems = arrRefs;
                }

                // Caching is on unless the "cacheable" parameter is present and parses as false;
                // any non-"true" text counts as false.
                boolean realCache = true;
                String cachString = mParams.getParameter("cacheable");
                if (!TextUtils.isEmpty(cachString)) {
                    realCache = Boolean.parseBoolean(cachString);
                }
                if (realCache) {
                    cacheFile(mResponseData.image_cache);
                }
                // Files are queued for caching even when the result comes too late and is dropped
                // here.
                if (!isTimeOut()) {
                    mUiHandler.removeMessages(1);
                    returnResposeTime = System.currentTimeMillis();
                    timeslot.put("returnResposeTime", String.valueOf(returnResposeTime - receiveResposeTime));
                    if (aysnReturn) {
                        if (mOutListener != null) {
                            mOutListener.onAdLoaded(adData);
                        }
                    } else {
                        mUiHandler.sendMsg(0, adData);
                    }
                } else {
                    returnResposeTime = System.currentTimeMillis();
                    timeslot.put("returnResposeTime", String.valueOf(returnResposeTime - receiveResposeTime));
                    Logger.d_dev("Ad_Android_SDK", "请求超时，丢弃数据");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A batch_ma entry that cannot be read fails the whole reply with code 7.
                MIGUAdError err = new MIGUAdError(7);
                if (!isTimeOut()) {
                    returnResposeTime = System.currentTimeMillis();
                    timeslot.put("returnResposeTime", String.valueOf(returnResposeTime - receiveResposeTime));
                    mUiHandler.removeMessages(1);
                    if (aysnReturn) {
                        if (mOutListener != null) {
                            mOutListener.onAdFailed(err);
                        }
                    } else {
                        mUiHandler.sendMsg(2, err);
                    }
                }

            }
        } else {
            // The server's rc passes through as the error code, e.g. a reply with rc 70404 is
            // reported as MIGUAdError(70404).
            returnResposeTime = System.currentTimeMillis();
            timeslot.put("returnResposeTime", String.valueOf(returnResposeTime - receiveResposeTime));
            MIGUAdError err = new MIGUAdError(mResponseData.rc);
            if (!isTimeOut()) {
                mUiHandler.removeMessages(1);
                if (aysnReturn) {
                    if (mOutListener != null) {
                        mOutListener.onAdFailed(err);
                    }
                } else {
                    mUiHandler.sendMsg(2, err);
                }
            }
        }
    }

    /**
     * 判断是否超时
     *
     * @return
     */
    private boolean isTimeOut() {
        // Handler message 1 marks an open wait: if it is gone, or no listener is set, results are
        // dropped. Because every delivery first removes message 1, any later delivery for the same
        // request sees true and is skipped.
        if (mOutListener == null) {
            return true;
        }
        return !mUiHandler.hasMessages(1);
    }

    public void setOutListener(MIGUBootScreenAdListener outListener) {
        this.mOutListener = outListener;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getTimeslot() {
        return timeslot;
    }
}
