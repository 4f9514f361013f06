/*
 * Stand-in for the analytics collection server that the video SDK's analytics (MGAnalitics) uploads
 * to, which cannot be had: a server on this machine (127.0.0.1) that gives out upload tokens
 * (aquireToken), and takes the uploads of quality data (dataCollectionService), custom events
 * (dataEventService) and malformed data (dataIncorrentService). A body must come with its sign (the
 * MD5 of the body, query "sign"), an upload with a token that it gave out. Point the SDK at it with
 * the setting "mganalytics.server.url" (or app.session.UrlConfig) set to its address.
 */
package com.valrerex.analitics.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsServerStandIn {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** last path segment -> bodies taken */
    private final Map<String, List<String>> uploads = new ConcurrentHashMap<String, List<String>>();

    /** Starts the server on 127.0.0.1 and the given port (0 for any free one). */
    public AnalyticsServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), UTF_8);
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getQuery();
        String answer;
        if (query == null || !query.equals("sign=" + md5(body))) {
            answer = "{\"resultCode\":\"FAIL\",\"errorCode\":\"SIGN_ERROR\"}";
        } else if (service.equals("aquireToken")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer = "{\"resultCode\":\"SUCCESS\",\"token\":\"" + token + "\"}";
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("token")))) {
            answer = "{\"resultCode\":\"FAIL\",\"errorCode\":\"TOKEN_EXPIRED\"}";
        } else {
            uploads.computeIfAbsent(service, k -> Collections.synchronizedList(new ArrayList<String>())).add(body);
            answer = "{\"resultCode\":\"SUCCESS\"}";
        }
        byte[] out = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Its address, as "http://127.0.0.1:port". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies taken so far by a service (the last part of its path). */
    public List<String> getUploads(String service) {
        List<String> bodies = uploads.get(service);
        return bodies == null ? new ArrayList<String>() : new ArrayList<String>(bodies);
    }

    public void stop() {
        server.stop(0);
    }
}
