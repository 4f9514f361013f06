package com.zendarel.video.components.widgets.bean.display.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVSettingsListBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Parses the video content server's answers: each carries its data in a "body" object (or is the
 * data itself when it has none). Answers that are no JSON give null.
 */
public class MGSVParseTools {

    private static JSONObject body(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        JSONObject body = answer.optJSONObject("body");
        return body == null ? answer : body;
    }

    /** The content id and name, and the address and definition to play it in. */
    public static MGSVPlayUrlBean parseMGSVPlayUrlBean(String channelId, String response) {
        try {
            JSONObject body = body(response);
            MGSVPlayUrlBean bean = new MGSVPlayUrlBean();
            JSONObject content = body.optJSONObject("content");
            if (content != null) {
                bean.setContent_contId(content.optString("contId"));
                bean.setContent_contName(content.optString("contName"));
            }
            JSONObject urlInfo = body.optJSONObject("urlInfo");
            if (urlInfo != null) {
                bean.setUrlInfo_url(urlInfo.optString("url"));
                bean.setUrlInfo_rateType(urlInfo.optInt("rateType"));
                bean.setUrlInfo_rateDesc(urlInfo.optString("rateDesc"));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /** The member check's result code: "SUCCESS" for a member; empty when there is none. */
    public static String parseMember(String response) {
        try {
            return body(response).optString("resultCode");
        } catch (Exception e) {
            return "";
        }
    }

    /** The image parameters of the dynamic settings (its paramValues). */
    public static MGSVSettingsListBean parseMGSVSettingsListBean(String response) {
        try {
            return new Gson().fromJson(body(response).toString(), MGSVSettingsListBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON list of image parameters, such as the SDK's own imgSet.json. */
    public static List<MGSVImgBaseBean> parseMGSVImgSetBean(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<MGSVImgBaseBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
