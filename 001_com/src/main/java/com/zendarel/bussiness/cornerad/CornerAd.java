/*
 * Builds a JSON ad request for one ad unit, sends it compressed over HTTP, and turns the reply
 * into a list of corner ad data objects or an error. startRequestAd checks the network, takes the
 * common fields from RequestData.packData and adds this unit's fields in packAdData, which calls
 * packExtInfo, packArrayParams and packStrArrayParams. The body is then encoded with
 * Encrypter.zip5xEncode and sent through an HttpRequest. The reply arrives in
 * mHttpRequestListener, which passes the text to parseResponseData. Results go out as
 * CornerHandler messages: 0 carries a list, 1 an error and 2 a timeslot array. Parameters from any
 * setParameter overload must be set before startRequestAd to appear in the request.
 */
package com.zendarel.bussiness.cornerad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUCornerAdListener;
import com.zendarel.bussiness.AdEnum;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CornerAd {
    private static final String TAG = "Ad_Android_SDK";

    /**
     * Holds the last request body that was packed, set just before the HTTP call and read by the
     * request and timeout logs in the listener; it stays null until a first request is packed
     * without error.
     */
    private JSONObject requestData = null;
    /**
     * Replaces the server reply in onResult only when it is non-empty and MIGUAdKeys.IS_DEBUG is
     * true.
     */
    public  static String testData = "";//for test
    /**
     * Static, so every CornerAd instance shares it; each startRequestAd call overwrites it.
     */
    private static JSONObject requestJson;

    /**
     * Filled by the varargs setParameter overloads, created on first non-empty use, and written
     * into the request as JSON arrays under their keys.
     */
    private Map<String, int[]> mArrayParams = null;
    private ArrayMap<String, String[]> mStrArrayParams = null;
    /**
     * Milliseconds, default 3000; here it is read only by the debug toast and the timeout log in
     * onError.
     */
    private int mTimeout = 3 * 1000;

    protected Context mContext;
    protected AdParam mParams;
    private MIGUCornerAdListener mlistener;
    private NativeResponse mResponseData;
    public CornerHandler muihandler;
    private String mAdUnitId = "";
    /**
     * Wall-clock milliseconds taken right before startRequest, so onResult can log how long the
     * request took.
     */
    private long requestStartDate;

    public CornerAd(Context context, String mAdUnitId, MIGUCornerAdListener listener) {
        mParams = new AdParam(context, AdEnum.AdType.NATIVE, mAdUnitId);
        mContext = context;
        mlistener = listener;
        this.mAdUnitId = mAdUnitId;
        mResponseData = new NativeResponse(mContext);
        muihandler = new CornerHandler();
        muihandler.setOutListener(mlistener);
    }


    /**
     * Seconds since the epoch as text, e.g. 1700000000123 ms becomes "1700000000".
     */
    private String getTS(){
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * Adds fields to the given object in place and returns that same object. Optional strings are
     * added only when non-empty, but playersource is always present, as an empty string when
     * unset. appid comes from the parameters, else from RequestData.getAppid; if both are empty it
     * throws MIGUAdError 71005, which startRequestAd passes on with that code.
     */
    private JSONObject packAdData(JSONObject requestData) throws Exception {

        AdParam params = mParams;

        // Debug logging is reset on every request; Boolean.parseBoolean gives false for null or
        // for anything other than "true" in any case.
        if (Boolean.parseBoolean(params.getParameter("debug_mode"))) {
            Logger.setDebugLogging(true);
        } else {
            Logger.setDebugLogging(false);
        }

        requestData.put("adunitid", params.getAdUnitId());
        requestData.put("adw", "");
        requestData.put("adh", "");
        requestData.put("isboot", params.getIsBoot());
        requestData.put("ts", getTS());
        requestData.put("adsize", params.getParameter("adsize"));
        // Later puts replace earlier ones under the same key: a string array replaces an int array
        // of that name, and keyword, geo, appid and the other fields set below replace array
        // values with their names.
        packExtInfo(requestData);
        packArrayParams(requestData);
        packStrArrayParams(requestData);
        String keyword = params.getParameter("keyword");
        if(!TextUtils.isEmpty(keyword)) {
            // keyword is sent as a one-element array, e.g. "news" becomes ["news"].
            JSONArray jsonkw = new JSONArray();
            jsonkw.put(keyword);
            requestData.put("keyword", jsonkw);
        }
        String geo = params.getParameter("geo");
        if(!TextUtils.isEmpty(geo)) {
            requestData.put("geo", geo);
        }
        String context = params.getParameter("context");
        if(!TextUtils.isEmpty(context)) {
            requestData.put("context", context);
        }
        String contentId = params.getParameter("contentId");
        if(!TextUtils.isEmpty(contentId)) {
            requestData.put("contentId", contentId);
        }
        String stbid = params.getParameter("stbid");
        if(!TextUtils.isEmpty(stbid)) {
            requestData.put("stbid", stbid);
        }
        String usergroup = params.getParameter("usergroup");
        if(!TextUtils.isEmpty(usergroup)) {
            requestData.put("usergroup", usergroup);
        }

        String playersource = params.getParameter("playersource");
        if(!TextUtils.isEmpty(playersource)) {
            requestData.put("playersource", playersource);
        }else{
            requestData.put("playersource", "");
        }
        String appid = params.getParameter("appid");
        if(TextUtils.isEmpty(appid)) {
            appid = RequestData.getAppid(mContext);
        }
        if(TextUtils.isEmpty(appid)){
            Logger.e_dev(TAG, "invalid appid!");
            CatchLog.sendLog(2, "NativeAd invalid appid!", mAdUnitId);
            throw new MIGUAdError(71005);
        }
        requestData.put("appid", appid);


        String timeslot = params.getParameter("timeslot");
        if(!TextUtils.isEmpty(timeslot)) {
            requestData.put("timeslot", timeslot);
        }
        return requestData;
    }


    /**
     * Writes each non-empty int array as a JSON array, e.g. key "x" with {1, 2} gives "x":[1,2]. A
     * failed put is logged and the remaining keys are still written.
     */
    private void packArrayParams(JSONObject requestData) {
        if (mArrayParams != null && mArrayParams.size() > 0) {
            Set<String> setKeys = mArrayParams.keySet();
            Iterator<String> iterator = setKeys.iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                int[] values = mArrayParams.get(key);
                if(values != null && values.length > 0) {
                    int length = values.length;
                    JSONArray jsonkw = new JSONArray();
                    for (int j = 0; j < length; j++) {
                        jsonkw.put(values[j]);
                    }

                    try {
                        requestData.put(key, jsonkw);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e_dev(TAG, e.getMessage());
                        CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                    }
                }
            }
        }
    }

    /**
     * Parses the ext parameter as a JSON object, or uses an empty one, and stores it back as a
     * string rather than a nested object. When no pnumber is saved in preferences, the pnumber
     * from ext is saved, which is an empty string if ext has none. Invalid ext JSON is caught
     * here, so the request goes out without an ext field.
     */
    private void packExtInfo(JSONObject requestData) {
        JSONObject ext = null;
        try {
            if (mParams != null && mParams.getParameter("ext") != null) {
                ext = new JSONObject(mParams.getParameter("ext"));
            } else {
                ext = new JSONObject();
            }
            String pnumber = (String) SPUtil.get(mContext, "pnumber", "");
            if(TextUtils.isEmpty(pnumber)) {
                pnumber = ext.optString("pnumber");
                SPUtil.put(mContext, "pnumber", pnumber);
            }
            requestData.put("ext", NBSJSONObjectInstrumentation.toString(ext));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e_dev(TAG, e.getMessage());
            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }
    }

    private void packStrArrayParams(JSONObject requestData) {
        if (mStrArrayParams != null && mStrArrayParams.size() > 0) {
            Set<String> setKeys = mStrArrayParams.keySet();
            Iterator<String> iterator = setKeys.iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                String[] values = mStrArrayParams.get(key);
                // Null or empty string arrays are skipped, so they neither write nor clear a key.
                if(null == values || values.length <= 0) {
                    continue;
                }
                int length = values.length;
                JSONArray jsonkw = new JSONArray();
                for (int j = 0; j < length; j++) {
                    jsonkw.put(values[j]);
                }
                try {
                    requestData.put(key, jsonkw);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e_dev(TAG, e.getMessage());
                    CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                }
            }
        }
    }
    /**
     * 解析响应数据
     *
     * @param responsedata
     */
    private void parseResponseData(String responsedata) throws MIGUAdError {
        // parseData fills timeslots, rc and batch_ma; a MIGUAdError it throws reaches onResult and
        // is sent as message 1.
        mResponseData.parseData(responsedata, mAdUnitId);
        JSONArray timestape = mResponseData.timeslots;
        // A non-empty timeslot array wins: it goes out as message 2 and rc and the ad list are not
        // checked.
        if (timestape != null && timestape.length() > 0){
            muihandler.sendMsg(2, timestape);
            return;
        }
        // Ad objects are built only when rc equals 70200; any other rc becomes an error carrying
        // that code.
        if (70200 == mResponseData.rc) {
            ArrayList<MIGUCornerAdDataRef> list = new ArrayList<MIGUCornerAdDataRef>();
            try {
                JSONObject jsonad;
                int size = mResponseData.batch_ma.length();
                // An entry that is not a JSON object makes getJSONObject throw, which drops the
                // whole batch and sends error 70500 instead.
                for (int i = 0; i < size; i++) {
                    jsonad = mResponseData.batch_ma.getJSONObject(i);
                    if(jsonad == null){
                        continue;
                    }
                    MIGUCornerAdDataRef adDataRef = new MIGUCornerAdDataRef(jsonad, mContext, mParams, mAdUnitId);
                    list.add(adDataRef);
                }
                // An empty batch_ma still sends message 0, with an empty list.
                muihandler.sendMsg(0, list);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
                MIGUAdError error = new MIGUAdError(70500);
                muihandler.sendMsg(1, error);
            }

        }else{
            MIGUAdError error = new MIGUAdError(mResponseData.rc);
            muihandler.sendMsg(1, error);
        }

    }



    /**
     * Removes one string parameter from mParams; arrays stored by the varargs overloads stay in
     * place.
     */
    public void removeParameter(String context) {
        mParams.removeParameter(context);
    }


    public void setParameter(String key, String value) {
        mParams.setParameter(key, value);
    }

    public void setTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
        // The toast appears only when MIGUAdKeys.IS_DEBUG is true.
        if (MIGUAdKeys.IS_DEBUG) {
            Toast.makeText(mContext, "请求超时时间：" + this.mTimeout, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callbacks from HttpRequest; results and errors go to the caller through muihandler, not
     * straight to mlistener.
     */
    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onResult(byte[] data) {
            try {
                if (null != data) {
                    // The body is decoded as UTF-8 text before parsing.
                    String info = EncodingUtils.getString(data, "utf-8");
                    String strRsp = info;
                    String responseData = "";
                    if (!TextUtils.isEmpty(testData) && MIGUAdKeys.IS_DEBUG) {
                        responseData = testData;
                    } else {
                        responseData = strRsp;
                    }
                    CatchLog.sendRequestLog(System.currentTimeMillis() - requestStartDate, requestData);
                    parseResponseData(responseData);
                } else {
                    Logger.e_dev(TAG, "Invalid response data!");
                }
            } catch (MIGUAdError e) {
                muihandler.sendMsg(1, e);
                CatchLog.sendLog(2, e.getMessage(), mAdUnitId);
            } catch (Exception e) {
                MIGUAdError error = new MIGUAdError(71003);
                muihandler.sendMsg(1, error);
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            }

        }

        @Override
        public void onBufferReceive(byte[] data) {
        }

        @Override
        public void onError(Exception e, int errorcode) {
            // The code from HttpRequest becomes the MIGUAdError code unchanged.
            MIGUAdError error = new MIGUAdError(errorcode);
            muihandler.sendMsg(1, error);
            CatchLog.sendTimeoutLog(mTimeout, requestData, e.getMessage());
        }
    };



    /**
     * @param interval  请求的广告条数（batch_cnt）
     */
    public synchronized void startRequestAd(int interval) {

        mParams.getParameter("ad_event");
        // Reports the network error and does not send the request
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            // This failure goes straight to the listener, not through muihandler.
            mlistener.onAdFailed(new MIGUAdError(71003));
            return;
        }
        AdEnum.AdType mAdType = AdEnum.AdType.NATIVE;
        Logger.i_dev(TAG, mAdType + ", " + mParams.getAdUnitId());
        Logger.i_dev(TAG, mAdType + " is requesting" + this.toString());

        // Starts from the common fields; packAdData then adds this unit's fields to the same
        // object.
        requestJson = RequestData.packData();
        try {
            requestJson = packAdData(requestJson);
            JSONObject req = requestJson;
            // batch_cnt is sent as a string, e.g. interval 3 gives "3".
            req.put("batch_cnt", ""+interval);
            requestData = requestJson;
            Logger.i_dev(TAG, "send:" + NBSJSONObjectInstrumentation.toString(requestJson));
            // The JSON text is turned into UTF-8 bytes and encoded by Encrypter.zip5xEncode before
            // sending, while the reply is read back as UTF-8 text in onResult.
            byte[] data = Encrypter.zip5xEncode(NBSJSONObjectInstrumentation.toString(requestJson).getBytes("UTF-8"));
            HttpRequest request = new HttpRequest();
            request.setConnectType(1);
            // Preview mode posts to the preview server with no query string; otherwise the ad unit
            // id is sent as the query cid=<id>.
            if (MIGUAdKeys.IS_PREVIEW) {
                request.setRequest(Constants.PREVIEW_URL_SERVER, null, data);
            } else {
                String params = "cid=" + mAdUnitId;
                request.setRequest(Config.URL_SERVER, params, data);
            }
            // Taken just before starting, so the logged time covers only the request itself.
            requestStartDate = System.currentTimeMillis();
            request.startRequest(mHttpRequestListener);
        } catch (Exception e) {
            Logger.e_dev(TAG, e.getMessage());
            CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            // Packing errors keep their MIGUAdError code, e.g. 71005 for a missing appid; any
            // other failure is reported as 71003.
            muihandler.sendMsg(1, e instanceof MIGUAdError ? e : new MIGUAdError(71003));
        }
    }
    /**
     * Stores the caller's array under key, replacing any earlier one; a null or empty array is
     * ignored, so it cannot clear an earlier value.
     */
    public void setParameter(String key, int... values) {
        if (values != null && values.length > 0) {
            if (mArrayParams == null) {
                mArrayParams = new ArrayMap<String, int[]>();
            }
            mArrayParams.put(key, values);
        }
    }
    /**
     * Works like the int overload for string arrays; a call with one string value matches
     * setParameter(String, String) instead, so that value goes into mParams.
     */
    public void setParameter(String key, String... values) {
        if (values != null && values.length > 0) {
            if (mStrArrayParams == null) {
                mStrArrayParams = new ArrayMap<String, String[]>();
            }
            mStrArrayParams.put(key, values);
        }
    }
}
