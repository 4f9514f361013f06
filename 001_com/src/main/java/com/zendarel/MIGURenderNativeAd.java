/*
 * Wraps a RenderNativeAd whose requests report to the data listener given at construction. Inputs
 * are checked and the context is registered with RequestData before the delegate is built. loadAd
 * fixes the material style to 0 and clamps the count before the request starts.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.bussiness.rendernative.RenderNativeAd;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;

/**
 * 功能描述：支持返回模版渲染的MIGUNativeData
 */
public class MIGURenderNativeAd {
    private RenderNativeAd renderAd;

    public MIGURenderNativeAd(Context context, String adId, MIGURenderNativeDataRef listener) {
        // Fails fast on a null context or an empty ad id: the error is logged and then thrown as a
        // NullPointerException.
        if (context == null || TextUtils.isEmpty(adId)) {
            String error = "Ad_Android_SDK MIGUNativeAd context is null or adUnitId is null";
            CatchLog.sendLog(2, error, adId);
            throw new NullPointerException(error);
        }
        RequestData.setContext(context);
        renderAd = new RenderNativeAd(context, adId, listener);
    }

    public void loadAd(int count) {
        int materialStyles = 0;
        // Sent as a one-element int array through the varargs overload, on every load.
        setParameter("materialstyles", materialStyles);
        int adCount = count;
        // Keeps the count within 1..30, so 45 becomes 30 and -1 becomes 1.
        if (adCount > 30) {
            adCount = 30;
        } else if (adCount < 1) {
            adCount = 1;
        }
        renderAd.startRequestAd(adCount);
    }

    public void removeParameter(String key) {
        if (renderAd != null) {
            renderAd.removeParameter(key);
        }
    }

    public void setParameter(String key, String value) {
        if (renderAd != null) {
            renderAd.setParameter(key, value);
        }
    }

    public void setParameter(String key, int... values) {
        if (renderAd != null) {
            renderAd.setParameter(key, values);
        }
    }

    public void setParameter(String key, String... values) {
        if (renderAd != null) {
            renderAd.setParameter(key, values);
        }
    }


    /**
     * 说明：请求超时时间
     */
    public void setTimeOut(int timeOut) {
        if (renderAd != null) {
            renderAd.setTimeout(timeOut);
        }
    }
}
