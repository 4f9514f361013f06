/*
 * Stand-in for the discovery page's content server (CloudSdkBaseUrlConfig.BASE_URL_CCOP), part of the
 * cloud drive's servers on this machine (CloudServer registers it): it holds content columns, for every
 * province or one, with their contents, and counts the words searched for. It answers the columns that
 * the discovery page shows as tabs, the words searched for most, and the pages that a tab, the user's
 * page and a search open (/ccopapi/auth/redirect), each to a signed-in user only.
 */
package cloudserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CloudDiscovery {
    /** How many hot words the search page gets. */
    private static final int HOT_WORDS = 10;

    /** A content column: its id, title, province code ("" for every province) and contents. */
    private static final class Column {
        final int id;
        final String title;
        final String province;
        final List<String> contents;

        Column(int id, String title, String province, String... contents) {
            this.id = id;
            this.title = title;
            this.province = province;
            this.contents = Arrays.asList(contents);
        }
    }

    private final List<Column> columns = Arrays.asList(
            new Column(1, "推荐", "", "今日热点新闻", "家庭理财入门", "春日读书计划"),
            new Column(2, "英语", "", "每日英语听力", "旅行英语口语", "英语读书会"),
            new Column(3, "休闲生活", "", "最美公路自驾", "节日家宴做法", "四季养生茶饮"),
            new Column(4, "全民健身", "", "居家健身十分钟", "健康跑步指南", "瑜伽入门"),
            new Column(5, "启蒙教育", "", "儿童节日手工", "绘本读书时间", "数字启蒙游戏"),
            new Column(6, "全球通大讲堂", "1", "名家讲理财", "健康大讲堂", "旅行中的历史"));
    /** Word to the times it was searched for; the first counts come with the server. */
    private final Map<String, Integer> searches = new ConcurrentHashMap<>();
    /** The drive's tokens, to their accounts. */
    private final Map<String, String> tokens;
    private final Gson json = new Gson();

    CloudDiscovery(HttpServer server, Map<String, String> tokens) {
        this.tokens = tokens;
        String[] seeded = {"热点新闻", "理财", "读书", "最美公路", "节日", "健康", "健身", "旅行", "养生"};
        for (int i = 0; i < seeded.length; i++) {
            searches.put(seeded[i], seeded.length - i);
        }
        server.createContext("/ccopapi/column/listPrimary", this::listPrimary);
        server.createContext("/ccopapi/content/listHotSearchKeyWord", this::hotWords);
        server.createContext("/ccopapi/auth/redirect", this::page);
    }

    /** The account of a base64 "mobile:account:token" whose token holds, or null. */
    private String account(String encoded) {
        try {
            String[] parts = new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8).split(":", 3);
            return parts.length == 3 && parts[1].equals(tokens.get(parts[2])) ? parts[1] : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String account(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth == null ? null : account(auth.replaceFirst("^Basic ", ""));
    }

    /** The columns of the user's province and of every province, by id; each links to its page. */
    private void listPrimary(HttpExchange exchange) throws IOException {
        if (account(exchange) == null) {
            reply(exchange, json.toJson(result(401, "token expired", null)));
            return;
        }
        String province = query(exchange).getOrDefault("provCode", "");
        String page = "http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/ccopapi/auth/redirect?redirectToken=#redirectToken#&fromType=#fromType#&state=#state#";
        List<Map<String, Object>> data = new ArrayList<>();
        for (Column column : columns) {
            if (column.province.isEmpty() || column.province.equals(province)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", column.id);
                item.put("title", column.title);
                item.put("linkUrl", page);
                data.add(item);
            }
        }
        reply(exchange, json.toJson(result(200, "success", data)));
    }

    /** The words searched for most, most first. */
    private void hotWords(HttpExchange exchange) throws IOException {
        if (account(exchange) == null) {
            reply(exchange, json.toJson(result(401, "token expired", null)));
            return;
        }
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(searches.entrySet());
        counted.sort(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()));
        List<Map<String, String>> data = new ArrayList<>();
        for (Map.Entry<String, Integer> word : counted.subList(0, Math.min(HOT_WORDS, counted.size()))) {
            data.add(java.util.Collections.singletonMap("hotKeyWork", word.getKey()));
        }
        reply(exchange, json.toJson(result(200, "success", data)));
    }

    /**
     * The page that a link opens: fromType 1 a column's contents (state its id), 2 the user's page,
     * 3 the contents whose titles hold the searched word (state), which is counted.
     */
    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String account = account(query.getOrDefault("redirectToken", ""));
        String state = query.getOrDefault("state", "");
        StringBuilder body = new StringBuilder();
        if (account == null) {
            body.append("<h3>请重新登录</h3>");
        } else if ("1".equals(query.get("fromType"))) {
            for (Column column : columns) {
                if (String.valueOf(column.id).equals(state)) {
                    body.append("<h3>").append(column.title).append("</h3>");
                    list(body, column.contents);
                }
            }
        } else if ("2".equals(query.get("fromType"))) {
            body.append("<h3>").append(account).append("</h3>");
        } else if ("3".equals(query.get("fromType")) && !state.trim().isEmpty()) {
            String word = state.trim();
            searches.merge(word, 1, Integer::sum);
            List<String> found = new ArrayList<>();
            for (Column column : columns) {
                for (String content : column.contents) {
                    if (content.contains(word)) {
                        found.add(content);
                    }
                }
            }
            body.append("<h3>").append(word).append("：").append(found.size()).append("</h3>");
            list(body, found);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        reply(exchange, "<html><body>" + body + "</body></html>");
    }

    private static void list(StringBuilder body, List<String> contents) {
        body.append("<ul>");
        for (String content : contents) {
            body.append("<li>").append(content).append("</li>");
        }
        body.append("</ul>");
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                // a "+" is the base64 token's own, not a space
                values.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
