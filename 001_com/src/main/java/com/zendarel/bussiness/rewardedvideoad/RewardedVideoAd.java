/*
 * Requests a rewarded video ad from the ad server and hands the outcome to a listener through a
 * RewardedVideoAdHandler. The constructor sets up parameters, the cache and the handler, and the
 * setters fill mParams and mStrArrayParams. startRequestAd then packs these with RequestData's
 * base object into JSON, compresses and encodes it with Encrypter, and posts it with HttpRequest.
 * mHttpRequestListener receives the reply, and parseResponseData turns the first ad of the batch
 * into a RewardVideoAdNativeData and starts caching its video. The listener then gets message 0
 * with a list of ads or message 1 with a MIGUAdError.
 */
package com.zendarel.bussiness.rewardedvideoad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.videoad.VideoAdNativeResponse;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.RequestData;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.cache.CacheManager;
import com.zendarel.utils.net.HttpRequest;
import com.zendarel.utils.net.NetStateUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoAd {

    /**
     * Request parameters created as a VIDEO AdParam for the unit id; packAdData reads them on
     * every request, so setters only affect requests started afterwards.
     */
    protected AdParam mParams;
    private String mAdUnitId = "";
    protected Context mContext;
    private RewardedVideoAdListener rewardedVideoAdListener;

    /**
     * Passed to HttpRequest.setTimeOut when a request starts, so a change applies only to later
     * requests.
     */
    public int mTimeOut = 2000;
    /**
     * Base request object from RequestData.packData, built on the first request and kept for all
     * later ones.
     */
    private JSONObject requestJson = null;
    /**
     * The last packed request body, stored just before it is encoded and sent.
     */
    private JSONObject requestData = null;

    /**
     * Multi-valued parameters, created on the first varargs setParameter call; each key becomes a
     * JSON array in the request, and a later call with the same key replaces the earlier array.
     */
    private ArrayMap<String, String[]> mStrArrayParams = null;

    /**
     * Carries results to the outside listener: what 0 carries is a list of ads, what 1 carries is
     * a MIGUAdError.
     */
    private RewardedVideoAdHandler mOutHandler;
    private VideoAdNativeResponse mResponseData;


    /**
     * 缓存管理者，对于视频广告素材的视频需要提前缓存至本地
     */
    private CacheManager mCacheManager = null;

    /**
     * The AdParam is built before the argument check, so a null context or empty unit id throws
     * NullPointerException only after that; shareable and download_alert are defaults that
     * setParameter can overwrite later.
     */
    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener rewardedVideoAdListener) {
        mParams = new AdParam(context, AdEnum.AdType.VIDEO, adUnitId);
        this.mContext = context;
        this.rewardedVideoAdListener = rewardedVideoAdListener;
        this.mAdUnitId = adUnitId;
        if (context == null || TextUtils.isEmpty(adUnitId)) {
            throw new NullPointerException("Ad_Android_SDK RewardedVideoAd context is null or adUnitId is null");
        }
        mCacheManager = CacheManager.getInstance(mContext);
        mParams.setParameter("shareable", "false");
        mParams.setParameter("download_alert", "true");
        RequestData.setContext(context);
        mResponseData = new VideoAdNativeResponse(mContext);
        mOutHandler = new RewardedVideoAdHandler();
        mOutHandler.setOutListener(this.rewardedVideoAdListener);
    }

    /**
     * 进行广告素材视频文件的缓存
     */
    private void cacheFile(RewardVideoAdNativeData data) {
        Logger.d_dev("Ad_Android_SDK", "开始缓存");
        NetStateUtil.getNetWorkState(mContext);
        String md5 = data.getMd5();
        String url = data.video_url;
        Logger.d_dev("Ad_Android_SDK", "开始缓存 md5==" + md5);
        Logger.d_dev("Ad_Android_SDK", "开始缓存 url==" + url);
        // Without a video URL nothing is cached, but parseResponseData still delivers the ad.
        if (!TextUtils.isEmpty(url)) {
            mCacheManager.setFileUrl(url, md5);
            mCacheManager.startCache();
        }
    }

    private String getTS() {
        // Unix time in whole seconds, e.g. 12,345,678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @SuppressWarnings("ConstantConditions")
    private JSONObject packAdData(JSONObject jsonObj) throws Exception {
        AdParam param = this.mParams;
        // Debug logging is reset from debug_mode on every request; any value other than "true"
        // (case ignored), including an unset one, turns it off.
        if (Boolean.parseBoolean(param.getParameter("debug_mode"))) {
            Logger.setDebugLogging(true);
        } else {
            Logger.setDebugLogging(false);
        }

        jsonObj.put("adunitid", param.getAdUnitId());
        jsonObj.put("adw", param.getAdWidth());
        jsonObj.put("adh", param.getAdHeight());
        jsonObj.put("isboot", param.getIsBoot());
        jsonObj.put("ts", getTS());
        // ext 信息
        packExtInfo(jsonObj);

        // Array parameters are put after the fixed keys, so a varargs key such as adw replaces the
        // fixed value, while geo, context, contentId and appid put later would replace an array
        // with the same key.
        packStrArrayParams(jsonObj);

        String mGeo = param.getParameter("geo");
        if (!TextUtils.isEmpty(mGeo)) {
            jsonObj.put("geo", mGeo);
        }

        String mContext = param.getParameter("context");
        if (!TextUtils.isEmpty(mContext)) {
            jsonObj.put("context", mContext);
        }

        String mContentId = param.getParameter("contentId");
        if (!TextUtils.isEmpty(mContentId)) {
            jsonObj.put("contentId", mContentId);
        }

        // An explicit appid parameter wins; otherwise RequestData supplies one, and when both are
        // empty the request is abandoned with MIGUAdError 71005.
        String mAppid = param.getParameter("appid");
        if (TextUtils.isEmpty(mAppid)) {
            mAppid = RequestData.getAppid(this.mContext);
        }
        if (!TextUtils.isEmpty(mAppid)) {
            jsonObj.put("appid", mAppid);
        } else {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            throw new MIGUAdError(71005);
        }

        return jsonObj;
    }

    private void packExtInfo(JSONObject jsonObj) {
        try {
            AdParam param = this.mParams;
            JSONObject jTmp;
            // The ext parameter must be a JSON object string; if it is not, the JSONException is
            // logged, pnumber is not saved, and ext is left out of the request entirely.
            if (param != null && param.getParameter("ext") != null) {
                jTmp = new JSONObject(param.getParameter("ext"));
            } else {
                jTmp = new JSONObject();
            }
            //本地尚未保存手机号码时，保存 ext 中的号码
            String pnumber = (String) SPUtil.get(this.mContext, "pnumber", "");
            if (TextUtils.isEmpty(pnumber)) {
                // optString gives an empty string when ext has no pnumber, so the stored value
                // stays empty and the check runs again on the next request.
                String phoneNumber = jTmp.optString("pnumber");
                SPUtil.put(this.mContext, "pnumber", phoneNumber);
            }

            // ext is sent as a string holding JSON, not as a nested object.
            jsonObj.put("ext", jTmp.toString());
        } catch (JSONException e) {
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
        }
    }

    private void packStrArrayParams(JSONObject jsonObj) {
        if (mStrArrayParams != null && mStrArrayParams.size() > 0) {
            Iterator<String> iter = mStrArrayParams.keySet().iterator();

            while (iter.hasNext()) {
                String key = iter.next();
                String[] params = mStrArrayParams.get(key);
                // Keys whose array is null or empty are skipped, so no empty JSON array is sent.
                if (params != null && params.length > 0) {
                    int length = params.length;
                    JSONArray jsonAry = new JSONArray();
                    for (int index = 0; index < length; index++) {
                        jsonAry.put(params[index]);
                    }
                    try {
                        jsonObj.put(key, jsonAry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e_dev("Ad_Android_SDK", e.getMessage());
                    }
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void parseResponseData(String data) throws MIGUAdError {
        // parseData fills rc and batch_ma on the shared mResponseData, which is reused for every
        // response.
        mResponseData.parseData(data);

        ArrayList<RewardVideoAdNativeData> arrayList = new ArrayList<RewardVideoAdNativeData>();
        if (70200 == mResponseData.rc) {
            try {
                // Only the first entry of batch_ma is used, whatever batch_cnt asked for; an empty
                // array throws JSONException and the listener gets error 70500.
                JSONObject ma = mResponseData.batch_ma.getJSONObject(0);
                if (ma != null) {
                    RewardVideoAdNativeData rvand = new RewardVideoAdNativeData(ma, mContext, mParams);

                    // Caching of the video starts through the shared CacheManager before the
                    // listener is told about the ad.
                    cacheFile(rvand);

                    arrayList.add(rvand);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MIGUAdError migadError = new MIGUAdError(70500);
                mOutHandler.sendMsg(1, migadError);
                return;
            }

            if (arrayList.size() > 0) {
                mOutHandler.sendMsg(0, arrayList);
            } else {
                mOutHandler.sendMsg(1, new MIGUAdError(mResponseData.rc));
            }
        }
        else{
            // Any rc other than 70200 is passed to the listener as the error code itself.
            mOutHandler.sendMsg(1, new MIGUAdError(mResponseData.rc));
        }
    }

    public void removeParameter(String paramName) {
        mParams.removeParameter(paramName);
    }

    public void setAdSize(int width, int height) {
        // Both sides must be positive; otherwise the previous size is kept and only an error is
        // logged.
        if (width > 0 && height > 0) {
            mParams.setAdWidth(width);
            mParams.setAdHeight(height);
        } else {
            Logger.e_dev("Ad_Android_SDK", "Incorrect ad size, please reset！");
        }
    }

    public void setParameter(String paramName, String param) {
        mParams.setParameter(paramName, param);
    }

    public void setTimeOut(int timeout) {
        mTimeOut = timeout;
        if (MIGUAdKeys.IS_DEBUG) {
            Toast.makeText(mContext, "请求超时时间：" + mTimeOut, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * synchronized covers only building and starting the request; the reply arrives later through
     * mHttpRequestListener, and batchCnt is sent as a string under batch_cnt.
     */
    public synchronized void startRequestAd(int batchCnt) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Without a network the listener gets error 71003 and no request is built.
            mOutHandler.sendMsg(1, new MIGUAdError(71003));
            return;
        }

        AdEnum.AdType adType = AdEnum.AdType.VIDEO;
        Logger.i_dev("Ad_Android_SDK", adType + ", " + mParams.getAdUnitId());
        Logger.i_dev("Ad_Android_SDK", adType + " is requesting" + this.toString());
        // The packed base object is built once and reused; each request fills a copy of it, so
        // keys put by an earlier request are not carried over.
        if (requestJson == null) {
            requestJson = RequestData.packData();
        }

        try {
            JSONObject jsonObj = packAdData(new JSONObject(requestJson.toString()));
            jsonObj.put("batch_cnt", "" + batchCnt);
            Logger.i_dev("Ad_Android_SDK", "send:" + jsonObj.toString());
            Logger.writeLog(mContext, jsonObj.toString(), 2);
            this.requestData = jsonObj;
            //进行数据压缩加密
            byte[] sendBuffer = Encrypter.zip5xEncode(jsonObj.toString().getBytes());
            HttpRequest http = new HttpRequest();
            http.setConnectType(1);
            http.setTimeOut(mTimeOut);
            // Preview builds post to the preview URL with no query; otherwise the ad unit id
            // travels as the cid query parameter.
            if (MIGUAdKeys.IS_PREVIEW) {
                http.setRequest(Constants.PREVIEW_URL_SERVER, null, sendBuffer);
            } else {
                String query = "cid=" + mAdUnitId;
                Log.d("serverurl", Config.URL_SERVER);
                http.setRequest(Config.URL_SERVER, query, sendBuffer);
            }
            http.startRequest(mHttpRequestListener);
        } catch (Exception e) {
            Logger.e_dev("Ad_Android_SDK", e.getMessage());
            // A failure while packing or starting the request reaches the listener as error 71001;
            // the exception message is only logged.
            mOutHandler.sendMsg(1, new MIGUAdError(71001));
        }
    }

    /**
     * Decodes the reply body as UTF-8 and parses it; a null body is only logged, so in that case
     * the listener gets no message at all.
     */
    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onResult(byte[] data) {
            try {
                if (data != null) {
                    String strRet = EncodingUtils.getString(data, "utf-8");
                    parseResponseData(strRet);
                } else {
                    Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                }
            } catch (MIGUAdError mae) {
                // Errors raised while parsing keep their own code; any other exception becomes
                // 71003.
                mOutHandler.sendMsg(1, mae);
            } catch (Exception e) {
                mOutHandler.sendMsg(1, new MIGUAdError(71003));
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Exception e, int errorType) {
            // The error type from HttpRequest is used directly as the error code.
            mOutHandler.sendMsg(1, new MIGUAdError(errorType));
        }

        @Override
        public void onBufferReceive(byte[] buffer) {

        }
    };

    /**
     * 可以为同一个参数设置多个值
     */
    public void setParameter(String paramName, String... param) {
        // Null or empty arrays are ignored, so they cannot clear a key set earlier, and
        // removeParameter acts on mParams only, not on this map.
        if (param != null && param.length > 0) {
            if (mStrArrayParams == null) {
                mStrArrayParams = new ArrayMap<String, String[]>();
            }
            mStrArrayParams.put(paramName, param);
        }
    }
}
