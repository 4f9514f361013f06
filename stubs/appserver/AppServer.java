/*
 * Stand-in for the app's own servers (the hosts of assets/server_config.properties: the andlife client
 * server, its mall and the pps report server), which can't be had: a small HTTP server on this machine.
 * It holds a catalogue in its data file, catalogue.json beside this file (columns with their sub-columns
 * and resources, the resources' details, hot words, cities with their local resources, ads, messages, the
 * current release and the member records), and answers the app's calls on it in the formats that the
 * app's beans read: columns and their resources by page, hot words, the keyword search by keyword, type
 * and page, app details, recommendations, permissions and charges, the rpc messages (update check, ads,
 * SMS codes and the SMS code login, collections kept per user, feedback kept), the token for the mall
 * and the mall's member card. Each app's detail names its package (orderUrl), as its resource (infoUrl, which
 * the app reads as its order address) and its entry among recommended apps do; it serves the package: an
 * installable package of the app's name, id, version and size, packed by aapt from the catalogue's data
 * at the first request, sent at 4 MB a second (a mobile network's pace), a range asked for answered
 * with 206. Reports (clicks, app reports, download status) and device bindings are kept; the download
 * reports and the feedback are printed on the console. The SMS code that a number asks for is printed to the console (no SMS gateway here) and signs
 * that number in. The one-key and super-SIM sign-in services are not rebuilt: their requests get 503
 * (not there), as when no server answers. Pictures are drawn: a gradient per name. "~/" in the
 * catalogue stands for this server's address.
 */
package appserver;

