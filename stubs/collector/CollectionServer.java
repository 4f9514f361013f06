/*
 * Stand-in for the event log's collection server, which can't be had: a small HTTP server on this
 * machine. POST /collect takes one log file as the app's sender (session.SessionHelper) posts it: a
 * device header line, then one JSON record a line (CRLF between). It keeps each file as a batch (the
 * header and its records) and GET /collect lists the batches that it holds. The setting
 * "analytics.collect.url" points the app at it.
 */
package collector;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CollectionServer {
    /** One uploaded log file. */
    public static class Batch {
        public JsonObject header;
        public final List<JsonObject> events = new ArrayList<>();
    }

    private final HttpServer server;
    private final List<Batch> batches = new ArrayList<>();

    public CollectionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/collect", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + "/collect";
    }

    public synchronized List<Batch> getBatches() {
        return new ArrayList<>(batches);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            Batch batch = new Batch();
            try {
                for (String line : read(exchange.getRequestBody()).split("\r\n")) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject record = JsonParser.parseString(line).getAsJsonObject();
                    if (record.has("event")) {
                        batch.events.add(record);
                    } else if (batch.header == null && batch.events.isEmpty()) {
                        batch.header = record;
                    } else {
                        throw new IllegalArgumentException("not a record: " + line);
                    }
                }
            } catch (RuntimeException e) {
                batch = null;
            }
            if (batch == null || batch.events.isEmpty()) {
                code = 400;
                answer = "{\"code\":1,\"message\":\"no records\"}";
            } else {
                synchronized (this) {
                    batches.add(batch);
                }
                answer = "{\"code\":0,\"count\":" + batch.events.size() + "}";
            }
        } else {
            answer = new Gson().toJson(getBatches());
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
