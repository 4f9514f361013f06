/*
 * Stand-in for the CMCC-WLAN hotspot's captive portal, which can't be had here: an HTTP gateway on
 * this machine (set the system property g3wlan.gateway to its "host:port" so that G3WLANHttp sends
 * every request through it). Every page asked for while the client is not logged in is the
 * portal's login page (form "loginform", marked cmcccs|login_req, with a session cookie); the form
 * posts back to the portal, which answers a password request (actiontype APPLYPWD) by issuing a
 * password for the account, and a login (LOGIN) by checking it. Accounts are China Mobile numbers.
 * A login's reply names the logout: a form "loginform" whose action and fields the client posts
 * (actiontype LOGOUT) to take the session offline again.
 * Runs on the JVM beside the tests, not in the app.
 */
package com.zentezo.g3wlan.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalStandIn {

    public static final String PORTAL_URL = "http://portal.cmcc-wlan.local/wlan/index.php";

    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    /** Logged-in sessions: the session cookie to its account. */
    private final Map<String, String> online = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public PortalStandIn() throws IOException {
        this(0);
    }

    /** A gateway on this port of this machine (0: any free port). */
    public PortalStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the gateway; the "host:port" to set as g3wlan.gateway. */
    public String start() {
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The operator's SMS service (a China Mobile number asks 10086 for its CMCC-WLAN password): a new
     * password for the number, printed as the SMS that carries it, or null for another account.
     */
    public String sendPassword(String account) {
        if (applyPassword(account) != 0) {
            return null;
        }
        System.out.println("[CMCC-WLAN] SMS to " + account + ": your CMCC-WLAN password is " + passwords.get(account));
        return passwords.get(account);
    }

    /** Whether a session of the account is online. */
    public boolean isOnline(String account) {
        return online.containsValue(account);
    }

    /** The password issued to the account, or null. */
    public String issuedPassword(String account) {
        return passwords.get(account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        if ("POST".equals(exchange.getRequestMethod()) && target.startsWith(PORTAL_URL)) {
            Map<String, String> form = parse(read(exchange.getRequestBody()));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !cookie.startsWith("PORTALSESSION=")) {
                reply(exchange, "cmcccs|applypwd_res|5|", null);
            } else if ("APPLYPWD".equals(form.get("actiontype"))) {
                reply(exchange, "cmcccs|applypwd_res|" + applyPassword(form.get("USER")) + "|", null);
            } else if ("LOGIN".equals(form.get("actiontype"))) {
                String issued = passwords.get(form.get("USER"));
                boolean ok = issued != null && issued.equals(form.get("PWD"));
                if (!ok) {
                    reply(exchange, "cmcccs|login_res|1|", null);
                    return;
                }
                online.put(cookie, form.get("USER"));
                reply(exchange, "<html><body>cmcccs|login_res|0|"
                        + "<form name=\"loginform\" action=\"" + PORTAL_URL + "\" method=\"post\">"
                        + "<input type=\"hidden\" name=\"wlanacname\" value=\"" + form.get("wlanacname") + "\"/>"
                        + "<input type=\"hidden\" name=\"wlanuserip\" value=\"" + form.get("wlanuserip") + "\"/>"
                        + "<input type=\"hidden\" name=\"actiontype\" value=\"LOGOUT\"/>"
                        + "</form></body></html>", null);
            } else if ("LOGOUT".equals(form.get("actiontype"))) {
                // 0: the session is offline now; 18: no session of this client is online
                reply(exchange, "cmcccs|offline_res|" + (online.remove(cookie) != null ? 0 : 18) + "|", null);
            } else {
                reply(exchange, "cmcccs|login_res|1|", null);
            }
            return;
        }
        String page = "<html><body><!-- portal -->cmcccs|login_req"
                + "<form name=\"loginform\" action=\"" + PORTAL_URL + "\" method=\"post\">"
                + "<input type=\"hidden\" name=\"wlanacname\" value=\"0005.0020.200.00\"/>"
                + "<input type=\"hidden\" name=\"wlanuserip\" value=\"10.1.2.3\"/>"
                + "<input type=\"text\" name=\"USER\" value=\"\"/>"
                + "<input type=\"password\" name=\"PWD\" value=\"\"/>"
                + "<input type=\"hidden\" name=\"actiontype\" value=\"LOGIN\"/>"
                + "</form></body></html>";
        reply(exchange, page, "PORTALSESSION=" + Integer.toHexString(random.nextInt()));
    }

    /** 0 with a new password for a China Mobile number, 2 for any other account. */
    private int applyPassword(String account) {
        if (account == null || !account.matches("1(3[4-9]|47|5[0-27-9]|78|8[2-478])\\d{8}")) {
            return 2;
        }
        passwords.put(account, String.format("%06d", random.nextInt(1000000)));
        return 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0;) {
            buf.write(n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, String text, String cookie) throws IOException {
        byte[] out = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        if (cookie != null) {
            exchange.getResponseHeaders().set("Set-Cookie", cookie + "; Path=/");
        }
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }
}
