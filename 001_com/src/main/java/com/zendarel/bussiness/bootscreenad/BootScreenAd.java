/*
 * Front end for a boot-screen ad. It collects settings: a timeout defaulting to 1500 ms, a
 * follow-up Activity class name and Bundle, an image cache type, array parameters, and scalar
 * parameters in an AdParam. loadAd posts a delayed message to its BootScreenHandler and then
 * builds a RealtimeAd. That RealtimeAd gets every setting plus the same handler and listener, and
 * starts the request. Settings are copied into the RealtimeAd inside loadAd, so only values set
 * before that call take effect.
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.zendarel.MIGUBootScreenAdListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;

import java.util.HashMap;

public class BootScreenAd {
    private static final String TAG = "BootScreenAd ";

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 成员变量

    // 请求相关信息
    protected Context mContext;
    protected AdParam mParams;
    private RealtimeAd mRealtimeAd = null;
    private MIGUBootScreenAdListener mListener;
    /**
     * Static constants are initialized before any instance, so this reads 1500 even though
     * DefaultTimeout is declared further down.
     */
    private long mTimeout = DefaultTimeout;
    private String mClassName = null;
    private Bundle mActivityBundle = null;
    private ArrayMap<String, int[]> mArrayParams = null;
    private ArrayMap<String, String[]> mStrArrayParams = null;
    private int image_cache_type = -1;

    // UI 更新 handler
    private BootScreenHandler mUIhandler;

    // 开屏默认响应时间（用户不设置超时时间时采用该值）
    private static final long DefaultTimeout = 1500;  // 即 1.5 s

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 函数定义

    public BootScreenAd(Context context, String adUnitId, MIGUBootScreenAdListener lis) {
        // The AdParam is tagged as a boot-screen ad from the start, and scalar setParameter calls
        // accumulate in it.
        mParams = new AdParam(context, AdEnum.AdType.BOOTSCREEN, adUnitId);
        mContext = context;
        mListener = lis;

        mUIhandler = new BootScreenHandler();
        // The handler and the RealtimeAd both receive the same listener.
        mUIhandler.setOutListener(mListener);
    }

    public synchronized void destroy() {
        Logger.i("Ad_Android_SDK", "destroy");
    }

    /**
     * 获取请求超时时间。
     */
    public long getTimeout() {
        return mTimeout;
    }

    /**
     * 获取广告位的属性信息。
     */
    public HashMap<String, String> getTimeslot() {
        // mRealtimeAd is null until loadAd has run.
        return mRealtimeAd.getTimeslot();
    }

    /**
     * 请求开屏广告。
     */
    public void loadAd(int requestType) {
        // 超时后发送消息(默认开屏广告超时响应: 1.5s)
        Message msg = mUIhandler.obtainMessage();
        // Message code 1 is posted before the request starts, so its delay of mTimeout counts from
        // the loadAd call. Each loadAd call posts another such message and replaces mRealtimeAd
        // with a new instance.
        msg.what    = 1;

        mUIhandler.sendMessageDelayed(msg,mTimeout);

        // 加载 APP 请求的广告信息
        mRealtimeAd = new RealtimeAd(mContext, mParams, mUIhandler);
        // Only 0 and 1 are forwarded; the default -1 or any other value leaves RealtimeAd's own
        // setting in place.
        if (image_cache_type == 0 ||
                image_cache_type == 1) {
            mRealtimeAd.setImage_cache_type(image_cache_type);
        }

        // The same timeout drives both the handler message above and the RealtimeAd request.
        mRealtimeAd.setTimeout(mTimeout);
        mRealtimeAd.setClassName(mClassName);
        mRealtimeAd.setActivityBundle(mActivityBundle);
        // The maps are passed by reference and are null if no array parameters were set.
        mRealtimeAd.setmArrayParams(mArrayParams);
        mRealtimeAd.setmStrArrayParams(mStrArrayParams);
        mRealtimeAd.setOutListener(mListener);
        mRealtimeAd.startRequestAd(requestType);
    }

    /**
     * 设置传给广告的Activity Bundle。
     */
    public void setActivityBundle(Bundle bundle) {
        mActivityBundle = bundle;
    }

    /**
     * 设置广告结束后跳转的Activity的Class name。
     * @param name 跳转的Activity
     */
    public void setClassName(String name) {
        mClassName = name;
    }

    /**
     * 设置广告请求的图片给应用层的缓存方案
     */
    public void setImage_cache_type(int image_cache_type) {
        this.image_cache_type = image_cache_type;
    }

    /**
     * 设置广告请求的参数。
     */
    public void setParameter(String key, String value) {
        mParams.setParameter(key, value);
    }

    /**
     * 设置超时时间，单位为ms。
     */
    public void setTimeout(long timeout) {
        // Affects only later loadAd calls.
        mTimeout = timeout;
    }

    public void setParameter(String key, int ... values) {
        // A single String value binds to setParameter(String, String) and goes to mParams instead;
        // this overload receives only two or more strings or an explicit array.
        if (values != null && values.length > 0) {
            if (mArrayParams == null) {
                mArrayParams = new ArrayMap<String, int[]>();
            }
            mArrayParams.put(key, values);
        }
    }

    public void setParameter(String key, String ... values) {
        if (values != null && values.length > 0) {
            if (mStrArrayParams == null) {
                mStrArrayParams = new ArrayMap<String, String[]>();
            }
            mStrArrayParams.put(key, values);
        }
    }
}
