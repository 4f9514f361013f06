package com.zendarel.video.mgsv_palyer_sdk.widgets.network.parse;

import com.google.gson.Gson;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;

import org.json.JSONObject;

/**
 * Parses the video content server's answers.
 */
public class MGSVParseTools {

    /**
     * The TV channels of an answer: its "body" object (or the answer itself when it has none),
     * whose keys are MGSVTVDataBean's fields; null when the answer is no JSON.
     */
    public static MGSVTVDataBean parseMGSVTVDataBean(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            JSONObject body = answer.optJSONObject("body");
            return new Gson().fromJson((body == null ? answer : body).toString(), MGSVTVDataBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