import com.cmic.cmlife.common.util.CryptoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AppServer {
    private static final String OK = "001000";
    private static final long CODE_LIFETIME = 5 * 60 * 1000;

    /** A number that signed in with an SMS code. */
    private static class User {
        String id, phone, session, secret, accessCode, uid, passId, artifact;
        /** The collected node ids, with their node type. */
        final Map<String, String> collections = new LinkedHashMap<>();
    }

    /** A code sent to a number. */
    private static class Code {
        String code;
        long expires;
    }

    private final HttpServer server;
    private final String base;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final Map<String, JsonObject> columns = new HashMap<>();
    private final Map<String, String> localResources = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, String> deviceBindings = new HashMap<>();
    private final Map<String, File> packages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Serves the catalogue of stubs/appserver/catalogue.json on this machine's port. */
    public AppServer(int port) throws IOException {
        this(port, new File("stubs/appserver/catalogue.json"));
    }

    public AppServer(int port, File data) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement resource : catalogue.getAsJsonArray("resources")) {
            resources.put(str(resource, "resId"), resource.getAsJsonObject());
        }
        index(catalogue.getAsJsonArray("columns"));
        for (JsonElement city : catalogue.getAsJsonArray("cities")) {
            for (JsonElement resId : city.getAsJsonObject().getAsJsonArray("resources")) {
                localResources.put(resId.getAsString(), str(city, "code"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool()); // a package is sent while other requests are answered
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The number that a login's access token (as the app keeps it) belongs to, or null: its latest login only. */
    public synchronized String numberOf(String accessToken) {
        String secret = accessToken == null ? "" : CryptoHelper.getInstance().decrypt(accessToken);
        for (User user : usersByPhone.values()) {
            if (!secret.isEmpty() && secret.equals(user.secret)) {
                return user.phone;
            }
        }
        return null;
    }

    /** The code last sent to this number by SMS and not used yet, or null: what the user reads in the message. */
    public synchronized String getSentCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    private void index(JsonArray list) {
        if (list == null) {
            return;
        }
        for (JsonElement column : list) {
            columns.put(str(column, "columnId"), column.getAsJsonObject());
            index(column.getAsJsonObject().getAsJsonArray("subColumns"));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            sendPackage(exchange, path.substring(5, path.length() - 4));
            return;
        }
        Object answer;
        try {
            synchronized (this) {
                answer = answer(exchange, path, query, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        if (answer == null || answer instanceof Integer) {
            send(exchange, answer == null ? 404 : (Integer) answer, "text/plain", "not here".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof byte[]) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html;charset=UTF-8", (byte[]) answer);
        } else if (answer instanceof JsonElement) {
            send(exchange, 200, "application/json;charset=UTF-8", expand((JsonElement) answer).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/plain;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("userId");
        String region = exchange.getRequestHeaders().getFirst("regionId");
        switch (path) {
            case "/AppClientServer/service/v6c/column/query":
                return result(list(column(query.get("columnId"), false, 0, 0, region)));
            case "/AppClientServer/service/v6c/column/queryColRes":
                return result(list(column(query.get("columnId"), true, toInt(query.get("pageNo"), 1),
                        toInt(query.get("pageSize"), 20), region)));
            case "/AppClientServer/service/v6c/res/getNewHotRes":
                return result(hotWords(JsonParser.parseString(body).getAsJsonObject(), region));
            case "/AppClientServer/service/v6c/res/keyWordSearch":
                return result(search(JsonParser.parseString(body).getAsJsonObject(), region));
            case "/AppClientServer/service/v6c/res/clickReport":
                reports.add("click " + body);
                return result(null);
            case "/AppClientServer/service/rpc":
                return rpc(exchange, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("root"));
            case "/AppClientServer/service/rpc/V2":
                return artifact(exchange.getRequestHeaders().getFirst("signature"), body);
            case "/AppClientServer/service/v6c/common/getImg":
                JsonObject image = new JsonObject();
                image.addProperty("imgUrl", "~/img/captcha" + random.nextInt(1000) + ".png?w=600&h=300");
                return result(image);
            case "/AppClientServer/service/v6c/common/getmessage":
                return result(messages());
            case "/AppClientServer/service/v6c/user/gotoneQuery":
                return gotone(users(header));
            case "/AppClientServer/service/v6c/collection/getcollection":
                return collections(JsonParser.parseString(body).getAsJsonObject());
            case "/AppClientServer/service/v6c/message/devicebind":
                JsonObject bind = JsonParser.parseString(body).getAsJsonObject();
                deviceBindings.put(str(bind, "deviceId"), CryptoHelper.getInstance().decrypt(str(bind, "phone")));
                return result(null);
            case "/AppClientServer/service/v6c/common/resid-pkn":
                for (JsonObject resource : resources.values()) {
                    if (query.get("packname") != null && query.get("packname").equals(str(resource.get("extCols"), "packname"))) {
                        JsonObject found = new JsonObject();
                        found.addProperty("resId", str(resource, "resId"));
                        return result(found);
                    }
                }
                return failure("001404", "no resource of this package");
            case "/AppClientServer/service/superSim/loginPost":
            case "/AppClientServer/service/superSim/pollLogin":
                // The super-SIM sign-in service is not rebuilt: it is not there.
                return 503;
            case "/t.do":
                return mm(query);
            case "/pps/":
                reports.add(query.get("requestid") + " " + exchange.getRequestURI().getRawQuery());
                System.out.println("[app server] " + query.get("requestid") + ": " + query.get("cid") + " " + query.get("status"));
                return "ok";
            case "/mall/m5glife/queryMember":
            case "/mall/m5glife/saveMoney":
                return mall(path.endsWith("queryMember"), exchange.getRequestHeaders().getFirst("hlife-token"));
            default:
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    return picture(path, toInt(query.get("w"), 160), toInt(query.get("h"), 160));
                }
                if (path.startsWith("/pages/") && catalogue.getAsJsonObject("pages").has(path.substring(7))) {
                    return str(catalogue.get("pages"), path.substring(7)).getBytes(StandardCharsets.UTF_8);
                }
                return null;
        }
    }

    // ---- columns and resources

    /**
     * The column with its sub-columns. With resources, a leaf holds its page of resources and a column
     * above the leaves the page of its sub-columns, each filled with the first page of its own; a
     * resource that belongs to a city shows only in that city.
     */
    private JsonObject column(String id, boolean withResources, int page, int size, String region) {
        JsonObject column = columns.get(id);
        if (column == null) {
            return null;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : column.entrySet()) {
            if (!field.getKey().equals("subColumns") && !field.getKey().equals("resources")) {
                copy.add(field.getKey(), field.getValue());
            }
        }
        JsonArray children = column.getAsJsonArray("subColumns");
        if (children != null) {
            List<JsonElement> shown = new ArrayList<>();
            for (JsonElement child : children) {
                shown.add(column(str(child, "columnId"), withResources, 1, size, region));
            }
            copy.add("subColumns", withResources ? page(shown, page, size) : list(shown.toArray()));
        }
        if (withResources && column.has("resources")) {
            List<JsonElement> shown = new ArrayList<>();
            for (JsonElement resId : column.getAsJsonArray("resources")) {
                String city = localResources.get(resId.getAsString());
                if (city == null || city.equals(region)) {
                    JsonObject resource = resource(resId.getAsString());
                    resource.addProperty("columnId", id);
                    shown.add(resource);
                }
            }
            copy.add("resources", page(shown, page, size));
        }
        return copy;
    }

    /** The resource as the app reads it, without the server's own fields. */
    private JsonObject resource(String resId) {
        JsonObject resource = resources.get(resId);
        if (resource == null) {
            return null;
        }
        JsonObject copy = resource.deepCopy();
        copy.remove("keywords");
        copy.remove("detail");
        if ("4".equals(str(resource, "resType"))) { // an app of the store
            copy.addProperty("infoUrl", orderUrl(resource));
        }
        return copy;
    }

    private JsonArray hotWords(JsonObject request, String region) {
        String positions = "," + str(request, "hotWordPositions") + ",";
        String type = str(request, "searchType");
        JsonArray words = new JsonArray();
        for (JsonElement word : catalogue.getAsJsonArray("hotWords")) {
            boolean placed = false;
            for (JsonElement position : word.getAsJsonObject().getAsJsonArray("positions")) {
                placed |= positions.contains("," + position.getAsString() + ",");
            }
            if (placed && (type == null || type.isEmpty() || type.equals(str(word, "searchType")))) {
                JsonObject shown = new JsonObject();
                shown.addProperty("word", str(word, "word"));
                shown.addProperty("searchType", str(word, "searchType"));
                String resId = str(word, "resId");
                String city = resId == null ? null : localResources.get(resId);
                if (resId != null && (city == null || city.equals(region))) {
                    shown.add("resource", resource(resId));
                }
                words.add(shown);
            }
        }
        return words;
    }

    /**
     * The resources whose name, company, key words or description hold the keyword, one group per
     * type (the one type asked for, or each type found), each with its total and the page asked for.
     */
    private JsonArray search(JsonObject request, String region) {
        String keyword = str(request, "keyword").trim().toLowerCase(Locale.ROOT);
        String type = str(request, "referer");
        Map<String, List<JsonElement>> found = new LinkedHashMap<>();
        for (JsonObject resource : resources.values()) {
            String city = localResources.get(str(resource, "resId"));
            if (keyword.isEmpty() || (city != null && !city.equals(region))
                    || (type != null && !type.isEmpty() && !type.equals(str(resource, "resType")))) {
                continue;
            }
            StringBuilder text = new StringBuilder().append(str(resource, "resName")).append(' ')
                    .append(str(resource, "companyName")).append(' ').append(resource.get("keywords"))
                    .append(' ').append(str(resource.get("extCols"), "appDesc"));
            if (text.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.computeIfAbsent(str(resource, "resType"), k -> new ArrayList<>()).add(resource(str(resource, "resId")));
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<JsonElement>> group : found.entrySet()) {
            JsonObject shown = new JsonObject();
            shown.addProperty("nodeType", group.getKey());
            shown.addProperty("total", group.getValue().size());
            shown.add("resources", page(group.getValue(), toInt(str(request, "pageNo"), 1), toInt(str(request, "pageSize"), 20)));
            groups.add(shown);
        }
        return groups;
    }

    /** The messages in effect now, each with its resource. */
    private JsonArray messages() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonArray shown = new JsonArray();
        for (JsonElement message : catalogue.getAsJsonArray("messages")) {
            if (str(message, "effecttime").compareTo(now) <= 0 && now.compareTo(str(message, "invalidtime")) < 0) {
                JsonObject copy = message.getAsJsonObject().deepCopy();
                copy.add("resource", resource(str(message, "resId")));
                shown.add(copy);
            }
        }
        return shown;
    }

    /** The app store's t.do requests about one app, found by its content id or goods id. */
    private Object mm(Map<String, String> query) {
        String requestId = String.valueOf(query.get("requestid"));
        JsonObject app = null;
        for (JsonObject resource : resources.values()) {
            JsonElement ids = resource.get("extCols");
            if (ids != null && ((query.get("contentid") != null && query.get("contentid").equals(str(ids, "cid")))
                    || (query.get("goodsid") != null && query.get("goodsid").equals(str(ids, "goodsid"))))) {
                app = resource;
            }
        }
        if (requestId.equals("add_report_cs")) {
            reports.add("report " + query);
            JsonObject done = new JsonObject();
            done.addProperty("resultCode", app == null ? 1 : 0);
            if (app == null) {
                done.addProperty("errorDescription", "没有这个应用");
            }
            return done;
        }
        if (app == null) {
            return null;
        }
        JsonObject detail = app.getAsJsonObject("detail");
        switch (requestId) {
            case "app_info_forward_v2":
                JsonObject info = detail.deepCopy();
                info.remove("permissions");
                info.remove("charges");
                info.addProperty("appName", str(app, "resName"));
                info.addProperty("iconUrl", str(app, "imgUrl"));
                info.addProperty("contentId", str(app.get("extCols"), "cid"));
                info.addProperty("appUid", str(app.get("extCols"), "packname"));
                info.addProperty("versionName", str(app.get("extCols"), "versionname"));
                info.addProperty("version", str(app.get("extCols"), "version"));
                info.addProperty("provider", str(app, "companyName"));
                info.addProperty("slogan", str(app.get("extCols"), "appDesc"));
                info.addProperty("appSize", (int) (Float.parseFloat(str(app.get("extCols"), "appsize")) * 1024));
                info.addProperty("orderUrl", orderUrl(app));
                return info;
            case "recomendapps_detail":
                // The other apps, those of its category first.
                List<JsonElement> same = new ArrayList<>();
                List<JsonElement> others = new ArrayList<>();
                for (JsonObject other : resources.values()) {
                    if (other != app && other.has("detail")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", str(other, "resName"));
                        item.addProperty("resId", str(other, "resId"));
                        item.addProperty("iconUrl", str(other, "imgUrl"));
                        item.addProperty("contentId", str(other.get("extCols"), "cid"));
                        item.addProperty("appUid", str(other.get("extCols"), "packname"));
                        item.addProperty("version", str(other.get("extCols"), "version"));
                        item.addProperty("slogan", str(other.get("extCols"), "appDesc"));
                        item.addProperty("orderUrl", orderUrl(other));
                        (str(detail, "category").equals(str(other.get("detail"), "category")) ? same : others).add(item);
                    }
                }
                same.addAll(others);
                JsonObject group = new JsonObject();
                group.add("items", list(same.toArray()));
                JsonObject recommends = new JsonObject();
                recommends.add("recommends", list(group));
                JsonObject answer = new JsonObject();
                answer.addProperty("shouldDisplayRandom", false);
                answer.add("recommendsData", recommends);
                return answer;
            case "app_permission_library":
                JsonObject permissions = new JsonObject();
                permissions.add("permissions", detail.get("permissions"));
                return permissions;
            case "app_price_mm3.6":
                return detail.get("charges");
            default:
                return null;
        }
    }

    // ---- packages

    /** The address of the app's package. */
    private static String orderUrl(JsonObject app) {
        return "~/apk/" + str(app.get("extCols"), "packname") + ".apk?contentid=" + str(app.get("extCols"), "cid");
    }

    /** The package of the app of this package name, from the byte a range asks for; 404 without one. */
    private void sendPackage(HttpExchange exchange, String packageName) throws IOException {
        File file = null;
        for (JsonObject resource : resources.values()) {
            if (packageName.equals(str(resource.get("extCols"), "packname"))) {
                file = pack(resource);
            }
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not here".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
        if (from > 0 && from < file.length()) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length() - 1) + "/" + file.length());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        from = from < file.length() ? from : 0;
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length() - from);
        try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = exchange.getResponseBody()) {
            in.skip(from);
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; Thread.sleep(16)) { // 64 KB each 16 ms: 4 MB a second
                out.write(buffer, 0, n);
            }
        } catch (IOException | InterruptedException e) {
            // the app stopped the download (a pause): the rest is not sent
        }
    }

    /** The app's package, made at its first request: its manifest and as many bytes as the catalogue's size gives. */
    private File pack(JsonObject app) throws IOException {
        JsonElement ids = app.get("extCols");
        String packageName = str(ids, "packname");
        synchronized (packages) {
            if (packages.containsKey(packageName)) {
                return packages.get(packageName);
            }
            File dir = Files.createTempDirectory("appserver-" + packageName).toFile();
            File payload = new File(dir, "assets/payload.bin");
            payload.getParentFile().mkdirs();
            try (java.io.RandomAccessFile bytes = new java.io.RandomAccessFile(payload, "rw")) {
                bytes.setLength((long) (Float.parseFloat(str(ids, "appsize")) * 1024 * 1024));
            }
            String manifest = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + packageName
                    + "\" android:versionCode=\"" + str(ids, "version") + "\" android:versionName=\"" + str(ids, "versionname")
                    + "\"><application android:label=\"" + str(app, "resName") + "\" /></manifest>";
            Files.write(new File(dir, "AndroidManifest.xml").toPath(), manifest.getBytes(StandardCharsets.UTF_8));
            File apk = new File(dir, packageName + ".apk");
            try {
                Process aapt = new ProcessBuilder("aapt", "package", "-f", "-0", "bin", "-M", "AndroidManifest.xml", "-A", "assets",
                        "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getName()).directory(dir).inheritIO().start();
                if (aapt.waitFor() != 0) {
                    throw new IOException("aapt could not pack " + packageName);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            payload.delete();
            for (File made : new File[] {dir, payload.getParentFile(), new File(dir, "AndroidManifest.xml"), apk}) {
                made.deleteOnExit(); // (the last first)
            }
            packages.put(packageName, apk);
            return apk;
        }
    }

    // ---- rpc messages

    private Object rpc(HttpExchange exchange, JsonObject root) {
        String name = str(root, "msgname");
        JsonObject request = root.getAsJsonObject("body");
        CryptoHelper crypto = CryptoHelper.getInstance();
        switch (String.valueOf(name)) {
            case "checkupdatereq": {
                JsonObject release = catalogue.getAsJsonObject("release").deepCopy();
                if (toInt(str(request, "curversion"), 0) >= release.get("newversion").getAsInt()) {
                    release.addProperty("updateflag", "0");
                }
                return root(name, OK, release);
            }
            case "getnewadlistreq": {
                JsonArray ads = new JsonArray();
                for (JsonElement ad : catalogue.getAsJsonArray("ads")) {
                    String area = str(ad, "areacode");
                    if (area == null || area.isEmpty() || area.equals(str(request, "areacode"))) {
                        ads.add(ad);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("advertis", ads);
                JsonObject body = new JsonObject();
                body.add("adslist", list);
                return root(name, OK, body);
            }
            case "getdynamicpwdreq": {
                String phone = crypto.decrypt(str(request, "mobnum"));
                if (!phone.matches("1\\d{10}")) {
                    return root(name, "301009", null);
                }
                Code code = new Code();
                code.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                code.expires = System.currentTimeMillis() + CODE_LIFETIME;
                codes.put(phone, code);
                System.out.println("[app server] SMS to " + phone + ": your code is " + code.code);
                return root(name, OK, null);
            }
            case "userloginreq": {
                exchange.getResponseHeaders().set("transactionId", String.valueOf(exchange.getRequestHeaders().getFirst("transactionId")));
                String phone = crypto.decrypt(str(request, "account"));
                Code code = codes.get(phone);
                if (code == null || !code.code.equals(crypto.decrypt(str(request, "passwd")))) {
                    return root(name, "301035", null);
                }
                if (code.expires < System.currentTimeMillis()) {
                    return root(name, "301034", null);
                }
                codes.remove(phone);
                return root(name, OK, signIn(phone));
            }
            case "userloginonekeyreq":
                // The one-key sign-in service is not rebuilt: it is not there.
                return 503;
            case "checkcollectreq": {
                User user = users(str(request, "userid"));
                JsonObject body = new JsonObject();
                body.addProperty("isc", user != null && user.collections.containsKey(str(request, "resid")) ? "1" : "0");
                return root(name, user == null ? "301022" : OK, body);
            }
            case "collectionreq": {
                User user = users(str(request, "userid"));
                if (user == null || !user.session.equals(str(request, "usessionid"))) {
                    return root(name, "301022", null);
                }
                JsonObject item = request.getAsJsonObject("collection");
                if (resources.get(str(item, "nodeid")) == null) {
                    return root(name, "301023", null);
                }
                if ("1".equals(str(request, "optype"))) {
                    user.collections.remove(str(item, "nodeid"));
                } else {
                    user.collections.put(str(item, "nodeid"), str(item, "nodetype"));
                }
                JsonObject body = new JsonObject();
                body.addProperty("collectCount", user.collections.size());
                return root(name, OK, body);
            }
            case "feedbackreq":
                feedback.add(request);
                System.out.println("[app server] feedback (type " + str(request, "feedback_type") + "): " + str(request, "feedbacktext"));
                return root(name, OK, null);
            default:
                return root(name, "301023", null);
        }
    }

    /** Signs the number in (a new user at its first time) and gives the login's body. */
    private JsonObject signIn(String phone) {
        CryptoHelper crypto = CryptoHelper.getInstance();
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(10001 + usersByPhone.size());
            user.phone = phone;
            user.uid = token();
            user.passId = token();
            usersByPhone.put(phone, user);
        }
        user.session = token();
        user.secret = token();
        user.accessCode = token();
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.id);
        info.addProperty("user_code", user.id);
        info.addProperty("passportid", user.passId);
        info.addProperty("mobnum", crypto.encrypt(phone));
        info.addProperty("username", phone.substring(0, 3) + "****" + phone.substring(7));
        info.addProperty("userclass", "1");
        JsonObject body = new JsonObject();
        body.addProperty("access_token", crypto.encrypt(user.secret));
        body.addProperty("access_code", user.accessCode);
        body.addProperty("usessionid", user.session);
        body.addProperty("uid", user.uid);
        body.addProperty("passid", user.passId);
        body.addProperty("phone", crypto.encrypt(phone));
        body.add("userinfo", info);
        return body;
    }

    /**
     * The mall's token for a signed-in user: the request must be signed with the user's key (the md5
     * of the body, "SIGN_SALT", the key and "=="), and name the user's uid and pass id.
     */
    private JsonObject artifact(String signature, String request) {
        JsonObject body = JsonParser.parseString(request).getAsJsonObject().getAsJsonObject("root").getAsJsonObject("body");
        String uid = CryptoHelper.getInstance().decrypt(str(body, "uid"));
        String passId = CryptoHelper.getInstance().decrypt(str(body, "passId"));
        for (User user : usersByPhone.values()) {
            if (user.uid.equals(uid) && user.passId.equals(passId)
                    && md5(request + "SIGN_SALT" + user.secret + "==").equals(signature)) {
                user.artifact = token();
                JsonObject rs = new JsonObject();
                rs.addProperty("result", "0");
                rs.addProperty("artifact", user.artifact);
                rs.addProperty("uid", uid);
                rs.addProperty("passid", passId);
                JsonObject answer = new JsonObject();
                answer.add("rs", rs);
                return root("getartifactresp", OK, answer);
            }
        }
        return root("getartifactresp", "301022", null);
    }

    private JsonObject gotone(User user) {
        if (user == null) {
            return failure("301022", "您还未登录，请先登录");
        }
        JsonObject level = new JsonObject();
        JsonObject member = member(user.phone);
        level.addProperty("gotoneLevel", member == null ? 0 : member.get("gotoneLevel").getAsInt());
        return result(level);
    }

    /** The member card, or the money it saved, of the user whose mall token this is. */
    private JsonObject mall(boolean card, String token) {
        JsonObject answer = new JsonObject();
        User user = null;
        for (User each : usersByPhone.values()) {
            if (token != null && token.equals(each.artifact)) {
                user = each;
            }
        }
        if (user == null) {
            answer.addProperty("code", 401);
            answer.addProperty("msg", "token invalid");
            return answer;
        }
        JsonObject member = member(user.phone);
        JsonObject data = new JsonObject();
        if (card) {
            data.addProperty("phone", user.phone);
            data.addProperty("user_id", user.id);
            data.addProperty("is_member", member == null ? "0" : str(member, "is_member"));
            if (member != null) {
                for (String key : new String[]{"monthly", "effect_date", "failure_date"}) {
                    data.addProperty(key, str(member, key));
                }
            }
        } else {
            data.addProperty("save_money", member == null ? 0 : member.get("save_money").getAsFloat());
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private JsonObject member(String phone) {
        for (JsonElement member : catalogue.getAsJsonArray("members")) {
            if (phone.equals(str(member, "phone"))) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's collections of one node type, with their resources. */
    private JsonObject collections(JsonObject request) {
        User user = users(str(request, "userid"));
        if (user == null) {
            return failure("301022", "您还未登录，请先登录");
        }
        List<JsonElement> shown = new ArrayList<>();
        for (Map.Entry<String, String> item : user.collections.entrySet()) {
            if (item.getValue().equals(str(request, "nodetype"))) {
                JsonObject resource = resource(item.getKey());
                resource.addProperty("nodeType", item.getValue());
                resource.addProperty("resStatus", "1");
                shown.add(resource);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("pageNo", toInt(str(request, "pagenum"), 1));
        body.addProperty("totalNum", shown.size());
        body.add("resource", page(shown, toInt(str(request, "pagenum"), 1), toInt(str(request, "pagesize"), 20)));
        return result(body);
    }

    private User users(String id) {
        for (User user : usersByPhone.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    // ---- formats

    private static JsonObject result(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", OK);
        answer.addProperty("resultdesc", "处理成功");
        answer.add("body", body);
        return answer;
    }

    private static JsonObject failure(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", code);
        answer.addProperty("resultdesc", description);
        return answer;
    }

    private static JsonObject root(String name, String code, JsonElement body) {
        JsonObject root = failure(code, code.equals(OK) ? "处理成功" : String.valueOf(com.cmic.cmlife.common.util.ResultCodeUtil.getMessage(code)));
        root.addProperty("msgname", name);
        root.addProperty("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        root.add("body", body == null ? new JsonObject() : body);
        JsonObject answer = new JsonObject();
        answer.add("root", root);
        return answer;
    }

    private static JsonArray list(Object... items) {
        JsonArray list = new JsonArray();
        for (Object item : items) {
            if (item != null) {
                list.add((JsonElement) item);
            }
        }
        return list;
    }

    private static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray shown = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < all.size() && i < Math.max(page, 1) * size; i++) {
            if (all.get(i) != null) {
                shown.add(all.get(i));
            }
        }
        return shown;
    }

    /** The answer with "~/" turned into this server's address. */
    private JsonElement expand(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("~/")) {
            return new JsonPrimitive(base + element.getAsString().substring(2));
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(expand(item));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                copy.add(field.getKey(), expand(field.getValue()));
            }
            return copy;
        }
        return element;
    }

    /** A picture for the name: a gradient between two colours that the name gives. */
    private static byte[] picture(String name, int width, int height) throws IOException {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(Math.min(width, 1200), Math.min(height, 1200), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.95f), image.getWidth(),
                image.getHeight(), Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.7f, 0.7f)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonElement object, String key) {
        if (object == null || !object.isJsonObject()) {
            return null;
        }
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
