/*
 * Stand-in for the wicity client servers, which can't be had: small HTTP servers on this machine
 * that answer the shell's requests from the data file that they are given (wicity.json beside this
 * file), as the app's parsers read them.
 * - The client server (the setting wicity_api_url, and the placeholder hosts of wicity_rpc_hosts):
 *   the XML requests posted to .../service/rpc, named by their msgname header (market config,
 *   message counts kept per user, update check, login with its tickets and the user's fields
 *   encrypted with the login cipher's key, heartbeat, weather of the city asked); the JSON requests
 *   posted to .../service/json, named by their root's msgname (mail count, business messages, ads,
 *   side, middle and hot positions of the city asked, news, parameter lists, the user's IM sign-in
 *   code, which it asks the IM servers for at im.navi.domain); the home's columns
 *   (.../newcolumn/findColumn) of the city asked; and the pages that all these link to (/wap/NAME).
 * - The weather server (the setting nqweather_server_url): the weather of the region asked.
 * - The FPP location server (fpp.server.url): the position of the cell that a request names, in
 *   the SDK stand-in's encrypted exchange.
 * - The wicity screens' requests (ScreenRequests, beside this file): account, messages, members,
 *   hot goods, feedback; and those about the resources it holds and the files it keeps (ResourceRequests):
 *   search, light apps and their packages, avatars.
 * Addresses in the data that start with "/" are given out on the server that answers.
 */
package wicityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WicityServer {

    private final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final SecureRandom random = new SecureRandom();
    /** The tickets and sessions that logins issued, to the account they belong to. */
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final ScreenRequests screens;
    private final ResourceRequests resources;

    /** Starts the client server on apiPort, the weather server on weatherPort and the FPP server on fppPort. */
    public WicityServer(File dataFile, int weatherPort, int apiPort, int fppPort) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        screens = new ScreenRequests(this, data);
        resources = new ResourceRequests(this, data, new File(dataFile.getParentFile(), "widgets"));
        start(apiPort, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                client(exchange);
            }
        });
        start(weatherPort, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "application/json", weather(json(read(exchange))));
            }
        });
        start(fppPort, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                fpp(exchange);
            }
        });
    }

    private void start(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
        servers.add(server);
    }

    /** A new release of the client for that system, which checkupdatereq offers from then on ("2": the update is required). */
    public void publish(String ostype, int version, String updateflag, String title) {
        JsonObject release = data.getAsJsonObject("releases").getAsJsonObject(ostype);
        release.addProperty("version", version);
        release.addProperty("updateflag", updateflag);
        release.addProperty("title", title);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    // ---- the client server ----

    private void client(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/wap/")) {
                reply(exchange, "text/html", page(path.substring(5)));
            } else if (resources.file(path) != null) {
                reply(exchange, path.endsWith(".wgt") ? "application/zip" : "image/jpeg", resources.file(path));
            } else if (path.endsWith("/service/rpc") && "setuserlogoreq".equals(exchange.getRequestHeaders().getFirst("msgname"))) {
                reply(exchange, "text/xml", resources.userLogo(exchange.getRequestHeaders().getFirst("Content-Type"), bytes(exchange), base));
            } else if (path.endsWith("/findWidgetById")) {
                reply(exchange, "application/json", absolute(resources.widget(json(read(exchange))), base).toString());
            } else if (path.endsWith("/service/rpc")) {
                String msgname = exchange.getRequestHeaders().getFirst("msgname");
                reply(exchange, "text/xml", rpc(msgname == null ? "" : msgname, read(exchange), base));
            } else if (path.endsWith("/service/json")) {
                JsonObject root = json(read(exchange)).getAsJsonObject("root");
                reply(exchange, "application/json", absolute(jsonRequest(root), base).toString());
            } else if (path.endsWith("/findColumn")) {
                reply(exchange, "application/json", absolute(columns(json(read(exchange))), base).toString());
            } else {
                status(exchange, 404);
            }
        } catch (RuntimeException e) {
            status(exchange, 400);
        }
    }

    private String rpc(String msgname, String request, String base) {
        if ("getmarketconfigreq".equals(msgname)) {
            JsonObject config = data.getAsJsonObject("marketConfig");
            StringBuilder body = new StringBuilder("<loadingconfig>");
            for (String field : new String[] {"loadingid", "title", "picurl", "defaultpic", "linkurl"}) {
                body.append(element(field, url(text(config, field), base)));
            }
            body.append("</loadingconfig>");
            for (Map.Entry<String, JsonElement> area : config.getAsJsonObject("areas").entrySet()) {
                body.append("<areaconfig>").append(element("area", area.getKey()))
                        .append(element("value", area.getValue().getAsString())).append("</areaconfig>");
            }
            return xml(msgname, "000000", body.toString());
        } else if ("querymsgcountreq".equals(msgname)) {
            return messageCount(request);
        } else if ("checkupdatereq".equals(msgname)) {
            JsonObject release = data.getAsJsonObject("releases").getAsJsonObject(field(request, "ostype"));
            if (release == null) {
                return xml(msgname, "104000", "");
            }
            boolean newer = release.get("version").getAsInt() > Integer.parseInt(field(request, "curversion"));
            return xml(msgname, "000000", element("newversion", text(release, "version"))
                    + element("updateflag", newer ? text(release, "updateflag") : "0")
                    + element("title", text(release, "title")) + element("desc", text(release, "desc"))
                    + element("downurl", url(text(release, "downurl"), base)));
        } else if ("userloginreq".equals(msgname)) {
            return login(request);
        } else if ("pulsereq".equals(msgname)) {
            JsonObject user = user("account", sessions.get(field(request, "usessionid")));
            boolean alive = user != null && text(user, "uid").equals(field(request, "uid"));
            return xml(msgname, alive ? "000000" : "301100", "");
        } else if ("getweathernewreq".equals(msgname)) {
            JsonArray days = data.getAsJsonObject("weather").getAsJsonArray(cityOf(field(request, "areacode")));
            if (days == null) {
                return xml(msgname, "104000", "");
            }
            int asked = field(request, "days").matches("[1-9][0-9]*") ? Integer.parseInt(field(request, "days")) : days.size();
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < Math.min(asked, days.size()); i++) {
                body.append("<weatherinfo>");
                for (Map.Entry<String, JsonElement> f : days.get(i).getAsJsonObject().entrySet()) {
                    body.append(element(f.getKey(), f.getValue().getAsString()));
                }
                body.append("</weatherinfo>");
            }
            return xml(msgname, "000000", body.toString());
        }
        String answer = screens.rpc(msgname, request, base);
        answer = answer != null ? answer : resources.rpc(msgname);
        return answer != null ? answer : xml(msgname, "104000", "");
    }

    /** The user's messages (by passport id) or, for a visitor, the city's: their count and the unread ones. */
    private String messageCount(String request) {
        List<JsonObject> mine = messagesOf(field(request, "passportid"), "1".equals(field(request, "msgtype")),
                field(request, "citycode"));
        int unread = 0;
        for (JsonObject m : mine) {
            unread += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return xml("querymsgcountreq", "000000", element("msgcount", "" + mine.size()) + element("unreadcount", "" + unread));
    }

    /** The messages of a user (by passport id) and of the user's city, or a visitor's: the city's. */
    List<JsonObject> messagesOf(String passportid, boolean visitor, String citycode) {
        visitor = visitor || user("passportid", passportid) == null;
        String city = cityOf(citycode);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!visitor && passportid.equals(text(m, "to")) || "*".equals(text(m, "to")) && city.equals(text(m, "citycode"))) {
                mine.add(m);
            }
        }
        return mine;
    }

    /**
     * Signs in by password (type 0: its SHA-256 before "#", or the password encrypted), or by a
     * ticket of an earlier login or the number's SMS code (type 1); the reply's tickets are new, and
     * the user's fields are encrypted with the cipher key.
     */
    private String login(String request) {
        JsonObject user;
        try {
            String account = cipher(Cipher.DECRYPT_MODE, field(request, "account"));
            user = user("account", account);
            if (user == null) {
                user = user("mail", account);
            }
        } catch (RuntimeException e) {
            user = null;
        }
        if (user == null) {
            return xml("userloginreq", "301001", element("resultdesc", "用户不存在"));
        }
        String passwd = field(request, "passwd");
        String ticket = field(request, "tgcticket");
        boolean ok;
        if ("0".equals(field(request, "passwdtype"))) {
            ok = passwd.contains("#") ? passwd.split("#")[0].equals(sha256(text(user, "password")))
                    : text(user, "password").equals(decrypted(passwd));
        } else if (ticket.length() > 0) {
            ok = text(user, "account").equals(tickets.get(ticket));
        } else {
            ok = screens.useCode(text(user, "account"), decrypted(passwd)) == null;
        }
        if (!ok) {
            return xml("userloginreq", "301003", element("resultdesc", "密码错误"));
        }
        String tgc = token();
        String session = token();
        tickets.put(tgc, text(user, "account"));
        sessions.put(session, text(user, "account"));
        return xml("userloginreq", "000000", element("tgc_ticket", tgc) + element("usessionid", session)
                + element("uid", text(user, "uid"))
                + element("passid", cipher(Cipher.ENCRYPT_MODE, text(user, "passportid")))
                + element("phone", cipher(Cipher.ENCRYPT_MODE, text(user, "account")))
                + element("emailaddress", cipher(Cipher.ENCRYPT_MODE, text(user, "mail")))
                + element("areacode", text(user, "areacode"))
                + "<userinfo>" + element("userid", cipher(Cipher.ENCRYPT_MODE, text(user, "uid")))
                + element("passportid", cipher(Cipher.ENCRYPT_MODE, text(user, "passportid")))
                + element("mobnum", cipher(Cipher.ENCRYPT_MODE, text(user, "account")))
                + element("mail", cipher(Cipher.ENCRYPT_MODE, text(user, "mail")))
                + element("username", cipher(Cipher.ENCRYPT_MODE, text(user, "username")))
                + element("sex", cipher(Cipher.ENCRYPT_MODE, text(user, "sex")))
                + element("birthday", text(user, "birthday")) + element("userclass", text(user, "userclass"))
                + element("userstatus", text(user, "userstatus")) + "</userinfo>");
    }

    private JsonObject jsonRequest(JsonObject root) {
        String msgname = text(root, "msgname");
        JsonObject body = root.get("body") != null && root.get("body").isJsonObject()
                ? root.getAsJsonObject("body") : new JsonObject();
        JsonObject reply = new JsonObject();
        JsonObject replyRoot = new JsonObject();
        JsonObject replyBody = new JsonObject();
        replyRoot.addProperty("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Calendar.getInstance().getTime()));
        replyRoot.addProperty("result", "001000");
        replyRoot.add("body", replyBody);
        reply.add("root", replyRoot);
        if ("querymailnumreq".equals(msgname)) {
            JsonObject user = user("account", text(body, "mobile"));
            JsonObject mail = new JsonObject();
            mail.addProperty("resultCode", user == null ? "104000" : "001000");
            mail.addProperty("count", user == null ? "0" : text(user, "unreadmail"));
            return mail;
        } else if ("businessmsglistreq".equals(msgname)) {
            String id;
            try {
                id = cipher(Cipher.DECRYPT_MODE, text(body, "umid"));
            } catch (RuntimeException e) {
                id = "";
            }
            JsonObject user = user("uid", id) != null ? user("uid", id) : user("passportid", id);
            int unread = 0;
            JsonArray msgList = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (user != null && m.has("business") && text(user, "passportid").equals(text(m, "to"))) {
                    unread += m.get("read").getAsBoolean() ? 0 : 1;
                    if (msgList.size() < Integer.parseInt(text(body, "business_num").matches("[0-9]+") ? text(body, "business_num") : "1")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("content", text(m, "title"));
                        item.addProperty("pushTime", text(m, "time").replaceAll("(....)(..)(..)(..)(..)(..)", "$1-$2-$3 $4:$5:$6"));
                        msgList.add(item);
                    }
                }
            }
            replyBody.addProperty("unReadNum", "" + unread);
            replyBody.add("msgList", msgList);
            replyBody.addProperty("bs_url", "/wap/messages");
        } else if ("getnewadlistreq".equals(msgname)) {
            replyRoot.addProperty("result", "013000");
            JsonObject adslist = new JsonObject();
            adslist.add("advertis", ofCity("ads", text(body, "areacode")));
            replyBody.add("adslist", adslist);
        } else if ("getSideInforeq".equals(msgname)) {
            replyBody.add("list", ofCity("side", text(body, "areacode")));
        } else if ("getMidPosreq".equals(msgname)) {
            replyBody.add("list", ofCity("midpos", text(body, "citycode")));
        } else if ("getHotRecommandreq".equals(msgname)) {
            replyBody.add("list", ofCity("hot", text(body, "citycode")));
        } else if ("mmnewsservicereq".equals(msgname)) {
            replyRoot.add("body", data.getAsJsonObject("news"));
        } else if ("getdcparamlistreq".equals(msgname)) {
            JsonArray params = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("params")) {
                String type = text(e.getAsJsonObject(), "pl_type");
                if (type.equals(text(body, "pl_type")) && (text(body, "pl_code").length() == 0
                        || text(e.getAsJsonObject(), "pl_code").equals(text(body, "pl_code")))) {
                    params.add(e);
                }
            }
            replyBody.add("paramList", params);
        } else if ("getIPrinofenAuthCodereq".equals(msgname)) {
            // the IM sign-in code of the user's number, which the IM platform gives this service
            JsonObject code = new JsonObject();
            code.addProperty("authCode", imAuthCode(text(user("uid", cipher(Cipher.DECRYPT_MODE, text(body, "userid"))), "account")));
            JsonObject result = new JsonObject();
            result.add("data", code);
            replyBody.add("result", result);
        } else if (!screens.json(msgname, body, replyRoot, replyBody) && !resources.json(msgname, body, replyBody)) {
            replyRoot.addProperty("result", "104000");
        }
        return reply;
    }

    /** A one-time IM sign-in code for the number from the IM platform (the app's setting im.navi.domain). */
    private static String imAuthCode(String mobile) {
        try (InputStream in = new java.net.URL(System.getProperty("im.navi.domain", "http://127.0.0.1:8110")
                + "/register/v1/tel:+86" + mobile + "/AuthCode").openStream()) {
            return json(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).get("authCode").getAsString();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The home's column tree of the city asked: the nationwide columns and the city's own. */
    private JsonObject columns(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "000000");
        reply.addProperty("resultdesc", "");
        JsonObject column = new JsonObject();
        column.add("column", ofCity("columns", text(request, "areacode")));
        JsonObject nodelist = new JsonObject();
        nodelist.add("column", column);
        JsonObject body = new JsonObject();
        body.add("nodelist", nodelist);
        reply.add("body", body);
        return reply;
    }

    /** The items of a list of the data that serve the city (its code at city level) or every city ("*"). */
    JsonArray ofCity(String list, String code) {
        String city = cityOf(code);
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            String area = text(e.getAsJsonObject(), "areacode");
            if ("*".equals(area) || area.equals(city)) {
                items.add(e);
            }
        }
        return items;
    }

    private String page(String name) {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) {
            page = new JsonObject();
            page.addProperty("title", "404");
            page.addProperty("text", "");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(text(page, "title"))
                + "</title></head><body><h1>" + escape(text(page, "title")) + "</h1><p>" + escape(text(page, "text"))
                + "</p></body></html>";
    }

    // ---- the weather server ----

    /** The days of the region asked (its code, at city level), each dated from today. */
    private String weather(JsonObject request) {
        JsonObject parameter = request.getAsJsonObject("body").getAsJsonObject("parameter");
        JsonArray days = data.getAsJsonObject("weather").getAsJsonArray(cityOf(text(parameter, "regionName")));
        JsonObject header = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("header", header);
        if (text(request.getAsJsonObject("header"), "token").length() == 0) {
            header.addProperty("respCode", "4001");
            header.addProperty("respDesc", "token无效");
        } else if (days == null) {
            header.addProperty("respCode", "4004");
            header.addProperty("respDesc", "无此地区的天气");
        } else {
            header.addProperty("respCode", "2000");
            header.addProperty("respDesc", "成功");
            JsonArray out = new JsonArray();
            Calendar date = Calendar.getInstance();
            for (JsonElement e : days) {
                JsonObject day = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime()));
                d.addProperty("weather", text(day, "weather"));
                d.addProperty("minTemp", text(day, "mintemp"));
                d.addProperty("maxTemp", text(day, "maxtemp"));
                d.addProperty("wind", text(day, "wind"));
                out.add(d);
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
            JsonObject body = new JsonObject();
            body.add("weatherDatas", out);
            reply.add("body", body);
        }
        return reply.toString();
    }

    // ---- the FPP location server ----

    /** Decrypts the position request, finds its cell and answers the position type asked (code 100), or 102. */
    private void fpp(HttpExchange exchange) throws IOException {
        String key = data.get("fppSignKey").getAsString();
        String request = new String(aes(Cipher.DECRYPT_MODE, md5(key), Base64.getMimeDecoder().decode(read(exchange))),
                StandardCharsets.UTF_8);
        JsonObject cell = null;
        for (JsonElement e : data.getAsJsonArray("cells")) {
            if (text(e.getAsJsonObject(), "cell").equals(field(request, "Cell"))) {
                cell = e.getAsJsonObject();
            }
        }
        String type = field(request, "LocType");
        StringBuilder answer = new StringBuilder("<PosRes>").append(element("ErrCode", cell == null ? "102" : "100"));
        if (cell != null) {
            answer.append(element("Type", type)).append(element("Lat", text(cell, "lat")))
                    .append(element("Lon", text(cell, "lon"))).append(element("ErrRange", text(cell, "range")));
            if (!"Point".equals(type)) {
                answer.append(element("Code", text(cell, "code"))).append(element("CountrySubdivision", text(cell, "province")))
                        .append(element("Municipality", text(cell, "city")))
                        .append(element("MunicipalitySubdivision", text(cell, "district")));
            }
            if ("Detail".equals(type)) {
                answer.append(element("Street", text(cell, "street"))).append(element("POI", text(cell, "poi")));
            }
        }
        answer.append("</PosRes>");
        exchange.getResponseHeaders().add("head-errcode", cell == null ? "102" : "100");
        reply(exchange, "text/plain", Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, md5(key), answer.toString().getBytes(StandardCharsets.UTF_8))));
    }

    // ---- helpers ----

    JsonObject user(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city that holds a division (GB/T 2260: its first four digits, then "00"). */
    static String cityOf(String code) {
        return code != null && code.matches("[0-9]{6}") ? code.substring(0, 4) + "00" : String.valueOf(code);
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The text of the first element of that name in an XML request, or "". */
    static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    static String xml(String msgname, String result, String body) {
        return "<?xml version='1.0' encoding='UTF-8'?><root>" + element("msgname", msgname.replace("req", "resp"))
                + element("result", result) + "<body>" + body + "</body></root>";
    }

    static String element(String name, String text) {
        return "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String url(String value, String base) {
        return value.startsWith("/") ? base + value : value;
    }

    /** The JSON with each address of the data ("/...") given on this server. */
    private static JsonElement absolute(JsonElement json, String base) {
        if (json.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), absolute(e.getValue(), base));
            }
            return out;
        } else if (json.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : json.getAsJsonArray()) {
                out.add(absolute(e, base));
            }
            return out;
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + json.getAsString());
        }
        return json;
    }

    /** AES (the login cipher: the first 16 bytes of the key text's SHA-256) over Base64 text. */
    String cipher(int mode, String text) {
        byte[] key = new byte[16];
        System.arraycopy(digest("SHA-256", data.get("cipherKey").getAsString()), 0, key, 0, 16);
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(aes(mode, key, text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(aes(mode, key, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] md5(String text) {
        return digest("MD5", text);
    }

    private static String sha256(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest("SHA-256", text)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account of a session that a login issued, or null. */
    String sessionAccount(String session) {
        return sessions.get(session);
    }

    /** Ends the sessions and tickets of an account. */
    void signOut(String account) {
        sessions.values().removeAll(Collections.singleton(account));
        tickets.values().removeAll(Collections.singleton(account));
    }

    /** The text decrypted with the login cipher, or "" when it can't be. */
    private String decrypted(String text) {
        try {
            return cipher(Cipher.DECRYPT_MODE, text);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(bytes(exchange), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        reply(exchange, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void status(HttpExchange exchange, int code) throws IOException {
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
