/*
 * Builds a weather request from an area code, channel and phone number, sends it through the
 * shared OkHttpHelper instance, and turns the JSON reply into one call on OnUpdateWeatherListener.
 * The constructor must run before updateWeather, since it fills the static pkName and mToken.
 * Because these fields are static, the most recently built instance sets the token and package
 * name for all instances. Server-side failures, empty data and transport errors all reach the
 * listener through onFailure as a message string.
 */
package com.cmcc.nqweather.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.nqweather.http.HttpCallback;
import com.cmcc.nqweather.http.OkHttpHelper;
import com.cmcc.nqweather.model.WeatherEntity;
import com.cmcc.nqweather.parser.WeatherParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherQueryUtil {


    //申请的应用包名
    public static String pkName;
    public static String mToken;
    //上下文引用
    private Context mContext = null;

    /**
     * Throws before storing anything when the token is null or empty, but pkName has already been
     * overwritten by then.
     */
    public WeatherQueryUtil(Context context, String token) throws Exception{
        this.mContext = context;
        pkName = mContext.getPackageName();
        if (TextUtils.isEmpty(token)) {
            throw new Exception("token不能为空！");
        } else {
            mToken = token;
        }
    }

    /**
     * 天气更新
     *
     * @param areaCode     地区编码（去掉其中的 "L"）
     * @param channel      注册的渠道号
     * @param phone        手机号（可不填）
     * @param updateWeatherListener 结果回调
     */
    public void updateWeather(String areaCode, String channel, String phone,
                              final OnUpdateWeatherListener updateWeatherListener) throws Exception{
        if(TextUtils.isEmpty(mToken)){
            throw new Exception("token不能为空！");
        }
        WeatherParser.MyRequestBody body = new WeatherParser.MyRequestBody();
        WeatherParser.MyRequestBody.Parameter parameter = body
                .new Parameter();
        // Every "L" is removed, not just a leading one, so "L101010100" becomes "101010100"; a
        // null areaCode throws here.
        parameter.regionName = areaCode.replace("L","");
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // With no phone given, the device's own line number is used, which the platform may return
        // as null when the SIM does not expose it.
        if (TextUtils.isEmpty(phone)) {
            parameter.phoneNumber = mTelephonyManager.getLine1Number();
        } else {
            parameter.phoneNumber = phone;
        }
        parameter.channel = channel;

        body.setParameter(parameter);
        OkHttpHelper mHttpHelper = OkHttpHelper.getInstance();
        // The phone number is passed twice: inside the request body and as a separate argument to
        // sendRequest.
        mHttpHelper.sendRequest(body, parameter.phoneNumber, new HttpCallback() {
            @Override
            public void success(String response) {
                if(!TextUtils.isEmpty(response)){
                    org.json.JSONObject jsonObject = null;
                    try {
                        // A reply that is not valid JSON leaves jsonObject null, which leads to
                        // the "数据为空" failure further down.
                        jsonObject = new org.json.JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(null!=jsonObject){
                        WeatherParser parser = new WeatherParser(jsonObject);
                        // The code is compared as a string with the literal first, so a null
                        // respCode gives false instead of throwing; any other code forwards the
                        // server's respDesc to onFailure.
                        if("2000".equals(parser.getResponse().mHeader.respCode)){
                            // Only a non-null, non-empty weatherDatas list counts as success; a
                            // null body or an empty list gives the retry message instead.
                            if (null != parser.getResponse().mBody
                                    && null != ((WeatherParser.ResultDataObject)parser.getResponse().mBody).weatherDatas&&!((WeatherParser.ResultDataObject)parser.getResponse().mBody).weatherDatas.isEmpty()) {
                                // The listener is optional; when it is null, the results are
                                // dropped silently.
                                if (null != updateWeatherListener) {
                                    updateWeatherListener.onSuccess(((WeatherParser.ResultDataObject)parser.getResponse().mBody).weatherDatas);
                                }
                            } else {
                                if (null != updateWeatherListener) {
                                    updateWeatherListener.onFailure("数据为空，请重试");
                                }
                            }
                        }else{
                            if (null != updateWeatherListener) {
                                updateWeatherListener.onFailure(parser.getResponse().mHeader.respDesc);
                            }
                        }
                    }else{
                        if (null != updateWeatherListener) {
                            updateWeatherListener.onFailure("数据为空，请重试");
                        }
                    }
                }

            }

            @Override
            public void error(String errorMessage) {
                // Transport errors reach the caller unchanged through onFailure.
                if (null != updateWeatherListener) {
                    updateWeatherListener.onFailure(errorMessage);
                }
            }
        });

    }

    /**
     * 天气更新结果回调
     */
    public interface OnUpdateWeatherListener {
        /**
         * 请求成功，天气数据放回
         *
         * @param weatherEntities 天气数据
         */
        void onSuccess(List<WeatherEntity> weatherEntities);

        /**
         * 请求失败返回
         *
         * @param errMessage 失败信息
         */
        void onFailure(String errMessage);
    }
}
