/*
 * Stand-in for the local-life module's server (its JSON interface under "/hsqserver/" and its web
 * pages under "/unification/html/"), which can't be had: an HTTP server on this machine that holds
 * the module's catalogue (the pages of floors and their entries, the offers of each city, the short
 * videos, the video channel buttons) and its users (SMS codes sent, logins and their tokens, unread
 * messages, collected offers); its mine page has the entries 观看历史, 宽带测速 and 退出登录. Point the module at
 * it with the setting "hsq.server.url" (Constants.BASE_URL), http://127.0.0.1:8140/ by default. The
 * SMS gateway is not rebuilt: a code that the server "sends" is kept, and getSentCode reads it as the
 * user reads the message. A token of the host app's sign-in is checked with the host's server
 * (acceptHostTokens).
 */
package hsqserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HsqServer {
    public static final int DEFAULT_PORT = 8140;
    private static final String OK = "0000";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The home pages by page code: their floors, in order. */
    private final Map<String, List<Map<String, Object>>> pages = new LinkedHashMap<>();
    /** The offers of the waterfall floor, each with the code of its city. */
    private final List<Map<String, Object>> offers = new ArrayList<>();
    private final List<Map<String, Object>> videos = new ArrayList<>();
    private final List<Map<String, Object>> videoButtons = new ArrayList<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Logged-in users by token: their number. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The platforms that take this sign-in, by source id: what signs a number in there and gives its token. */
    private final Map<String, java.util.function.Function<String, String>> platforms = new ConcurrentHashMap<>();
    /** The host app's check of its own tokens (acceptHostTokens): the number that a token belongs to. */
    private volatile java.util.function.Function<String, String> hostTokens;

    /** Starts the server on 127.0.0.1 and the given port (0 for any free one), with its catalogue. */
    public HsqServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        seed(getUrl());
        server.createContext("/hsqserver/", this::api);
        server.createContext("/unification/html/", this::page);
        server.start();
    }

    /** A platform (the cloud drive: "001005") that takes this server's sign-in: its tokens come from signIn. */
    public void trust(String sourceId, java.util.function.Function<String, String> signIn) {
        platforms.put(sourceId, signIn);
    }

    /** The host app's sign-in that this server takes: numberOf gives the number of a host token, or null. */
    public void acceptHostTokens(java.util.function.Function<String, String> numberOf) {
        hostTokens = numberOf;
    }

    /** The address that the setting hsq.server.url takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths of the interface requests received so far, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The last code sent by SMS to this number, or null. */
    public String getSentCode(String number) {
        return sentCodes.get(number);
    }

    /** A message for this number that the user has not read yet. */
    public void addUnreadMessage(String number) {
        unread.merge(number, 1, Integer::sum);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> entry(String code, String title, String pic, String url) {
        return map("infoCode", code, "infoTitle", title, "infoPicurl", pic, "infoJumpurl", url, "isIop", "0");
    }

    private static Map<String, Object> floor(String code, String title, Object... entries) {
        List<Object> modulars = new ArrayList<>();
        Collections.addAll(modulars, entries);
        return map("floorCode", code, "floorTitle", title, "modulars", modulars);
    }

    private void seed(String base) {
        String pic = base + "pic/";
        String html = base + "unification/html/";
        List<Map<String, Object>> home = new ArrayList<>();
        home.add(floor("HSQAPPF020", "", entry("video", "视频", pic + "video.png", ""),
                entry("s1", "话费充值", "", html + "search.html?k=recharge"),
                entry("s2", "流量办理", "", html + "search.html?k=flow"),
                entry("msg", "消息", pic + "msg.png", "")));
        home.add(floor("HSQAPPF001", "热门活动", entry("b1", "五折观影", pic + "b1.png", html + "activity.html?id=b1"),
                entry("b2", "流量红包", pic + "b2.png", html + "activity.html?id=b2")));
        home.add(floor("HSQAPPF006", "头条", entry("n0", "头条", pic + "news.png", ""),
                entry("n1", "陕西移动5G套餐升级", "", html + "news.html?id=n1"),
                entry("n2", "话费积分兑好礼", "", html + "news.html?id=n2")));
        home.add(floor("HSQAPPF004", "权益专区", entry("r1", "视频会员", pic + "r1.png", html + "rights.html?id=r1"),
                entry("r2", "音乐会员", pic + "r2.png", html + "rights.html?id=r2"),
                entry("r3", "阅读会员", pic + "r3.png", html + "rights.html?id=r3")));
        home.add(floor("HSQAPPF005", "休闲娱乐", entry("g1", "游戏", pic + "g1.png", html + "play.html?tab=0"),
                entry("g2", "音乐", pic + "g2.png", html + "play.html?tab=1"),
                entry("g3", "阅读", pic + "g3.png", html + "play.html?tab=2"),
                entry("g4", "VR", pic + "g4.png", html + "play.html?tab=3")));
        home.add(floor("HSQAPPF022", "惠享生活"));
        home.add(floor("HSQAPPF024", "", entry("more", "更多", pic + "more.png", html + "offers.html?from=home")));
        pages.put("HSQAPPT001", home);
        List<Map<String, Object>> simple = new ArrayList<>(home.subList(0, 3));
        simple.add(home.get(5));
        pages.put("HSQAPPT002", simple);

        offers.add(map("id", "o1", "type", "0", "name", "西安大唐不夜城", "title", "门票五折", "content", "持权益到店立减",
                "eparchyCode", "0029", "jumpUrl", html + "offer.html?id=o1", "width", 300, "height", 400));
        offers.add(map("id", "o2", "type", "1", "name", "回民街小吃", "title", "满50减10", "content", "凭码核销",
                "eparchyCode", "0029", "jumpUrl", html + "offer.html?id=o2", "distance", "1.2km", "width", 300, "height", 300));
        offers.add(map("id", "o3", "type", "2", "name", "5G视频彩铃", "title", "免费体验", "content", "开通即享",
                "eparchyCode", "0029", "jumpUrl", html + "offer.html?id=o3", "width", 300, "height", 200));
        offers.add(map("id", "o4", "type", "0", "name", "宝鸡青铜器博物院", "title", "免费讲解", "content", "预约入园",
                "eparchyCode", "0917", "jumpUrl", html + "offer.html?id=o4", "width", 300, "height", 400));
        offers.add(map("id", "o5", "type", "1", "name", "咸阳袁家村", "title", "农家乐8折", "content", "周末可用",
                "eparchyCode", "0910", "jumpUrl", html + "offer.html?id=o5", "width", 300, "height", 300));

        for (int i = 1; i <= 4; i++) {
            videos.add(map("GroupId", "g" + i, "videoId", "v" + i, "groupId", "g" + i, "title", "短视频" + i,
                    "videoUrl", base + "video/v" + i + ".mp4", "posterUrl", pic + "v" + i + ".png",
                    "userName", "作者" + i, "userId", "u" + i, "diggCount", 10 * i, "commentCount", i));
        }
        videoButtons.add(map("id", "vb1", "hotType", "4", "title", "电影", "picUrl", pic + "movie.png", "jumpUrl", html + "movie.html"));
        videoButtons.add(map("id", "vb2", "hotType", "4", "title", "电视剧", "picUrl", pic + "tv.png", "jumpUrl", html + "tv.html"));
        videoButtons.add(map("id", "vb3", "hotType", "4", "title", "综艺", "picUrl", pic + "show.png", "jumpUrl", html + "show.html"));
        videoButtons.add(map("id", "vb4", "hotType", "4", "title", "体育", "picUrl", pic + "sport.png", "jumpUrl", html + "sport.html"));
    }

    private static Map<String, Object> reply(String code, String desc, Object data) {
        return map("respCode", code, "respDesc", desc, "data", data);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Map<String, Object> body) {
        Object params = body.get("params");
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/hsqserver/".length());
        requests.add(path);
        String raw = read(exchange.getRequestBody());
        Map<String, Object> body = raw.isEmpty() ? new HashMap<>()
                : GSON.fromJson(raw, new TypeToken<Map<String, Object>>() { }.getType());
        if (body == null) {
            body = new HashMap<>();
        }
        String number = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        Map<String, Object> answer;
        switch (path) {
            case "client/indexPageInfo/getIndexData": {
                List<Map<String, Object>> floors = pages.get(text(params(body), "pageCode"));
                answer = floors == null ? reply("0004", "页面不存在", null)
                        : reply(OK, "成功", map("pageCode", text(params(body), "pageCode"), "floors", floors));
                break;
            }
            case "indexEquityCommunity/loadWaterfallData": {
                Map<String, Object> p = params(body);
                String city = "0000".equals(text(p, "eparchyCode")) || text(p, "eparchyCode") == null
                        ? text(p, "allopatryEparchyCode") : text(p, "eparchyCode");
                List<Map<String, Object>> found = new ArrayList<>();
                Set<String> mine = number == null ? Collections.emptySet() : collected.getOrDefault(number, Collections.emptySet());
                for (Map<String, Object> offer : offers) {
                    if (offer.get("eparchyCode").equals(city)) {
                        Map<String, Object> card = new LinkedHashMap<>(offer);
                        card.put("collect", mine.contains(offer.get("id")) ? "1" : "0");
                        found.add(card);
                    }
                }
                answer = reply(OK, "成功", found);
                break;
            }
            case "indexEquityCommunity/collections": {
                if (number == null) {
                    answer = reply("1100", "请先登录", null);
                    break;
                }
                Map<String, Object> p = params(body);
                Set<String> mine = collected.computeIfAbsent(number, n -> Collections.synchronizedSet(new HashSet<>()));
                if ("1".equals(text(p, "opera"))) {
                    mine.add(text(p, "id"));
                } else {
                    mine.remove(text(p, "id"));
                }
                answer = reply(OK, "成功", null);
                break;
            }
            case "client/hotActivities/getAppHotActivities":
                answer = reply(OK, "成功", videoButtons);
                break;
            case "video/queryDyPopDetail": // the short-video task's pop-up: none is running
                answer = reply(OK, "成功", map("popType", 0, "used", "0", "emergency", "0"));
                break;
            case "volc/getRecommendList":
                answer = reply(OK, "成功", videos);
                break;
            case "sso/sendSmsCode": {
                String phone = text(body, "serialNum");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    answer = reply("0003", "手机号码格式错误", null);
                    break;
                }
                sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                answer = reply(OK, "验证码已发送", null);
                break;
            }
            case "sso/doLogin": {
                String phone = text(body, "serialNum");
                String code = sentCodes.get(String.valueOf(phone));
                if (code == null || !code.equals(text(body, "passwd"))) {
                    answer = reply("0002", "验证码错误", null);
                    break;
                }
                sentCodes.remove(phone);
                answer = reply(OK, "登录成功", login(phone, "sms"));
                break;
            }
            case "sso/validToken": {
                String phone = tokens.get(String.valueOf(text(body, "token")));
                if (phone == null && hostTokens != null && text(body, "token") != null) {
                    phone = hostTokens.apply(text(body, "token")); // a token of the host's sign-in
                }
                answer = phone == null ? reply("0009", "登录已失效", null) : reply(OK, "成功", login(phone, text(body, "loginType")));
                break;
            }
            case "sso/getToken": {
                java.util.function.Function<String, String> platform = platforms.get(String.valueOf(text(body, "targetSourceid")));
                answer = number == null ? reply("1100", "请先登录", null)
                        : reply(OK, "成功", platform != null ? platform.apply(number) : text(body, "targetSourceid") + "-" + UUID.randomUUID());
                break;
            }
            case "client/messageunread/getUnReadMessage":
                answer = number == null ? reply("1100", "请先登录", null)
                        : reply(OK, "成功", map("mark", unread.getOrDefault(number, 0)));
                break;
            case "client/iosRelation/getIosRelationUpdate":
                answer = reply(OK, "成功", map("iaUpdate", "1"));
                break;
            case "client/startPageInfo/getStartPageData":
            case "client/bounced/getAppBouncedInfo":
                answer = reply(OK, "成功", new ArrayList<>());
                break;
            case "share/getShareInfo":
                answer = reply(OK, "成功", map("title", "惠生活", "introduction", "本地生活权益", "jumpUrl",
                        getUrl() + "unification/html/share.html", "img", ""));
                break;
            default:
                answer = reply("0001", "不支持的请求: " + path, null);
                break;
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /** A new login of this number: a token that later requests carry. */
    private Map<String, Object> login(String phone, String loginType) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return map("telNum", phone, "TOKEN", token, "type", "0", "loginType", loginType, "echcode", "0029",
                "eparchyCode", "0029", "eparchyName", "西安", "userId", "user-" + phone);
    }

    /** The module's web pages: a page that names itself and, when its token cookie is known, the user. */
    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/unification/html/".length());
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        String user = null;
        for (String part : cookie.split(";\\s*")) {
            if (part.startsWith("token=")) {
                user = tokens.get(part.substring("token=".length()));
            }
        }
        // the mine page's entries: their script posts each one's message to the app (OwnWeb's flutterJsChannel); the
        // speed test asks the app for its place (getLocation, answered to flutterCallJsMethod) and sends it with the number
        String entries = !name.equals("mine.html") ? "" : entry("观看历史", "{\"type\":\"showVideoHistoryPage\"}")
                + entry("宽带测速", "{\"type\":\"getLocation\"}") + (user == null ? "" : entry("退出登录", "{\"type\":\"logOut\"}"))
                + "<script>function flutterCallJsMethod(m) { if (m.type == 'getLocation') { var l = JSON.parse(m.data);"
                + " flutterJsChannel.postMessage(JSON.stringify({type: 'openOTSMCActivity', data: {phoneNum: '" + (user == null ? "" : user)
                + "', longitude: l.longitude, latitude: l.latitude, city: l.city, province: l.province}})); } }</script>";
        String body = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
                + (user == null ? "未登录" : "已登录 " + user) + "</p>" + entries + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", body);
    }

    private static String entry(String label, String message) {
        return "<p><a href=\"#\" data-message=\"" + message.replace("\"", "&quot;")
                + "\" onclick=\"flutterJsChannel.postMessage(this.dataset.message)\">" + label + "</a></p>";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
