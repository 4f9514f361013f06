package com.zendarel.video.components.widgets.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendarel.mgsv.sdk.common.ILogin;
import com.zendarel.mgsv.sdk.utils.FileCache;
import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentDataSourceRequestBean;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.CdnDomainBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The video SDK's client of its content server: member state, settings and CDN domains at the
 * start, login, collections, play history, display pages and play addresses. A process-wide
 * singleton that keeps the first caller's application context. Each request goes through the
 * SDK's HTTP stack with the player server's common headers, to the addresses of MGSVResource
 * (setting "mgsv.server.url").
 */
public class MGSVServer {

    /** The display page id of each province (area id), as the server's province list gives them. */
    public static final Map<String, String> mapPageids = new HashMap<>();

    private static MGSVServer mMGSVServer;
    private final Context mContext;

    private MGSVServer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MGSVServer getMGSVServer(Context context) {
        if (mMGSVServer == null) {
            synchronized (MGSVServer.class) {
                if (mMGSVServer == null) {
                    mMGSVServer = new MGSVServer(context);
                }
            }
        }
        return mMGSVServer;
    }

    private MGSVHeader getHeader() {
        return com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer.getMGSVServer(mContext).getHeader();
    }

    /** The common headers, with the logged-in user's id and token. */
    private MGSVHeader getUserHeader() {
        MGSVHeader header = getHeader();
        for (String key : new String[]{"userId", "userToken"}) {
            String value = MGSVSharedPreferUtil.read(mContext, key);
            if (!TextUtils.isEmpty(value)) {
                header.getHeaderParams().put(key, value);
            }
        }
        return header;
    }

