package com.zendarel.video.components.widgets.bean.display.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlMediaFilesBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVSettingsListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zendarel.video.components.widgets.bean.BalancesBean;
import com.zendarel.video.components.widgets.bean.IndexContractBean;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVBalanceInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVLongVideoBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVUserInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVUserInfoByIdBean;
import com.zendarel.video.components.widgets.bean.VipIconBean;
import com.zendarel.video.components.widgets.bean.display.MGSVDisplayComponentNavBarOneExtraDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchBean;
import com.zendarel.video.components.widgets.bean.display.MGSVSearchRecommendBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import java.util.List;

/**
 * Parses the video content server's answers: each carries its data in a "body" object (or is the
 * data itself when it has none). Answers that are no JSON give null.
 */
public class MGSVParseTools {

    /** The code of the last answer read ("" before any, or when it had none). */
    private static String resultCode = "";

    private static JSONObject body(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        resultCode = answer.optString("code");
        JSONObject body = answer.optJSONObject("body");
        return body == null ? answer : body;
    }

    /** The answer's list under "body" (or the body's own key), empty when there is none. */
    private static JSONArray list(String response, String key) throws Exception {
        JSONObject answer = new JSONObject(response);
        resultCode = answer.optString("code");
        JSONArray array = answer.optJSONArray("body");
        if (array == null) {
            JSONObject body = answer.optJSONObject("body");
            array = body == null ? answer.optJSONArray(key) : body.optJSONArray(key);
        }
        return array == null ? new JSONArray() : array;
    }

    private static <T> T gson(String response, Class<T> type) {
        try {
            return new Gson().fromJson(body(response).toString(), type);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> List<T> gsonList(String response, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        try {
            JSONArray array = list(response, key);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                out.add(gson.fromJson(array.get(i).toString(), type));
            }
        } catch (Exception e) {
            return out;
        }
        return out;
    }

    public static String getResultCode() {
        return resultCode;
    }

    /** A page's groups with their components; null when the answer is no page. */
    public static MGSVGroupBean parseMGSVGroupBean(String response) {
        try {
            JSONArray groups = body(response).optJSONArray("groups");
            if (groups == null) {
                return null;
            }
            MGSVGroupBean page = new MGSVGroupBean();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                MGSVGroupItemBean item = new MGSVGroupItemBean();
                item.setId(group.optString("id"));
                item.setName(group.optString("name"));
                JSONArray comps = group.optJSONArray("components");
                for (int j = 0; comps != null && j < comps.length(); j++) {
                    item.getComponents().add(component(comps.getJSONObject(j)));
                }
                page.addGroup(item);
            }
            return page;
        } catch (Exception e) {
            return null;
        }
    }

    /** A component of a page, with its extra data both as beans and as JSON. */
    private static MGSVGroupItemComponentBean component(JSONObject json) {
        MGSVGroupItemComponentBean comp = new Gson().fromJson(json.toString(), MGSVGroupItemComponentBean.class);
        comp.setExtraDataNew(json.optJSONObject("extraData"));
        return comp;
    }

    /** A group with the data of its components. */
    public static MGSVGroupDataBean parseMGSVGroupDataBean(String response) {
        return gson(response, MGSVGroupDataBean.class);
    }

    /** A component with its data. */
    public static MGSVDisplayCompBean parseComp(String response) {
        return gson(response, MGSVDisplayCompBean.class);
    }

    public static MGSVDisplayCompBean parseHotsPotBean(String response) {
        return gson(response, MGSVDisplayCompBean.class);
    }

    public static MGSVDisplayCompDataBean parseContentInfo(String response) {
        return gson(response, MGSVDisplayCompDataBean.class);
    }

    public static List<MGSVDisplayCompDataBean> parseDisplayCompDataList(String response) {
        return gsonList(response, "data", MGSVDisplayCompDataBean.class);
    }

    /** A content's details. */
    public static MGSVContentInfoBean parseMGSVContentInfoBean(String response) {
        return gson(response, MGSVContentInfoBean.class);
    }

    public static MGSVLongVideoBean parseMGSVLongVideo(String response) {
        return gson(response, MGSVLongVideoBean.class);
    }

    /** The episodes of a series. */
    public static List<MGSVContentInfoDataBean> parseMGSVSubContentInfoDataBean(String response) {
        return gsonList(response, "datas", MGSVContentInfoDataBean.class);
    }

    public static int getMGSVSubContentInfoTotalPage(String response) {
        try {
            return body(response).optInt("totalPage");
        } catch (Exception e) {
            return 0;
        }
    }

    /** The feed items of a component, each with the component it stands in. */
    public static List<MGSVRecommendFeedBean> parseMGSVRecommendFeedBean(String response, CompDataBean comp) {
        List<MGSVRecommendFeedBean> feed = gsonList(response, "data", MGSVRecommendFeedBean.class);
        for (MGSVRecommendFeedBean item : feed) {
            item.setCompDataBean(comp);
        }
        return feed;
    }

