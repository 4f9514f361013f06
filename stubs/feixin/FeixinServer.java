/*
 * Stand-in for the Feixin share platform (its OAuth pages and share API), which cannot be had: an
 * HTTP server on this machine that the share SDK (com.prinofen.shareplatform, ShareConfig.host)
 * points at. It grants authorisation codes on its OAuth page, trades each code once for an access
 * token, and keeps the feeds that are shared with a token it gave.
 */
package feixin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FeixinServer implements AutoCloseable {
    private final HttpServer server;
    /** Codes granted and not yet traded, by code: the client id they were granted to. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> feeds = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public FeixinServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address of path on this server, such as url("/") for ShareConfig.host. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The feeds shared so far: each one's kind (text, image, video) and its form fields. */
    public List<Map<String, String>> feeds() {
        synchronized (feeds) {
            return new ArrayList<>(feeds);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (path.equals("/oauth2/authorize") && params.containsKey("redirect_uri")) {
            // the authorisation page: its link hands a new code to the app's redirect address
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, String.valueOf(params.get("client_id")));
            send(exchange, 200, "text/html", "<html><body><p>" + params.get("client_id") + " 请求使用你的飞信账号分享</p>"
                    + "<a href=\"" + params.get("redirect_uri") + "/?code=" + code + "\">授权</a></body></html>");
        } else if (path.equals("/oauth2/access_token") && params.containsKey("code")
                && codes.remove(params.get("code")) != null) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            send(exchange, 200, "application/json", "{\"access_token\":\"" + token + "\",\"expires_in\":86400}");
        } else if (path.startsWith("/api/feed/") && tokens.contains(params.get("access_token"))) {
            params.put("kind", path.substring("/api/feed/".length()));
            feeds.add(params);
            send(exchange, 200, "application/json", "{\"Created\":true}");
        } else if (path.startsWith("/api/") || path.startsWith("/oauth2/")) {
            send(exchange, 401, "application/json", "{\"error\":\"invalid request or token\"}");
        } else {
            send(exchange, 404, "text/plain", "");
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
