package com.cylalix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wicity client servers of a test, on this machine: every request (the RPC's placeholder hosts
 * and the JSON interface alike) reaches it through the proxy setting, and is answered by its
 * message name (the msgname header, or the JSON root's msgname) with the reply the test gives;
 * others get 404. The last body of each message is kept.
 */
public class WicityServer implements AutoCloseable {

    private static final Pattern MSGNAME = Pattern.compile("\"msgname\"\\s*:\\s*\"([^\"]+)\"");

    private final HttpServer server;
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public WicityServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            String body = buf.toString("UTF-8");
            String name = exchange.getRequestHeaders().getFirst("msgname");
            Matcher m = MSGNAME.matcher(body);
            if (name == null && m.find()) {
                name = m.group(1);
            }
            String reply = name == null ? null : replies.get(name);
            if (name != null) {
                requests.put(name, body);
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", reply.startsWith("{") ? "application/json" : "text/xml");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
