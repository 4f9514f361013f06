/*
 * Builds and sends an HTML ad request for one ad unit, then turns the server reply into a success
 * or failure message for the caller's listener. startRequestAd copies a shared base JSON object,
 * adds the unit's fields through packAdData, zips the text and posts it. The HTTP result comes
 * back through mHttpRequestListener, which decodes the bytes and passes them to parseResponseData.
 * Results and errors go through the HtmlHandler, which got the listener in the constructor:
 * message 0 carries an HtmlData and message 1 a MIGUAdError. A missing network is the one case
 * reported straight to the listener.
 */
package com.zendarel.bussiness.html;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUHtmlAdListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.RequestData;
import com.zendarel.param.ResponseData;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.Logger;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.net.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

    /**
     * Html ad
     */
@NBSInstrumented
public class HtmlAd {

    /**
     * Html ad 出参回调
     * Html ad incoming parameter callback
     */
    private HtmlHandler muihandler;
    private MIGUHtmlAdListener mlistener;
    private ResponseData mResponseData;
    private String mAdUnitId = "";
    /**
     * Static, so one base request object from RequestData.packData is shared by every HtmlAd
     * instance. It is built on the first startRequestAd call that finds it null.
     */
    private static JSONObject requestJson;
    /**
     * 测试数据
     * test data
     */
    public static String testData = "";

    protected Context mContext;
    protected AdParam mParams;

    /**
     * Parameters are always typed as BANNER here. The handler gets the listener so that later
     * sendMsg calls reach it.
     */
    public HtmlAd(Context context, String adUnitId, MIGUHtmlAdListener listener) {
        mParams = new AdParam(context, AdEnum.AdType.BANNER, adUnitId);
        mContext = context;
        mlistener = listener;
        mAdUnitId = adUnitId;
        mResponseData = new ResponseData(mContext);
        muihandler = new HtmlHandler();
        muihandler.setOutListener(mlistener);
    }

    /**
     * Whole seconds since the epoch, truncated: 1234567890999 ms gives "1234567890".
     */
    private String getTS() {
        long sec = System.currentTimeMillis() / 1000;
        return String.valueOf(sec);
    }

    /**
     * Html ad 请求
     * Html ad request
     *
     * @param json jsonObject
     * @return JSONObject
     * @throws Exception Exception
     */
    private JSONObject packAdData(JSONObject json) throws Exception {
        // Fills the request copy in place and returns the same object. geo, context, stbid and
        // usergroup are added only when non-empty, while ext is always written.
        AdParam params = mParams;

        json.put("adunitid", params.getAdUnitId());
        // 使用空字符串
        // Use empty strings
        json.put("adw", "");
        json.put("adh", "");
        json.put("isboot", params.getIsBoot());
        json.put("ts", getTS());

        json.put("ext", params.getParameter("ext"));
        json.put("js_call_native","1");

        String geo = params.getParameter("geo");
        if (!TextUtils.isEmpty(geo)) {
            json.put("geo", geo);
        }
        String context = params.getParameter("context");
        if (!TextUtils.isEmpty(context)) {
            json.put("context", context);
        }

        String stbid = params.getParameter("stbid");
        if (!TextUtils.isEmpty(stbid)) {
            json.put("stbid", stbid);
        }
        String usergroup = params.getParameter("usergroup");
        if (!TextUtils.isEmpty(usergroup)) {
            json.put("usergroup", usergroup);
        }
        // A caller-set appid wins; otherwise the value from RequestData.getAppid is used.
        String appId = params.getParameter("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = RequestData.getAppid(mContext);
        }
        // If neither source gives an appid, the request is abandoned. startRequestAd catches this
        // MIGUAdError and sends it as message 1.
        if (TextUtils.isEmpty(appId)) {
            Logger.e_dev("Ad_Android_SDK", "invalid appid!");
            throw new MIGUAdError(71005);
        }
        json.put("appid", appId);
        return json;
    }

