/*
 * Stand-in for the ring module's template server (its card pages under "/api/v1.0/template/"),
 * which can't be had: an HTTP server on this machine that holds the video ring catalogue (each
 * ring's id, title, picture and package) and the page templates made from it (a ring card's tap is
 * logged by the event id and parameters of its pressedLogId), and answers
 * GET /api/v1.0/template/{name}/{version} with the page in the server's frame (code, info, data).
 * Point the module at it with the setting "ring.server.url" (NetLoader), http://127.0.0.1:8141/ by
 * default.
 */
package ringserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RingServer {
    public static final int DEFAULT_PORT = 8141;
    private static final String PREFIX = "/api/v1.0/template/";

    private final HttpServer server;
    /** The video rings: id, title, picture, package (1 monthly, 2 subscription). */
    private final List<Map<String, Object>> rings = new ArrayList<>();
    /** The pages by "name/version": their groups' templates, in order. */
    private final Map<String, List<String>> templates = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server on 127.0.0.1 and the given port (0 for any free one), with its catalogue. */
    public RingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String pic = getUrl() + "pic/";
        String[][] catalogue = {
                {"600001", "夏日海风", "1"}, {"600002", "城市夜景", "2"}, {"600003", "星空下的约定", ""},
                {"600004", "晨跑的你", "1"}, {"600005", "萌宠日常", ""}};
        for (String[] ring : catalogue) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("contentId", ring[0]);
            item.put("title", ring[1]);
            item.put("libraryType", ring[2]);
            item.put("imageUrl", pic + ring[0] + ".png");
            item.put("actionUrl", "mgmusic://ring/video?columnId=crbt&contentId=" + ring[0]);
            rings.add(item);
        }
        templates.put("crbt-video/release", java.util.Arrays.asList(
                "banner_group_3", "group_title_1", "vrbt_tips", "video_title", "banner_group_2", "group1", "blank", "text2"));
        server.createContext(PREFIX, this::template);
        server.start();
    }

    /** The address that the setting ring.server.url takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths of the requests received so far, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void template(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        requests.add(exchange.getRequestURI().getPath());
        List<String> groups = templates.get(name);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (groups == null) {
            reply.put("code", "100001");
            reply.put("info", "模板不存在");
        } else {
            Map<String, Object> page = new LinkedHashMap<>();
            List<Object> items = new ArrayList<>();
            synchronized (rings) {
                for (String template : groups) {
                    items.add(group(template));
                }
            }
            page.put("contentItemList", items);
            reply.put("code", "000000");
            reply.put("info", "成功");
            reply.put("data", page);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> group(String template) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("template", template);
        Map<String, Object> style = new LinkedHashMap<>();
        switch (template) {
            case "banner_group_3":
                group.put("itemList", new ArrayList<>(rings.subList(0, Math.min(3, rings.size()))));
                style.put("height", 150);
                break;
            case "group_title_1":
                group.put("title", "热门视频彩铃");
                group.put("subTitle", "每日更新");
                break;
            case "vrbt_tips":
                group.put("imageUrl", getUrl() + "pic/tips.png");
                group.put("actionUrl", "mgmusic://ring/open");
                group.put("title", "开通视频彩铃");
                break;
            case "video_title":
                group.put("title", "新歌速递");
                group.put("actionUrl", "mgmusic://ring/list?columnId=new");
                break;
            case "banner_group_2":
                List<Object> strip = new ArrayList<>();
                for (Map<String, Object> ring : rings) {
                    Map<String, Object> card = new LinkedHashMap<>(ring);
                    card.put("template", "grid2");
                    strip.add(card);
                }
                group.put("itemList", strip);
                style.put("titleColor", "#FF1E1E1E");
                style.put("titleSize", 14);
                break;
            case "group1":
                // the catalogue two to a row; each card's tap is logged with its place and ring (pressedLogId)
                List<Object> grid = new ArrayList<>();
                for (Map<String, Object> ring : rings) {
                    Map<String, Object> card = new LinkedHashMap<>(ring);
                    card.put("template", "grid1");
                    Map<String, Object> param = new LinkedHashMap<>();
                    param.put("index", "var:index");
                    param.put("contentId", ring.get("contentId"));
                    Map<String, Object> pressed = new LinkedHashMap<>();
                    pressed.put("eventId", "clickEvent");
                    pressed.put("param", param);
                    card.put("pressedLogId", pressed);
                    grid.add(card);
                }
                group.put("itemList", grid);
                group.put("rowCountList", java.util.Collections.singletonList(2));
                break;
            case "text2":
                group.put("title", "共" + rings.size() + "首视频彩铃");
                group.put("subTitle", "设置后来电即可看到");
                style.put("titleColor", "#FF1E1E1E");
                style.put("subTitleColor", "#FF999999");
                style.put("titleSize", 14);
                style.put("subTitleSize", 12);
                break;
            default:
                break;
        }
        group.put("style", style);
        return group;
    }
}