    private void send(String url, String method, MGSVHeader header, Map<String, String> params, String body,
                      final MGSVNetHandler handler) {
        MGSVHttpConnectionUtil.getHttp().startRequest(new MGSVHttpRequest(url, method, header, params, body),
                new MGSVHttpResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (handler != null) {
                            handler.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (handler != null) {
                            handler.onFail(message);
                        }
                    }
                });
    }

    private void post(String url, MGSVHeader header, JSONObject body, MGSVNetHandler handler) {
        header.setContentType("application/json");
        send(url, "POST", header, null, body.toString(), handler);
    }

    /** The member state of a number; MemberInfo keeps it. */
    public void getMember(String number, MGSVNetHandler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", number);
        send(MGSVResource.getMember(), "GET", getHeader(), params, "", handler);
    }

    /** The image parameters of the dynamic settings. */
    public void getSettingsList(MGSVNetHandler handler) {
        send(MGSVResource.getImgSettings(), "GET", getHeader(), null, "", handler);
    }

    /**
     * Asks for the CDN domains and keeps them in the SDK's file cache. The answer's body is a
     * setting whose paramValue is a JSON object of domains; any other answer keeps the cached ones.
     */
    public void initCdnDomain() {
        send(MGSVResource.getCdnDomain(), "GET", getHeader(), null, "", new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                try {
                    CdnDomainBean bean = new Gson().fromJson(result, CdnDomainBean.class);
                    if (bean == null || bean.getCode() != 200 || bean.getBody() == null) {
                        return;
                    }
                    JSONObject domains = new JSONObject(bean.getBody().getParamValue());
                    Map<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = domains.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, domains.optString(key));
                    }
                    FileCache.get(mContext, FileCache.CDN_DOMAIN_KEY).updateCdnCache(map);
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVServer", "initCdnDomain: " + e);
                }
            }

            @Override
            public void onFail(String result) {
                MGSVLogUtil.i("MGSVServer", "initCdnDomain onFail: " + result);
            }
        });
    }

    /**
     * Logs in through the host's login class, which sends the request that is set up in it (the
     * login address, the common headers and the token in a JSON body).
     */
    public void login(Class<? extends ILogin> loginClass, String token, MGSVHttpResponseCallback callback) {
        try {
            ILogin login = loginClass.newInstance();
            MGSVHeader header = getHeader();
            header.setContentType("application/json");
            login.setUrl(MGSVResource.getLogin());
            login.setHeaders(header);
            login.setMethod("POST");
            login.setBody(new JSONObject().put("token", token).toString());
            login.login(login.getUrl(), callback);
        } catch (Exception e) {
            callback.onFail(e.toString());
        }
    }

    public void implicitLogin(String token, MGSVNetHandler handler) {
        try {
            post(MGSVResource.getImplicitLogin(), getHeader(), new JSONObject().put("token", token), handler);
        } catch (Exception e) {
            handler.onFail(e.toString());
        }
    }

    public void logout(MGSVNetHandler handler) {
        post(MGSVResource.getLogout(), getUserHeader(), new JSONObject(), handler);
    }

    public void getCollectionList(int pageNum, int pageSize, String sort, MGSVNetHandler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        send(MGSVResource.getCollectionList(), "GET", getUserHeader(), params, "", handler);
    }

    public void getPlayHistoryList(int pageNum, int pageSize, boolean isDetail, MGSVNetHandler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("isDetail", String.valueOf(isDetail));
        send(MGSVResource.getPlayHistoryList(), "GET", getUserHeader(), params, "", handler);
    }

    public void deleteCollection(MGSVNetHandler handler, List<String> contentIds) {
        try {
            post(MGSVResource.getDeleteCollection(), getUserHeader(),
                    new JSONObject().put("contentIds", new JSONArray(contentIds)), handler);
        } catch (Exception e) {
            handler.onFail(e.toString());
        }
    }

    public void deletePlayHistory(List<String> fromIds, MGSVNetHandler handler) {
        try {
            post(MGSVResource.getDeletePlayHistory(), getUserHeader(),
                    new JSONObject().put("fromIds", new JSONArray(fromIds)), handler);
        } catch (Exception e) {
            handler.onFail(e.toString());
        }
    }

    /** The components of a display page. */
    public void getDisplayLayoutComps(String pageId, MGSVNetHandler handler) {
        send(MGSVResource.getDisplayLayoutComps() + pageId, "GET", getHeader(), null, "", handler);
    }

    /** The play address of a content in the given definition. */
    public void getVideoInfo(String contentId, boolean isPay, boolean isVideo, boolean isPassPid, int rateType,
                             final MGSVNetHandler2 handler) {
        Map<String, String> params = new HashMap<>();
        params.put("rateType", String.valueOf(rateType));
        params.put("isPay", String.valueOf(isPay));
        params.put("isVideo", String.valueOf(isVideo));
        params.put("isPassPid", String.valueOf(isPassPid));
        MGSVHttpConnectionUtil.getHttp().startRequest(
                new MGSVHttpRequest(MGSVResource.getPlayUrl() + contentId, "GET", getUserHeader(), params, ""),
                new MGSVHttpResponseCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onFail(String message, Exception exception) {
                        handler.onFail(message, exception);
                    }
                });
    }

    private com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer playerServer() {
        return com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer.getMGSVServer(mContext);
    }

    private void get(String path, Map<String, String> params, boolean user, MGSVNetHandler handler) {
        send(MGSVResource.getUrl(path), "GET", user ? getUserHeader() : getHeader(), params, "", handler);
    }

    private void get2(String path, Map<String, String> params, final MGSVNetHandler2 handler) {
        MGSVHttpConnectionUtil.getHttp().startRequest(
                new MGSVHttpRequest(MGSVResource.getUrl(path), "GET", getUserHeader(), params, ""),
                new MGSVHttpResponseCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        handler.onSuccess(response);
                    }

                    @Override
                    public void onFail(String message, Exception exception) {
                        handler.onFail(message, exception);
                    }
                });
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    private static String join(List<String> ids) {
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    /** A display page: its groups and their components (province pages with isProvince). */
    public void getDisplayLayoutPages(String pageId, boolean isProvince, MGSVNetHandler2 handler) {
        get2("/display/pages/" + pageId, params("province", String.valueOf(isProvince)), handler);
    }

    /** A group of a display page, with the data of its components. */
    public void getDisplayLayoutGroups(String pageId, String groupId, MGSVNetHandler2 handler) {
        get2("/display/groups/" + pageId + "/" + groupId, null, handler);
    }

    /** A page of a feed component's items. */
    public void getDisplayLayoutComps(String pageId, String groupId, String compId, int page, MGSVNetHandler handler) {
        get("/display/comps/" + pageId, params("groupId", groupId, "compId", compId, "page", String.valueOf(page)), false, handler);
    }

    /** A page of a component's items (the component's id, the page number). */
    public void getDisplayLayoutComps(String compId, int page, MGSVNetHandler handler) {
        get("/display/comps/" + compId, params("page", String.valueOf(page)), false, handler);
    }

    /** The data of a component that takes it from a data source; pageSize -1 for all. */
    public void getDisplayCompDataList(MGSVGroupItemComponentDataSourceRequestBean dataSource, String compId, int pageSize,
                                       MGSVNetHandler2 handler) {
        get2("/display/datasource/" + compId, params("type", dataSource == null ? "" : dataSource.getDataSourceType(),
                "pageSize", String.valueOf(pageSize)), handler);
    }

    /** The display page id of each province. */
    public void getProvincePageId(final MGSVNetHandler2 handler) {
        get2("/display/provinces", null, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ids = new JSONObject(result).getJSONObject("body").getJSONObject("pageIds");
                    for (Iterator<String> areas = ids.keys(); areas.hasNext(); ) {
                        String area = areas.next();
                        mapPageids.put(area, ids.getString(area));
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVServer", "getProvincePageId: " + e);
                }
                handler.onSuccess(result);
            }

            @Override
            public void onFail(String result, Exception e) {
                handler.onFail(result, e);
            }
        });
    }

    /** The player's functions: prompts, copy texts and ad slots. */
    public void getPlayerFunctionParamters(MGSVNetHandler handler) {
        get("/settings/player", null, false, handler);
    }

    public void getRecommendFeed(String channel, MGSVNetHandler handler) {
        get("/feed/recommend", params("channel", channel), true, handler);
    }

    /** The short videos of a component, each with its long video. */
    public void getShortWithLong(MGSVGroupItemComponentBean compBean, MGSVNetHandler2 handler) {
        get2("/feed/shortwithlong/" + compBean.getId(), null, handler);
    }

    public void getUserInfo(List<String> userIds, MGSVNetHandler handler) {
        get("/user/info", params("ids", join(userIds)), false, handler);
    }

    public void findUserInfoAndRelationsByUserIds(String userIds, MGSVNetHandler handler) {
        get("/user/info", params("ids", userIds), true, handler);
    }

    public void getContentDetail(String contentId, MGSVNetHandler handler) {
        playerServer().getContentDetail(contentId, handler);
    }

    public void getContentDetail(String contentId, MGSVNetHandler2 handler) {
        get2("/content/detail/" + contentId, null, handler);
    }

    public void getSubContentInfo(String contentId, String page, String pageSize, MGSVNetHandler handler) {
        playerServer().getSubContentInfo(contentId, page, pageSize, handler);
    }

    public void getPlayTime(String contentId, MGSVNetHandler handler) {
        playerServer().getPlayTime(contentId, handler);
    }

    public void getPlayTime(List<String> contentIds, MGSVNetHandler handler) {
        playerServer().getPlayTime(contentIds, handler);
    }

    public void getTVData(String contentId, MGSVNetHandler handler) {
        playerServer().getTVData(contentId, handler);
    }

    public void getTVProgramsDataNew(String contentId, String date, MGSVNetHandler2 handler) {
        get2("/tv/programmes/" + contentId, params("date", date), handler);
    }

    public void getCategoryIdByPid(String contentId, MGSVNetHandler handler) {
        get("/content/category/" + contentId, null, false, handler);
    }

    public void openSearch(String keywords, Map<String, String> params, MGSVNetHandler handler) {
        playerServer().openSearch(keywords, params, handler);
    }

    public void searchRecommend(String contentId, Map<String, String> params, MGSVNetHandler handler) {
        get("/search/recommend/" + contentId, params, false, handler);
    }

    public void requestHotsPot(String contentId, String assetId, String hotType, MGSVNetHandler2 handler) {
        get2("/content/hotspot/" + contentId, params("assetId", assetId, "hotType", hotType), handler);
    }

    public void requestLongVideoInfo(String contentId, MGSVNetHandler handler) {
        get("/content/long/" + contentId, null, false, handler);
    }

    /** Whether the number may play the content in that definition (the play authentication). */
    public void getAuth(String phoneNumber, String contentId, int rateType, MGSVNetHandler handler) {
        get("/play/auth/" + contentId, params("mobile", phoneNumber, "rateType", String.valueOf(rateType)), true, handler);
    }

    /** The prices of a content (and of its series). */
    public void getSalesPricing(String contentId, String serialContentId, MGSVNetHandler handler) {
        get("/sales/pricing/" + contentId, params("serialContentId", serialContentId), true, handler);
    }

    /** Orders the content's ticket. */
    public void getOrderInfo(MGSVSalesPricingBean.ContentBean content, MGSVNetHandler handler) {
        try {
            post(MGSVResource.getUrl("/sales/order"), getUserHeader(), new JSONObject()
                    .put("resourceId", content.getMainDeliveryItem_data_resource_id())
                    .put("deliveryId", content.getMainDeliveryItem_deliveryId()), handler);
        } catch (Exception e) {
            handler.onFail(e.toString());
        }
    }

    public void getBalanceInfo(String type, MGSVNetHandler handler) {
        get("/balance/" + type, null, true, handler);
    }

    public void queryBalance(MGSVNetHandler handler) {
        get("/balance", null, true, handler);
    }

    public void getIndexContract(MGSVGroupItemComponentBean compBean, MGSVNetHandler handler) {
        get("/user/contract", params("compId", compBean.getId()), true, handler);
    }

    public void getUserIndentity(MGSVGroupItemComponentBean compBean, MGSVNetHandler handler) {
        get("/user/identity", params("compId", compBean.getId()), true, handler);
    }

    public void getVipIconMsg(MGSVNetHandler handler) {
        get("/user/vipicons", null, true, handler);
    }

    public void addCollection(String contentId, String nodeId, String assetId, String pageId, String type,
                              MGSVNetHandler handler) {
        try {
            post(MGSVResource.getUrl("/collection/add"), getUserHeader(), new JSONObject().put("contentId", contentId)
                    .put("nodeId", nodeId).put("assetId", assetId).put("pageId", pageId).put("type", type), handler);
        } catch (Exception e) {
            handler.onFail(e.toString());
        }
    }

    public void isCollection(MGSVNetHandler handler, String contentId) {
        get("/collection/is", params("contentId", contentId), true, handler);
    }
}
