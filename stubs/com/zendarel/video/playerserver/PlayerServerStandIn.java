/*
 * Stand-in for the video player SDK's content server, which cannot be had: a server on this
 * machine (127.0.0.1) that answers the display pages, their groups and components, the contents'
 * details, episodes, play times, play addresses and related searches, the live stations, their
 * channels and each channel's programmes of a day, the player's configuration and settings (the channel's play and ad
 * settings, the tags' images, the CDN domains) and the member records of numbers, from the small catalogue that it
 * holds; it keeps each user's play history (added, listed by page, deleted) and collection (added, asked about,
 * listed by page, removed) in memory. A platform that hands its users on (signIn: the local-life module's server)
 * gives the tokens that the SDK logs in with.
 * Point the SDK at it with the setting "mgsv.server.url" (a system property) set to its
 * address. Play addresses name media that it does not serve: the player's licence check refuses
 * before any media is asked for.
 */
package com.zendarel.video.playerserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PlayerServerStandIn {

    /** The channel page: a banner, a slider, notices, buttons, labels, an ad slot and play images. */
    public static final String CHANNEL_PAGE = "mgsv-channel";
    /** A page of one nav bar whose tabs are the channel page, the film page and the live page. */
    public static final String TABS_PAGE = "mgsv-tabs";
    public static final String FILM_PAGE = "mgsv-films";
    /** The live page: the live channels, each opening its programmes and its station's channels. */
    public static final String LIVE_PAGE = "mgsv-live";
    /** The detail page of a content (the SDK's default one): its description, episodes and recommendations. */
    public static final String DETAIL_PAGE = "61fb7b0ec4c745bb97b90eb2b14b83c7";

    private final HttpServer server;
    private final Map<String, JSONObject> contents = new LinkedHashMap<>();
    private final Map<String, JSONObject> pages = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** The live stations (id and name), the station of each live channel, and each channel's day: start times and names. */
    private final Map<String, String> stations = new LinkedHashMap<>();
    private final Map<String, String> channelStation = new LinkedHashMap<>();
    private final Map<String, String[][]> schedules = new LinkedHashMap<>();
    /** The player's configuration, answered as the player reads it: its settings with the ad and quality-report switches. */
    private JSONObject playerConfig;
    /** The definitions that every content comes in: the code rate of each (a non-member plays those under 200). */
    private final JSONObject[] rates = new JSONObject[3];
    /**
     * The play settings of the channels that it serves, under the key that the SDK looks them up by (channel id,
     * "_provincialsdk_", terminal id, "_play"): the highest definition offered and the default one. The app's
     * registration ids are empty (values/video.xml), so its key is "_provincialsdk__play".
     */
    private JSONObject playerSettings;
    /** Each user's play history, the latest first: one entry a content. */
    private final Map<String, List<JSONObject>> histories = new LinkedHashMap<>();
    /** The sign-in tokens that it gave (signIn) to their numbers, and each number's user id. */
    private final Map<String, String> signIns = new LinkedHashMap<>();
    private final Map<String, String> userIds = new LinkedHashMap<>();
    /** The user tokens that the logins gave, each to its user id. */
    private final Map<String, String> userTokens = new LinkedHashMap<>();
    /** Each user's collection, the latest first: one entry a content. */
    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    /** The member records: the numbers that are members, each with the end (ms) of its membership. */
    private final Map<String, Long> members = new LinkedHashMap<>();
    /** The images that tag a content by its tip code (the settings' image parameters), and the CDN domains. */
    private final JSONArray tagImages = new JSONArray();
    private final JSONObject cdnDomains = new JSONObject();

    /** Starts the server on 127.0.0.1 and the given port (0 for any free one). */
    public PlayerServerStandIn(int port) throws IOException {
        try {
            catalogue();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths (with their queries) of the requests received so far. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    /** Signs the number in, for a platform that hands its users on: gives the token that the SDK's login takes. */
    public synchronized String signIn(String number) {
        String token = UUID.randomUUID().toString();
        signIns.put(token, number);
        return token;
    }

    // ---- the catalogue ----

    private void content(String id, String name, String detail, String type, String score, String director,
                         String actor, String tipCode, String... episodes) throws JSONException {
        JSONObject pics = new JSONObject().put("highResolutionH", "http://127.0.0.1/pics/" + id + "_h.jpg")
                .put("highResolutionV", "http://127.0.0.1/pics/" + id + "_v.jpg")
                .put("lowResolutionH", "http://127.0.0.1/pics/" + id + "_lh.jpg")
                .put("lowResolutionV", "http://127.0.0.1/pics/" + id + "_lv.jpg");
        JSONObject content = new JSONObject().put("pID", id).put("contentID", id).put("assetID", id)
                .put("name", name).put("title", detail).put("detail", detail).put("programType", type)
                .put("score", score).put("director", director).put("actor", actor).put("tip_code", tipCode)
                .put("tipCode", tipCode).put("videoType", "VOD").put("duration", "5400").put("pics", pics)
                .put("action", detailAction(id).toString());
        JSONArray eps = new JSONArray();
        for (String episode : episodes) {
            eps.put(episode);
        }
        content.put("episodes", eps);
        contents.put(id, content);
    }

    private static JSONObject detailAction(String id) throws JSONException {
        return new JSONObject().put("type", "JUMP_DETAIL_PAGE")
                .put("params", new JSONObject().put("contentID", id).put("pageID", DETAIL_PAGE));
    }

    private JSONObject component(String id, String type, String style, String title, JSONObject extraData)
            throws JSONException {
        JSONObject comp = new JSONObject().put("id", id).put("compType", type).put("compStyle", style)
                .put("title", title).put("name", title)
                .put("fitProgramType", new JSONArray().put("MOVIE").put("TV_PLAY"));
        if (extraData != null) {
            comp.put("extraData", extraData);
        }
        return comp;
    }

    /** A live channel of a station: a content of the LIVE kind, and the start times and names of its day. */
    private void channel(String stationId, String id, String name, String[][] day) throws JSONException {
        content(id, name, name + " 直播", "LIVE", "", "", "", "FREE");
        contents.get(id).put("videoType", "LIVE");
        channelStation.put(id, stationId);
        schedules.put(id, day);
    }

    /** A page of groups; each group is a component and the ids of the contents that it shows. */
    private void page(String pageId, Object[][] groups) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < groups.length; i++) {
            JSONObject comp = (JSONObject) groups[i][0];
            comp.put("contentIds", new JSONArray((String[]) groups[i][1]));
            if (!comp.has("displayCount") && ((String[]) groups[i][1]).length > 0) {
                comp.put("displayCount", ((String[]) groups[i][1]).length); // the list adapters show this many of its contents
            }
            array.put(new JSONObject().put("id", pageId + "-g" + (i + 1)).put("name", comp.optString("title"))
                    .put("components", new JSONArray().put(comp)));
        }
        pages.put(pageId, new JSONObject().put("id", pageId).put("groups", array));
    }

    private void catalogue() throws JSONException {
        content("6001", "山海之间", "一部关于山与海的纪录长片", "MOVIE", "9.1", "林远", "纪录片", "FREE");
        content("6002", "城市夜行", "深夜出租车上的五段故事", "MOVIE", "8.4", "周宁", "王然,李青", "VIP");
        content("6003", "远方来信", "一封迟到二十年的信", "MOVIE", "8.8", "陈舟", "赵一,孙可", "FREE");
        content("6004", "星河小站", "小站站长和过路旅人的故事", "TV_PLAY", "8.9", "许立", "何田,吴越", "FREE",
                "6101", "6102", "6103");
        content("6101", "星河小站 第1集", "站长上任", "TV_PLAY", "8.9", "许立", "何田,吴越", "FREE");
        content("6102", "星河小站 第2集", "暴雨夜的来客", "TV_PLAY", "8.9", "许立", "何田,吴越", "FREE");
        content("6103", "星河小站 第3集", "最后一班车", "TV_PLAY", "8.9", "许立", "何田,吴越", "VIP");
        content("6005", "冰上少年", "少年冰球队的一个赛季", "MOVIE", "8.2", "郑川", "刘昊,马丁", "FREE");

        JSONObject notices = new JSONObject().put("notices", new JSONArray()
                .put(new JSONObject().put("title", "《星河小站》全集上线").put("defaultTextColor", "#333333")
                        .put("action", detailAction("6004")))
                .put(new JSONObject().put("title", "冰上少年 独家首播").put("defaultTextColor", "#333333")
                        .put("action", detailAction("6005"))));
        JSONObject buttons = new JSONObject().put("buttons", new JSONArray()
                .put(new JSONObject().put("title", "电影").put("defaultTextColor", "#333333")
                        .put("action", detailAction("6001").toString()))
                .put(new JSONObject().put("title", "剧集").put("defaultTextColor", "#333333")
                        .put("action", detailAction("6004").toString())));
        JSONObject labels = new JSONObject().put("labels", new JSONArray()
                .put(new JSONObject().put("title", "热播榜").put("action", detailAction("6002").toString()))
                .put(new JSONObject().put("title", "新片榜").put("action", detailAction("6003").toString())));
        JSONObject ad = component("c-ad", "AD", "AD-01", "广告", null);
        ad.put("adInfo", new JSONObject().put("adID", new JSONArray().put("mgsv-channel-banner-ad")));
        page(CHANNEL_PAGE, new Object[][]{
                {component("c-banner", "BIG_CAROUSEL_IMG", "BIG_CAROUSEL_IMG-02", "焦点", null),
                        new String[]{"6001", "6004", "6005"}},
                {component("c-notice", "NOTICE_BOARD", "NOTICE_BOARD-01", "公告", notices), new String[]{}},
                {component("c-buttons", "BUTTON", "BUTTON-01", "频道", buttons), new String[]{}},
                {component("c-slider", "SLIDER_IMG", "SLIDER_IMG-01", "热播电影", null),
                        new String[]{"6002", "6003", "6005"}},
                {component("c-labels", "LABEL", "LABEL-01", "榜单", labels), new String[]{}},
                {ad, new String[]{}},
                {component("c-play", "BIG_PLAY_IMG", "BIG_PLAY_IMG-01", "正在热播", null), new String[]{"6004"}},
        });
        stations.put("tv-ws", "卫视");
        stations.put("tv-df", "地方");
        String[][] day = {{"00:00", "午夜剧场"}, {"06:00", "早间新闻"}, {"12:00", "午间剧场"}, {"18:00", "晚间新闻"}, {"19:30", "黄金剧场"}};
        channel("tv-ws", "608000001", "星河卫视", day);
        channel("tv-ws", "608000002", "山海卫视", new String[][]{{"00:00", "纪录片时间"}, {"08:00", "山海旅行"}, {"20:00", "山海夜话"}});
        channel("tv-df", "608000003", "城市频道", new String[][]{{"00:00", "城市夜行"}, {"07:00", "城市早知道"}, {"21:00", "城市故事"}});
        page(LIVE_PAGE, new Object[][]{
                {component("l-channels", "TOP_IMG_BOTTOM_TXT", "TOP_IMG_BOTTOM_TXT-01", "电视直播", null).put("displayCount", 3),
                        new String[]{"608000001", "608000002", "608000003"}},
        });
        page(FILM_PAGE, new Object[][]{
                {component("f-slider", "SLIDER_IMG", "SLIDER_IMG-01", "电影", null),
                        new String[]{"6001", "6002", "6003", "6005"}},
        });
        JSONObject menus = new JSONObject().put("menus", new JSONArray()
                .put(new JSONObject().put("id", "m1").put("title", "精选").put("action", new JSONObject()
                        .put("type", "JUMP_INNER_NEW_PAGE").put("params", new JSONObject().put("pageID", CHANNEL_PAGE))))
                .put(new JSONObject().put("id", "m2").put("title", "电影").put("action", new JSONObject()
                        .put("type", "JUMP_INNER_NEW_PAGE").put("params", new JSONObject().put("pageID", FILM_PAGE))))
                .put(new JSONObject().put("id", "m3").put("title", "直播").put("action", new JSONObject()
                        .put("type", "JUMP_INNER_NEW_PAGE").put("params", new JSONObject().put("pageID", LIVE_PAGE)))));
        page(TABS_PAGE, new Object[][]{
                {component("t-nav", "NAV_BAR", "NAV_BAR-01", "导航", menus), new String[]{}},
        });
        page(DETAIL_PAGE, new Object[][]{
                {component("d-desc", "PROGRAM_DESC", "PROGRAM_DESC-01", "简介", null), new String[]{}},
                {component("d-set", "PROGRAM_SET", "PROGRAM_SET-01", "选集", null), new String[]{}},
                {component("d-recommend", "TOP_IMG_BOTTOM_TXT", "TOP_IMG_BOTTOM_TXT-01", "相关推荐", null)
                        .put("dataSource", "RELATED_RECOMMAND"), new String[]{}},
        });
        rates[0] = new JSONObject().put("rateType", 2).put("rateDesc", "标清").put("codeRate", 100);
        rates[1] = new JSONObject().put("rateType", 3).put("rateDesc", "高清").put("codeRate", 150);
        rates[2] = new JSONObject().put("rateType", 4).put("rateDesc", "超清").put("codeRate", 250);
        playerSettings = new JSONObject().put("_provincialsdk__play", new JSONObject()
                .put("maxRate", new JSONObject().put("rateType", 4).put("rateDesc", "超清").toString())
                .put("revRate", new JSONObject().put("rateType", 3).put("rateDesc", "高清").toString()))
                // the channel's ad slots (the ad service's ids): before and after a video, and on its pause
                .put("_provincialsdk__ad", new JSONObject().put("supportAD", true)
                        .put("ADType", new JSONArray().put("BPLAY").put("APLAY").put("PAUSE"))
                        .put("bplay_id", "mgsv-bplay").put("aplay_id", "mgsv-aplay").put("pause_id", "mgsv-pause"));
        for (String[] tag : new String[][]{{"VIP", "会员"}, {"FREE", "免费"}}) {
            JSONObject image = new JSONObject().put("url", "http://127.0.0.1/pics/tag_" + tag[0].toLowerCase(Locale.ROOT) + ".png")
                    .put("width", "60").put("height", "30");
            tagImages.put(new JSONObject().put("code", tag[0]).put("msg", tag[1]).put("setA", image).put("setB", image));
        }
        cdnDomains.put("127.0.0.1", "127.0.0.1"); // the host of its play addresses, and the CDN host that serves it
        members.put("13900000039", new java.util.GregorianCalendar(2099, Calendar.DECEMBER, 31).getTimeInMillis());
        playerConfig = new JSONObject().put("addrFamilyPriority", 2).put("isHwDecoder", true).put("hlsQuickStart", true)
                .put("httpKeepAlive", true).put("playbackRate", 1.0).put("isHlsQuickSeek", true)
                .put("loadingTimeout", 6000000).put("bufferingTimeout", 6000000).put("reconnectTimeout", 6000000)
                .put("ad", new JSONObject().put("needAd", true)).put("sqm", new JSONObject().put("enableSqmSwitch", false));
    }

    // ---- answers ----

    private void answer(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                received.write(buffer, 0, n);
            }
        }
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
        }
        JSONObject answer;
        try {
            Object body = path.startsWith("/history/")
                    ? history(path, query, exchange.getRequestHeaders(), received.toString("UTF-8"))
                    : path.startsWith("/collection/")
                    ? collection(path, query, exchange.getRequestHeaders(), received.toString("UTF-8")) : route(path, query);
            // the player reads its configuration and the SDK its login whole, as the answer itself
            answer = path.equals("/config") ? playerConfig : path.equals("/user/login") ? login(received.toString("UTF-8"))
                    : body == null ? new JSONObject().put("code", 404).put("message", "no such data: " + path)
                    : new JSONObject().put("code", 200).put("message", "SUCCESS").put("body", body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Object route(String path, Map<String, String> query) throws JSONException {
        if (path.startsWith("/display/pages/")) {
            return pageLayout(last(path));
        }
        if (path.startsWith("/display/groups/")) {
            String[] parts = path.split("/");
            return groupData(parts[3], parts[4]);
        }
        if (path.startsWith("/content/detail/")) {
            return detail(last(path));
        }
        if (path.startsWith("/content/sub")) {
            return episodes(query.get("programId") != null ? query.get("programId") : query.get("contId"));
        }
        if (path.startsWith("/playurl/")) {
            return playUrl(last(path), query.get("rateType"));
        }
        if (path.startsWith("/play/auth/")) {
            return contents.containsKey(last(path)) ? new JSONObject().put("authResult", "SUCCESS") : null;
        }
        if (path.startsWith("/playtime/")) {
            JSONObject times = new JSONObject();
            for (String id : last(path).split(",")) {
                if (contents.containsKey(id)) {
                    times.put(id, String.valueOf(1000 + Math.abs(id.hashCode() % 9000)));
                }
            }
            return times;
        }
        if (path.startsWith("/search/recommend/")) {
            return new JSONObject().put("data", related(last(path)));
        }
        if (path.startsWith("/content/category/")) {
            String stationId = channelStation.get(last(path));
            return stationId == null ? null : new JSONObject().put("categoryId", stationId);
        }
        if (path.startsWith("/tv/channels/")) {
            return channels(last(path));
        }
        if (path.startsWith("/tv/programmes/")) {
            return programmes(last(path), query.get("date"));
        }
        if (path.equals("/display/provinces")) {
            // the areas that a host names a channel by (huisanqin's film and sports tabs), each a page of this catalogue
            return new JSONObject().put("pageIds", new JSONObject().put("1660034271907_area", CHANNEL_PAGE)
                    .put("1660034303968_area", FILM_PAGE));
        }
        if (path.equals("/settings/player")) {
            return playerSettings;
        }
        if (path.equals("/settings/img")) {
            return new JSONObject().put("paramKey", "imgSettings").put("paramValues", tagImages);
        }
        if (path.equals("/settings/cdn")) {
            return new JSONObject().put("paramKey", "cdnDomain").put("paramValue", cdnDomains.toString());
        }
        if (path.equals("/member")) {
            Long end = query.get("mobile") == null ? null : members.get(query.get("mobile"));
            return end != null && end > System.currentTimeMillis()
                    ? new JSONObject().put("resultCode", "SUCCESS").put("mobile", query.get("mobile")).put("expireTime", end)
                    : new JSONObject().put("resultCode", "NOT_MEMBER").put("mobile", query.get("mobile"));
        }
        return null;
    }

    /** The SDK's login with a token that signIn gave: the number's user, a user token and its expiry (in a day). */
    private synchronized JSONObject login(String body) throws JSONException {
        String number = signIns.get(new JSONObject(body).optString("token"));
        if (number == null) {
            return new JSONObject().put("resultCode", "TOKEN_INVALID");
        }
        String userId = userIds.computeIfAbsent(number, key -> String.valueOf(10000001 + userIds.size()));
        String userToken = UUID.randomUUID().toString();
        userTokens.put(userToken, userId);
        return new JSONObject().put("resultCode", "SUCCESS").put("userId", userId).put("phoneNumber", number)
                .put("userToken", userToken).put("expiredOn", System.currentTimeMillis() + 86400000L);
    }

    /**
     * The collection of the user that the headers name (userId, with a user token that its login gave): the detail
     * page adds a content (its ids in the body), asks whether a content is in it (contentId: the content's asset id)
     * and removes contents (contentIds: asset ids); a page of it is listed, the latest first.
     */
    private synchronized JSONObject collection(String path, Map<String, String> query, Headers headers, String body)
            throws JSONException {
        String user = headers.getFirst("userId");
        if (user == null || !user.equals(userTokens.get(headers.getFirst("userToken")))) {
            return new JSONObject().put("resultCode", "TOKEN_INVALID");
        }
        List<JSONObject> collection = collections.computeIfAbsent(user, key -> new ArrayList<>());
        if (path.equals("/collection/add")) {
            JSONObject asked = new JSONObject(body);
            JSONObject content = contents.get(asked.optString("contentId"));
            if (content == null) {
                return null;
            }
            collection.removeIf(entry -> entry.optString("assetID").equals(content.optString("assetID")));
            collection.add(0, new JSONObject().put("contentID", content.getString("pID")).put("assetID", content.getString("assetID"))
                    .put("name", content.getString("name")).put("pics", content.get("pics")).put("type", asked.optString("type"))
                    .put("pageID", asked.optString("pageId")).put("createTime", System.currentTimeMillis()));
        } else if (path.equals("/collection/is")) {
            String assetId = String.valueOf(query.get("contentId"));
            return new JSONObject().put("resultCode", "SUCCESS").put("data", new JSONObject()
                    .put(assetId, collection.stream().anyMatch(entry -> entry.optString("assetID").equals(assetId))));
        } else if (path.equals("/collection/list")) {
            int size = Math.max(1, Integer.parseInt(query.getOrDefault("pageSize", "10")));
            int from = Math.min(collection.size(), (Math.max(1, Integer.parseInt(query.getOrDefault("pageNum", "1"))) - 1) * size);
            return new JSONObject().put("resultCode", "SUCCESS").put("data", new JSONObject()
                    .put("collections", new JSONArray(collection.subList(from, Math.min(collection.size(), from + size))))
                    .put("totalCount", collection.size()));
        } else if (path.equals("/collection/delete")) {
            JSONArray ids = new JSONObject(body).getJSONArray("contentIds");
            for (int i = 0; i < ids.length(); i++) {
                String assetId = ids.getString(i);
                collection.removeIf(entry -> entry.optString("assetID").equals(assetId));
            }
        } else {
            return null;
        }
        return new JSONObject().put("resultCode", "SUCCESS");
    }

    /**
     * The play history of the user that the request names: the player adds (header userIdentity, the content and
     * play time in the query; its body is encrypted), the history page lists a page of it and deletes (header userId).
     */
    private synchronized JSONObject history(String path, Map<String, String> query, Headers headers, String body)
            throws JSONException {
        String user = headers.getFirst(path.equals("/history/add") ? "userIdentity" : "userId");
        List<JSONObject> history = histories.computeIfAbsent(user == null ? "" : user, key -> new ArrayList<>());
        if (path.equals("/history/add")) {
            JSONObject content = contents.get(query.get("contentId"));
            if (content == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            long created = now;
            for (int i = history.size() - 1; i >= 0; i--) {
                if (history.get(i).getString("contentID").equals(content.getString("pID"))) {
                    created = history.remove(i).getLong("createTime");
                }
            }
            history.add(0, new JSONObject().put("contentID", content.getString("pID")).put("mId", query.get("mId"))
                    .put("name", content.getString("name")).put("introduction", content.getString("detail"))
                    .put("pics", content.get("pics")).put("sourceType", query.get("sourceType"))
                    .put("currTime", Long.parseLong(query.get("currTime")) / 1000).put("cDuration", content.getInt("duration"))
                    .put("clientType", headers.getFirst("clientType")).put("createTime", created).put("updateTime", now));
            return new JSONObject();
        }
        if (path.equals("/history/list")) {
            int size = Math.max(1, Integer.parseInt(query.getOrDefault("pageSize", "10")));
            int from = Math.min(history.size(), (Math.max(1, Integer.parseInt(query.getOrDefault("pageNum", "1"))) - 1) * size);
            JSONArray page = new JSONArray(history.subList(from, Math.min(history.size(), from + size)));
            return new JSONObject().put("data", new JSONObject().put("playHistorys", page).put("totalCount", history.size()));
        }
        if (path.equals("/history/delete")) {
            JSONArray ids = new JSONObject(body).getJSONArray("fromIds");
            for (int i = 0; i < ids.length(); i++) {
                for (int j = history.size() - 1; j >= 0; j--) {
                    if (history.get(j).getString("contentID").equals(ids.getString(i))) {
                        history.remove(j);
                    }
                }
            }
            return new JSONObject();
        }
        return null;
    }

    private JSONObject pageLayout(String pageId) throws JSONException {
        JSONObject page = pages.get(pageId);
        if (page == null) {
            return null;
        }
        // the layout names the components; their contents come with each group
        JSONObject layout = new JSONObject(page.toString());
        JSONArray groups = layout.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            groups.getJSONObject(i).getJSONArray("components").getJSONObject(0).remove("contentIds");
        }
        return layout;
    }

    private JSONObject groupData(String pageId, String groupId) throws JSONException {
        JSONObject page = pages.get(pageId);
        if (page == null) {
            return null;
        }
        JSONArray groups = page.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (!group.getString("id").equals(groupId)) {
                continue;
            }
            JSONObject comp = group.getJSONArray("components").getJSONObject(0);
            JSONArray data = new JSONArray();
            JSONArray ids = comp.getJSONArray("contentIds");
            for (int j = 0; j < ids.length(); j++) {
                data.put(contents.get(ids.getString(j)));
            }
            JSONObject compData = new JSONObject().put("id", comp.getString("id")).put("compID", comp.getString("id"))
                    .put("name", comp.optString("title")).put("totalCount", data.length()).put("totalPage", 1)
                    .put("data", data);
            return new JSONObject().put("id", groupId).put("name", group.optString("name"))
                    .put("components", new JSONArray().put(compData));
        }
        return null;
    }

    /** The stations, and the channels of the station asked for with the programme that each has on air now. */
    private JSONObject channels(String stationId) throws JSONException {
        if (!stations.containsKey(stationId)) {
            return null;
        }
        JSONArray liveList = new JSONArray();
        for (Map.Entry<String, String> station : stations.entrySet()) {
            liveList.put(new JSONObject().put("vomsID", station.getKey()).put("name", station.getValue()));
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new java.util.Date());
        long now = System.currentTimeMillis();
        JSONArray dataList = new JSONArray();
        for (Map.Entry<String, String> channel : channelStation.entrySet()) {
            if (!channel.getValue().equals(stationId)) {
                continue;
            }
            JSONObject content = contents.get(channel.getKey());
            JSONObject item = new JSONObject().put("videoType", "LIVE").put("pID", channel.getKey())
                    .put("name", content.getString("name")).put("pics", content.get("pics"));
            JSONArray day = programmes(channel.getKey(), today).getJSONArray("program").getJSONObject(0).getJSONArray("content");
            for (int i = 0; i < day.length(); i++) {
                JSONObject programme = day.getJSONObject(i);
                if (programme.getLong("startTime") <= now && now < programme.getLong("endTime")) {
                    item.put("nowPlaying", programme.getString("contName")).put("startTime", programme.getString("startHours"))
                            .put("endTime", programme.getString("endHours"));
                }
            }
            dataList.put(item);
        }
        return new JSONObject().put("liveList", liveList).put("dataList", dataList).put("nowVomsId", stationId);
    }

    /** A channel's programmes of one day (yyyyMMdd): each runs from its start to the next one's, the last to midnight. */
    private JSONObject programmes(String channelId, String date) throws JSONException {
        String[][] day = schedules.get(channelId);
        Calendar midnight = Calendar.getInstance();
        try {
            midnight.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return null;
        }
        if (day == null) {
            return null;
        }
        JSONArray content = new JSONArray();
        for (int i = 0; i < day.length; i++) {
            String endHours = i + 1 < day.length ? day[i + 1][0] : "24:00";
            String id = channelId + date + String.format(Locale.ROOT, "%02d", i + 1);
            content.put(new JSONObject().put("contId", id).put("pID", id).put("contName", day[i][1])
                    .put("sequence", String.valueOf(i + 1)).put("startHours", day[i][0]).put("endHours", endHours)
                    .put("startTime", String.valueOf(at(midnight, day[i][0]))).put("endTime", String.valueOf(at(midnight, endHours))));
        }
        String name = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(midnight.getTime());
        return new JSONObject().put("program", new JSONArray().put(new JSONObject().put("programName", name).put("content", content)));
    }

    /** The time (ms) of the day's hour and minute (HH:mm). */
    private static long at(Calendar midnight, String hours) {
        Calendar time = (Calendar) midnight.clone();
        time.add(Calendar.MINUTE, Integer.parseInt(hours.substring(0, 2)) * 60 + Integer.parseInt(hours.substring(3)));
        return time.getTimeInMillis();
    }

    private JSONArray related(String contentId) {
        List<String> episodes = new ArrayList<>();
        for (JSONObject content : contents.values()) {
            JSONArray ids = content.optJSONArray("episodes");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                episodes.add(ids.optString(i));
            }
        }
        // contents of the same kind: films and series, or live channels
        String kind = contents.containsKey(contentId) ? contents.get(contentId).optString("videoType") : "VOD";
        JSONArray out = new JSONArray();
        for (JSONObject content : contents.values()) {
            String id = content.optString("pID");
            if (!id.equals(contentId) && !episodes.contains(id) && kind.equals(content.optString("videoType"))) {
                out.put(content);
            }
        }
        return out;
    }

    private JSONObject detail(String id) throws JSONException {
        JSONObject content = contents.get(id);
        if (content == null) {
            return null;
        }
        JSONObject detail = new JSONObject(content.toString());
        JSONArray episodes = content.getJSONArray("episodes");
        detail.put("epsCount", episodes.length()).put("totalCount", episodes.length()).put("datas", episodes(id).get("datas"));
        detail.put("playing", new JSONObject().put("pID", id).put("name", content.getString("name")));
        return detail;
    }

    private JSONObject episodes(String id) throws JSONException {
        JSONObject content = id == null ? null : contents.get(id);
        JSONArray datas = new JSONArray();
        if (content != null) {
            JSONArray episodes = content.getJSONArray("episodes");
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = contents.get(episodes.getString(i));
                datas.put(new JSONObject().put("pID", episode.getString("pID")).put("name", episode.getString("name"))
                        .put("index", String.valueOf(i + 1)).put("pics", episode.get("pics"))
                        .put("tipCode", episode.getString("tipCode")));
            }
        }
        return new JSONObject().put("datas", datas).put("totalPage", 1);
    }

    /** The address of a content in the definition asked for (the default one when it has not that one), and all its definitions. */
    private JSONObject playUrl(String id, String rateType) throws JSONException {
        JSONObject content = contents.get(id);
        if (content == null) {
            return null;
        }
        JSONObject rate = rates[1];
        for (JSONObject each : rates) {
            rate = String.valueOf(each.getInt("rateType")).equals(rateType) ? each : rate;
        }
        return new JSONObject().put("assetId", content.getString("assetID"))
                .put("content", new JSONObject().put("contId", id).put("contName", content.getString("name")))
                .put("urlInfo", new JSONObject(rate.toString()).put("url", getUrl() + "/media/" + id + "_" + rate.getInt("rateType") + ".m3u8"))
                .put("mediaFiles", new JSONArray(Arrays.asList(rates)));
    }

    public static void main(String[] args) throws IOException {
        PlayerServerStandIn server = new PlayerServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("player server stand-in at " + server.getUrl());
    }
}
