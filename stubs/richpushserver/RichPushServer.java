/*
 * Stand-in for the RichPush server (PushApi.baseUrl), which cannot be had: an HTTP server on this
 * machine that takes the SDK's requests, each one JSON wrapped as {"encryptData": ...} with the app's
 * secret (AES/ECB), and answers in the same shape. It gives each device a ddpush token with the
 * address of its ddpush server (ddpush/token, ddpush/serverInfo), keeps the channel tokens, accounts
 * and receipts that devices upload, and pushes the messages it is given through the ddpush server,
 * keeping each one for the device's detail request (msg/detail).
 */
package richpushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ddpush.DdpushServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RichPushServer implements AutoCloseable {
    private final HttpServer server;
    private final SecretKeySpec key;
    private final DdpushServer ddpush;
    /** The ddpush token given to each device, by its imei. */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** The tokens uploaded, by imei and channel ("imei/channel"), and the accounts, by imei. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<String> receipts = Collections.synchronizedList(new ArrayList<String>());
    /** The messages pushed, by the text head that the ddpush packet carried (the device's msg_id). */
    private final Map<String, JSONObject> messages = new ConcurrentHashMap<>();

    /** A server on port that decrypts with the app's secret and hands out ddpush's address. */
    public RichPushServer(int port, String appSecret, DdpushServer ddpush) throws IOException {
        this.key = new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "AES");
        this.ddpush = ddpush;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/richpush/", this::serve);
        server.start();
    }

    /** The SDK's base address (PushApi.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/richpush/";
    }

    /** The tokens uploaded so far, by "imei/channel". */
    public Map<String, String> tokens() {
        return new TreeMap<>(tokens);
    }

    /** The receipts so far, each "path msg_id channel". */
    public List<String> receipts() {
        synchronized (receipts) {
            return new ArrayList<>(receipts);
        }
    }

    /**
     * Pushes a message for the app packageName to the device that holds the ddpush token, addressed to
     * phone; false when the ddpush server has not heard from that device.
     */
    public boolean push(String deviceToken, String phone, String packageName, String title, String content) throws Exception {
        JSONObject message = new JSONObject().put("msg_id", UUID.randomUUID().toString()).put("title", title)
                .put("desc", content).put("ext1", "{}").put("phone", phone).put("package_name", packageName);
        String head = new JSONObject().put("msg_id", message.get("msg_id")).put("title", title).put("ext1", "{}").toString();
        messages.put(head, message);
        byte[] uuid = MessageDigest.getInstance("MD5").digest(deviceToken.getBytes(StandardCharsets.UTF_8));
        return ddpush.push(uuid, 0x20, head + "@@" + phone);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/richpush/".length());
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject params = new JSONObject(new String(cipher(Cipher.DECRYPT_MODE)
                    .doFinal(Base64.getDecoder().decode(body.getString("encryptData"))), StandardCharsets.UTF_8));
            String imei = params.optString("imei");
            String deviceToken = deviceTokens.get(imei);
            if (path.equals("ddpush/token")) {
                deviceToken = UUID.randomUUID().toString().replace("-", "");
                deviceTokens.put(imei, deviceToken);
            }
            if (path.startsWith("ddpush/") && deviceToken != null) {
                reply.put("code", 0).put("data", new JSONObject().put("addr", ddpush.host()).put("deviceToken", deviceToken));
            } else if (path.equals("token/upload")) {
                tokens.put(imei + "/" + params.getString("cur_channel"), params.getString("token"));
                reply.put("code", 0);
            } else if (path.equals("account/upload")) {
                accounts.put(imei, params.getString("account"));
                reply.put("code", 0);
            } else if (path.startsWith("receipt/")) {
                receipts.add(path + " " + params.getString("msg_id") + " " + params.getString("cur_channel"));
                reply.put("code", 0);
            } else if (path.equals("msg/detail") && messages.containsKey(params.getString("msg_id"))) {
                reply.put("code", 0).put("data", messages.get(params.getString("msg_id")));
            } else {
                reply.put("code", 404).put("msg", "unknown request or device");
            }
        } catch (Exception e) {
            send(exchange, 400, e.toString());
            return;
        }
        try {
            String answer = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE)
                    .doFinal(reply.toString().getBytes(StandardCharsets.UTF_8)));
            send(exchange, 200, new JSONObject().put("encryptData", answer).toString());
        } catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
