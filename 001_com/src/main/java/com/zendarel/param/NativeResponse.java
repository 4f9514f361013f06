/*
 * Parses an ad server's JSON reply into public fields. The raw text first has known media, click
 * and video host names rewritten according to `Config.DOMAIN`. Then the fields are reset and
 * refilled from the JSON. For status code 70200 with no `batch_ma`, a non-empty `timeslots` array
 * is required unless that check is turned off. Malformed JSON or a failed check raises the SDK
 * error with code 70500.
 */
package com.zendarel.param;

import android.content.Context;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NativeResponse {
    public int rc;
    public String info_en;
    public String info_cn;
    public String matype;
    public int batch_cnt; //总广告个数
    public JSONArray batch_ma; //当前页返回广告个数
    public String sessionid;
    public JSONArray event_ma;
    public JSONArray timeslots;
    public JSONArray image_cache;
    public JSONArray ad_event_list;
    private Context mContext;

    public NativeResponse(Context context) {
        mContext = context;
    }

    /**
     * Only the two configured domains cause rewriting; for any other domain the text is returned
     * unchanged.
     */
    public String changeURL(String pResponse) {
        String ret = pResponse;
        if (Config.DOMAIN.equals("https://ads-x1.partner-a.example")) {
            ret = pResponse.replaceAll("img-ads.vendor.example", "img-ads.partner-a.example").replaceAll("click-ads.vendor.example", "click-ads.partner-a.example").replaceAll("video-ads.vendor.example", "video-ads.partner-a.example");
        } else if (Config.DOMAIN.equals("https://ads-x1.partner-b.example")) {
            ret = pResponse.replaceAll("img-ads.vendor.example", "img-ads.partner-b.example").replaceAll("click-ads.vendor.example", "click-ads.partner-b.example").replaceAll("video-ads.vendor.example", "video-ads.partner-b.example");
        }
        return ret;
    }

    /**
     * Resets only the scalar fields; `sessionid`, `event_ma`, `timeslots` and `ad_event_list` keep
     * their values until the next parse overwrites them.
     */
    public void clear() {
        this.rc = -1;
        this.info_en = "";
        this.info_cn = "";
        this.matype = "";
        this.batch_cnt = 0;
        clearJsonArray(this.batch_ma);
        clearJsonArray(this.image_cache);
    }

    public void clearJsonArray(JSONArray array) {
    }

    public void parseData(String pResponse, String isBoot) throws MIGUAdError {
        parseData(pResponse, isBoot, true);
    }

    /**
     * Absent keys are not errors: `optInt` yields 0, `optString` yields an empty string, and
     * `optJSONArray` yields null.
     */
    public void parseData(String pResponse, String isBoot, boolean checkTimeslots) throws MIGUAdError {
        try {
            // Host names are replaced in the raw text before parsing, so they are rewritten in
            // every value of the reply.
            JSONObject jsonObj = new JSONObject(changeURL(pResponse));
            Logger.d("Ad_Android_SDK", "reponse:" + NBSJSONObjectInstrumentation.toString(jsonObj));
            // Called only after the JSON was parsed successfully, so malformed input leaves the
            // previous field values in place.
            clear();
            this.rc = jsonObj.optInt("rc");
            this.info_en = jsonObj.optString("info_en");
            this.info_cn = jsonObj.optString("info_cn");
            this.matype = jsonObj.optString("matype");
            this.batch_cnt = jsonObj.optInt("batch_cnt");
            this.batch_ma = jsonObj.optJSONArray("batch_ma");
            this.sessionid = jsonObj.optString("sessionid");
            this.event_ma = jsonObj.optJSONArray("event_ma");
            this.timeslots = jsonObj.optJSONArray("timeslots");
            this.image_cache = jsonObj.optJSONArray("image_cache");
            this.ad_event_list = jsonObj.optJSONArray("ad_event_list");
            // Any other code returns normally with the fields filled; the caller must check `rc`.
            if (this.rc != 70200) {
                return;
            }
            // A reply that carries `batch_ma`, or a call with the check turned off, is accepted
            // without looking at `timeslots`.
            if (!checkTimeslots || this.batch_ma != null) {
                return;
            }
            // Reached only for code 70200 with no `batch_ma`; an empty or missing `timeslots`
            // array then makes the reply invalid.
            if (this.timeslots == null || this.timeslots.length() <= 0) {
                Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
                throw new MIGUAdError(70500);
            } else {
                Logger.d_dev("Ad_Android_SDK", "cornerAd response data!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CatchLog.sendLog(1, e.getMessage(), isBoot);
            Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
            throw new MIGUAdError(70500);
        }
    }
}