    public static List<MGSVShortVideoDataBean> parseMGSVShortVideoDataBean(String response, CompDataBean comp) {
        List<MGSVShortVideoDataBean> videos = gsonList(response, "data", MGSVShortVideoDataBean.class);
        for (MGSVShortVideoDataBean item : videos) {
            item.setShortWithLongCompDataBean(comp);
        }
        return videos;
    }

    /** The play times of contents, by content id. */
    public static Map<String, String> parsePlayTime(String response) {
        Map<String, String> times = new HashMap<>();
        try {
            JSONObject body = body(response);
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                times.put(key, body.optString(key));
            }
        } catch (Exception e) {
            return times;
        }
        return times;
    }

    /** Users by their id. */
    public static Map<String, MGSVUserInfoBean> parseUserInfo(String response) {
        Map<String, MGSVUserInfoBean> users = new HashMap<>();
        try {
            JSONObject body = body(response);
            Gson gson = new Gson();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                users.put(key, gson.fromJson(body.getJSONObject(key).toString(), MGSVUserInfoBean.class));
            }
        } catch (Exception e) {
            return users;
        }
        return users;
    }

    public static Map<String, MGSVUserInfoByIdBean> parseUserInfoById(String userId, String response) {
        Map<String, MGSVUserInfoByIdBean> users = new HashMap<>();
        try {
            JSONObject user = body(response).optJSONObject(userId);
            if (user != null) {
                users.put(userId, new Gson().fromJson(user.toString(), MGSVUserInfoByIdBean.class));
            }
        } catch (Exception e) {
            return users;
        }
        return users;
    }

    /** The play authentication's answer. */
    public static MGSVAuthPlayUrlBean parseAuth(String channelId, String response) {
        return gson(response, MGSVAuthPlayUrlBean.class);
    }

    /** The message of a play address that could not be had; empty when the answer is an address. */
    public static String parseMGSVPlayUrlData(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            resultCode = answer.optString("code");
            return "200".equals(resultCode) ? "" : answer.optString("message");
        } catch (Exception e) {
            return e.toString();
        }
    }

    public static MGSVSalesPricingBean parseMGSVSalesPricingData(String contentId, String response) {
        return gson(response, MGSVSalesPricingBean.class);
    }

    /** The index of the content's movie-ticket payment; -1 when it has none. */
    public static int getMovieTicketPayPayments(MGSVSalesPricingBean.ContentBean content) {
        if (content == null || content.getPaymentsBeans() == null) {
            return -1;
        }
        for (int i = 0; i < content.getPaymentsBeans().size(); i++) {
            if ("MOVIE_TICKET_PAY".equals(content.getPaymentsBeans().get(i).getPayments_code())) {
                return i;
            }
        }
        return -1;
    }

    /** An order's status (ACCEPTED when it was taken). */
    public static String parseMGSVOrderInfoData(String response) {
        try {
            return body(response).optString("status");
        } catch (Exception e) {
            return "";
        }
    }

    public static List<MGSVBalanceInfoBean> parseMGSVBalanceInfoData(String response) {
        return gsonList(response, "balances", MGSVBalanceInfoBean.class);
    }

    public static BalancesBean parseBalanceBean(String response) {
        return gson(response, BalancesBean.class);
    }

    public static IndexContractBean parseIndexContractBean(String response) {
        return gson(response, IndexContractBean.class);
    }

    public static VipIconBean.IconsDTO parseVipIconBean(String response) {
        VipIconBean bean = gson(response, VipIconBean.class);
        return bean == null ? null : bean.getIcons();
    }

    public static MGSVOpenSearchBean parseMGSVOpenSearchBean(String response) {
        return gson(response, MGSVOpenSearchBean.class);
    }

    public static MGSVSearchRecommendBean parseSearchRecommen(String response) {
        return gson(response, MGSVSearchRecommendBean.class);
    }

    public static MGSVTVDataBean parseMGSVTVDataBean(String response) {
        return gson(response, MGSVTVDataBean.class);
    }

    public static MGSVProgrammeBean parseMGSVProgrammeBean(String response) {
        return gson(response, MGSVProgrammeBean.class);
    }

    public static String parseMGSVTVCategoryId(String response) {
        try {
            return body(response).optString("categoryId");
        } catch (Exception e) {
            return "";
        }
    }

    public static MGSVDisplayComponentNavBarOneExtraDataBean parseNavBarOneExtraDataBean(JSONObject extraData) {
        return extraData == null ? null : new Gson().fromJson(extraData.toString(), MGSVDisplayComponentNavBarOneExtraDataBean.class);
    }

    /** The content id and name, the address and definition to play it in, and the definitions it comes in. */
    public static MGSVPlayUrlBean parseMGSVPlayUrlBean(String channelId, String response) {
        try {
            JSONObject body = body(response);
            MGSVPlayUrlBean bean = new MGSVPlayUrlBean();
            bean.setAssetId(body.optString("assetId")); // the media asset that the detail page collects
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
                bean.setUrlInfo_codeRate(urlInfo.optInt("codeRate"));
            }
            bean.setMediaFiles(gsonList(response, "mediaFiles", MGSVPlayUrlMediaFilesBean.class));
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