    /**
     * ResponseData is reused across requests, so each parse overwrites the previous reply's
     * fields.
     */
    private void parseResponseData(String data) throws MIGUAdError {
        mResponseData.parseData(data, mParams.getAdUnitId());
        // Only rc 70200 produces an HtmlData. Any other rc is passed on unchanged as the error
        // code.
        if (70200 == mResponseData.rc) {
            HtmlData ref = new HtmlData(mResponseData, mContext, mParams);
            muihandler.sendMsg(0, ref);

        } else {
            muihandler.sendMsg(1, new MIGUAdError(
                    mResponseData.rc));


        }

    }

    /**
     * Html ad 请求结果回调
     * Html ad request result callback
     */
    HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {

        @Override
        public void onError(Exception e, int retCode) {

            // The return code from the HTTP layer becomes the error code as is.
            MIGUAdError ae = new MIGUAdError(retCode);
            muihandler.sendMsg(1, ae);

        }

        @Override
        public void onResult(byte[] data) {
            try {
                if (data != null) {

                    String responseString = EncodingUtils.getString(data, "utf-8");
                    // Debug-only override: when IS_DEBUG is on and testData is non-empty, the
                    // server's reply is ignored and testData is parsed instead.
                    if(!TextUtils.isEmpty(testData) && MIGUAdKeys.IS_DEBUG){
                        responseString = testData;
                    }
                    parseResponseData(responseString);

                } else {
                    Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                }

            } catch (MIGUAdError ae) {

                muihandler.sendMsg(1, ae);

            } catch (Exception e) {
                // Any failure other than a MIGUAdError while decoding or parsing is reported with
                // the same 71003 code used for a missing network.
                MIGUAdError ae = new MIGUAdError(71003);
                muihandler.sendMsg(1, ae);
                e.printStackTrace();
            }

        }

        @Override
        public void onBufferReceive(byte[] data) {

        }
    };

    /**
     * 设置参数
     *
     * @param key   Name
     * @param value the param value
     */
    public void setParameter(String key, String value) {
        mParams.setParameter(key, value);
    }


    /**
     * 开始请求html列表数据
     */
    public synchronized void startRequestAd() {
        // Checked first, so no JSON or HTTP work happens offline. The failure is delivered
        // synchronously on the caller's thread, not through the handler.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MIGUAdError ae = new MIGUAdError(
                    71003);
            mlistener.onAdFailed(ae);
            return;
        }

        AdParam params = mParams;
        AdEnum.AdType adType = AdEnum.AdType.BANNER;

        Logger.i_dev("Ad_Android_SDK", adType + ", " + params.getAdUnitId());

        Logger.i_dev("Ad_Android_SDK", adType + " is requesting" + toString());
        if (requestJson == null) {
            JSONObject jsonObject = RequestData.packData();
            requestJson = jsonObject;
        }
        try {
            // 打包banner广告信息
            // Package banner AD information
            JSONObject json = packAdData(new JSONObject(NBSJSONObjectInstrumentation.toString(requestJson)));
            // json is a copy of requestJson, so batch_cnt and the keys set by packAdData
            // do not stay in the shared object for later requests.
            json.put("batch_cnt", "" + 1);
            Logger.i("Ad_Android_SDK", "send:" + NBSJSONObjectInstrumentation.toString(json));
            Logger.writeLog(mContext,NBSJSONObjectInstrumentation.toString(json), 2);
            // 压缩
            // zip
            byte[] data = Encrypter.zip5xEncode(NBSJSONObjectInstrumentation.toString(json).getBytes());

            HttpRequest httpReq = new HttpRequest();
            httpReq.setConnectType(1);

            // Preview mode posts to the preview server with no query string. Otherwise the ad unit
            // id is sent as cid, so unit "123" gives "cid=123".
            if(MIGUAdKeys.IS_PREVIEW){
                httpReq.setRequest(Constants.PREVIEW_URL_SERVER, null, data);
            }else {
                String adtype = "cid=" + mAdUnitId;
                httpReq.setRequest(Config.URL_SERVER, adtype, data);
            }
            // Returns once the request has started; the result arrives later through
            // mHttpRequestListener.
            httpReq.startRequest(mHttpRequestListener);
        } catch (MIGUAdError ae) {
            muihandler.sendMsg(1, ae);
        } catch (Exception e) {
            muihandler.sendMsg(1, new MIGUAdError(71003));
        }
    }

}
