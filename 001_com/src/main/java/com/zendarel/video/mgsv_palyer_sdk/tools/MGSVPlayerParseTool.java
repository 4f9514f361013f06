package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVConfigBean;

import org.json.JSONObject;

/**
 * Parses the player SDK's server answers: the player configuration (whose keys are the fields of
 * MGSVConfigBean, with an "ad" and a "sqm" switch object) and the flow threshold of an order.
 */
public class MGSVPlayerParseTool {

    public static class AdBean {
        private boolean needAd;

        public boolean isNeedAd() {
            return needAd;
        }
    }

    public static class SqmBean {
        private boolean enableSqmSwitch;

        public boolean isEnableSqmSwitch() {
            return enableSqmSwitch;
        }
    }

    private static AdBean adBean;
    private static SqmBean sqmBean;

    /**
     * The configuration, or null when the text is no configuration. Its ad and sqm switches are
     * kept for getAdBean and getSqmBean. fromServer tells a fresh answer from a cached one (logged).
     */
    public static MGSVConfigBean parseMGSVConfigBean(String json, Context context, boolean fromServer) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Gson gson = new Gson();
            MGSVConfigBean bean = gson.fromJson(object.toString(), MGSVConfigBean.class);
            JSONObject ad = object.optJSONObject("ad");
            adBean = ad == null ? null : gson.fromJson(ad.toString(), AdBean.class);
            JSONObject sqm = object.optJSONObject("sqm");
            sqmBean = sqm == null ? null : gson.fromJson(sqm.toString(), SqmBean.class);
            MGSVLogUtil.i(MGSVLogUtil.TAG_CONFIG, "config parsed, from server: " + fromServer);
            return bean;
        } catch (Exception e) {
            MGSVLogUtil.e(MGSVLogUtil.TAG_CONFIG, "config not parsed: " + e);
            return null;
        }
    }

    public static AdBean getAdBean() {
        return adBean;
    }

    public static SqmBean getSqmBean() {
        return sqmBean;
    }

    /** The "threshold" of an order answer, or -2 when it has none or is no JSON. */
    public static int parseThreshold(String data) {
        try {
            return new JSONObject(data).optInt("threshold", -2);
        } catch (Exception e) {
            return -2;
        }
    }
}
