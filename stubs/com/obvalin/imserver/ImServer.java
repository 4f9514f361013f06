/*
 * Stand-in for the IM platform's servers, which can't be had: one HTTP server on this machine for
 * the navigation, the login (SMS code, provisioning, tokens, sign-off), the SSO, the profile,
 * contacts and groups, the offline messages and the log upload, and beside it the message server
 * (ImMessageServer) that the v6sdk stand-in's sessions connect to, and the VoWiFi call server (ImCalls). The navigation reply points
 * every server of the IM (each *_proxy, and mqtt_proxy) at these two. Everything is kept in memory:
 * the directory of users, friends and groups (a few people and a group to begin with; a number
 * that signs in is added), the codes sent, the tokens given, and each message until its receiver
 * has it. The SMS gateway and the SSO are plain: an SMS is kept for its number (lastSms), and the
 * SSO accepts a login that carries a master key.
 * The public account platform (PublicPlatform) answers at /publicplatform, the file server (ImFiles) at
 * /nncfp/v6/.
 * The app finds the navigation through the setting im.navi.domain (RFCoreManager), default
 * http://127.0.0.1:8110; the message server listens on 8111.
 */
package com.obvalin.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.protobuffer.args.Content;
import com.obvalin.androidprotocol.protobuffer.args.GetMessagesResult;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.xmlobject.login.ExternalServers;
import com.obvalin.androidprotocol.xmlobject.login.HttpsServers;
import com.obvalin.androidprotocol.xmlobject.login.InnerServers;
import com.obvalin.androidprotocol.xmlobject.login.NaviConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImServer {
    public static final int HTTP_PORT = 8110;
    public static final int MESSAGE_PORT = 8111;

    /** A user of the directory. */
    static class User {
        final long mobile;
        final int userId;
        final String nickname;
        final Set<Long> friends = new LinkedHashSet<Long>();
        String credential;
        String token;

        User(long mobile, int userId, String nickname) {
            this.mobile = mobile;
            this.userId = userId;
            this.nickname = nickname;
        }

        String uri() {
            return "tel:+86" + mobile;
        }
    }

    /** A group: its uri, name and members. */
    static class Group {
        final String uri;
        String name;
        String bulletin = "";
        /** 1: anyone may join; 3: the owner approves each request (ImGroupServer). */
        int validtype = 1;
        final List<Long> members = new ArrayList<Long>();
        /** Who asked to join and waits for the owner's answer. */
        final Set<Long> applicants = new LinkedHashSet<Long>();

        Group(String uri, String name) {
            this.uri = uri;
            this.name = name;
        }
    }

    /** A message kept for its receiver until the receiver has it. */
    static class Kept {
        long msgId;
        long time;
        String peerUri;
        int messageType;
        String fromUri;
        String fromNickname;
        String contentType;
        byte[] content;
        String uuid;
        /** Pushed to a connected client, which reports what it received. */
        boolean pushed;
    }

    private final HttpServer http;
    final ImMessageServer messages;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair ssoKeys;
    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final Map<Long, String> codes = new HashMap<Long, String>();
    private final Map<Long, String> sms = new HashMap<Long, String>();
    private final Map<Long, List<Kept>> inbox = new HashMap<Long, List<Kept>>();
    private final Map<String, byte[]> logs = new LinkedHashMap<String, byte[]>();
    private final PublicPlatform publicPlatform = new PublicPlatform();
    long lastMsgId = 1000;
    /** The version of the users' group lists, raised when a group is created (ImGroupServer). */
    volatile long groupListVersion = 1;
    private final ImCalls calls = new ImCalls(this);
    private final ImFiles files = new ImFiles(this);

    /** Starts both servers on 127.0.0.1 with the ports of the start command. */
    public static ImServer start() throws IOException {
        return start(HTTP_PORT, MESSAGE_PORT);
    }

    /** Starts both servers on 127.0.0.1 (a port of 0 takes any free one). */
    public static ImServer start(int httpPort, int messagePort) throws IOException {
        return new ImServer(httpPort, messagePort);
    }

    private ImServer(int httpPort, int messagePort) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            ssoKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        addUser(13800000001L, "张三");
        addUser(13800000002L, "李四");
        addUser(13800000003L, "王五");
        befriend(13800000001L, 13800000002L);
        befriend(13800000001L, 13800000003L);
        addGroup("group:100001", "同事", 13800000001L, 13800000002L, 13800000003L);
        messages = new ImMessageServer(this, messagePort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
        messages.stop();
    }

    /** The address of the HTTP servers, which im.navi.domain is set to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The port of the message server, which the navigation's mqtt_proxy names. */
    public int messagePort() {
        return messages.port();
    }

    public synchronized void addUser(long mobile, String nickname) {
        users.put(mobile, new User(mobile, 10000 + users.size() + 1, nickname));
    }

    public synchronized void befriend(long a, long b) {
        users.get(a).friends.add(b);
        users.get(b).friends.add(a);
    }

    public synchronized void addGroup(String uri, String name, long... mobiles) {
        Group group = new Group(uri, name);
        for (long mobile : mobiles) {
            group.members.add(mobile);
        }
        groups.put(uri, group);
    }

    /** A new one-time sign-in code for the number, as the platform issues it to a partner service (AuthCode). */
    public synchronized String issueCode(long mobile) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** The last SMS that the SMS gateway sent to the number, or null. */
    public synchronized String lastSms(long mobile) {
        return sms.get(mobile);
    }

    /** The texts of the messages kept for the number that its client has not had yet. */
    public synchronized List<String> kept(long mobile) {
        List<String> texts = new ArrayList<String>();
        for (Kept k : keptFor(mobile)) {
            texts.add(new String(k.content, java.nio.charset.StandardCharsets.UTF_8));
        }
        return texts;
    }

    /** The log files uploaded, by their path under /logupload/v6/. */
    public synchronized Map<String, byte[]> uploadedLogs() {
        return new LinkedHashMap<String, byte[]>(logs);
    }

    /** The uris of the public accounts that the number subscribes to. */
    public List<String> subscribedPublic(long mobile) {
        return publicPlatform.subscribed(mobile);
    }

    /** What users sent to public accounts (a menu's commands): the account's uri and the text. */
    public List<String> publicReceived() {
        synchronized (publicPlatform) {
            return new ArrayList<String>(publicPlatform.received);
        }
    }

    /** The complaints about public accounts received: the account, the reasons and the description. */
    public List<String> complaints() {
        synchronized (publicPlatform) {
            return new ArrayList<String>(publicPlatform.complaints);
        }
    }

    /** A text that the number's own client sends to a contact's or a group's uri. */
    public void send(long fromMobile, String toUri, String text) {
        User from;
        synchronized (this) {
            from = users.get(fromMobile);
        }
        publish(from, toUri, toUri.startsWith("tel:") ? 1 : 2, "text/plain",
                text.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.util.UUID.randomUUID().toString());
    }

    /* The directory as the message server uses it. */

    synchronized User userById(long userId) {
        for (User user : users.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    synchronized List<Kept> keptFor(long mobile) {
        List<Kept> list = inbox.get(mobile);
        if (list == null) {
            list = new ArrayList<Kept>();
            inbox.put(mobile, list);
        }
        return list;
    }

    /**
     * Keeps a message for each receiver (a contact's tel uri, or each other member of a group) and
     * pushes it to those connected; returns its id and time, or null for an unknown receiver.
     */
    long[] publish(User from, String toUri, int messageType, String contentType, byte[] content, String uuid) {
        if (publicPlatform.receive(toUri, new String(content, java.nio.charset.StandardCharsets.UTF_8))) {
            synchronized (this) {
                return new long[]{++lastMsgId, System.currentTimeMillis()};
            }
        }
        List<Long> receivers = new ArrayList<Long>();
        String peerForReceiver;
        Kept base = new Kept();
        synchronized (this) {
            Group group = groups.get(toUri);
            if (group != null) {
                if (!group.members.contains(from.mobile)) {
                    return null;
                }
                for (long member : group.members) {
                    if (member != from.mobile) {
                        receivers.add(member);
                    }
                }
                peerForReceiver = group.uri;
            } else {
                Long mobile = mobileOf(toUri);
                if (mobile == null) {
                    return null;
                }
                receivers.add(mobile);
                peerForReceiver = from.uri();
            }
            base.msgId = ++lastMsgId;
            base.time = System.currentTimeMillis();
            for (long receiver : receivers) {
                Kept k = new Kept();
                k.msgId = base.msgId;
                k.time = base.time;
                k.peerUri = peerForReceiver;
                k.messageType = messageType;
                k.fromUri = from.uri();
                k.fromNickname = from.nickname;
                k.contentType = contentType;
                k.content = content;
                k.uuid = uuid;
                keptFor(receiver).add(k);
            }
        }
        for (long receiver : receivers) {
            messages.pushNew(receiver);
        }
        return new long[]{base.msgId, base.time};
    }

    static Long mobileOf(String uri) {
        Matcher m = Pattern.compile("tel:\\+?(?:86)?(\\d{11})").matcher(uri == null ? "" : uri);
        return m.find() ? Long.valueOf(m.group(1)) : null;
    }

    /* HTTP */

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = params(query);
        byte[] body = read(exchange.getRequestBody());
        String[] parts = path.split("/");
        String method = exchange.getRequestMethod();
        User user = userOf(parts.length > 3 ? parts[3] : "");
        String last = parts[parts.length - 1];
        if (path.startsWith("/navigator/")) {
            reply(exchange, 200, "text/xml", navigation());
        } else if (path.startsWith("/register/v1/")) {
            Long mobile = mobileOf(parts[3]);
            if ("SmsCode".equals(last) || "AuthCode".equals(last)) {
                String code = issueCode(mobile);
                if ("SmsCode".equals(last)) {
                    synchronized (this) {
                        sms.put(mobile, "验证码 " + code);
                    }
                    reply(exchange, 200, "application/json", "{\"respCode\":200}");
                } else {
                    reply(exchange, 200, "application/json", "{\"respCode\":200,\"authCode\":\"" + code + "\"}");
                }
            } else if ("Provisioning".equals(last)) {
                reply(exchange, 200, "application/json", provisioning(mobile,
                        exchange.getRequestHeaders().getFirst("Authorization"), new String(body, "UTF-8")));
            } else if ("Tokens".equals(last) && user != null) {
                reply(exchange, 200, "application/json", "{\"respCode\":200,\"tokens\":{\"token\":[\"" + token() + "\",\""
                        + token() + "\"]}}");
            } else if ("UnRegister".equals(last) && user != null) {
                messages.disconnect(user.mobile);
                reply(exchange, 200, "application/json", "{\"respCode\":200}");
            } else {
                reply(exchange, 404, "application/json", "{\"respCode\":404}");
            }
        } else if (path.startsWith("/sso-auth/") || path.startsWith("/sso-veri/")) {
            reply(exchange, 200, "text/xml", sso(user, last, exchange.getRequestHeaders().getFirst("Authorization")));
        } else if (path.startsWith("/profile/v1/") && user != null) {
            reply(exchange, 200, "text/xml", "version".equals(last) ? versions(user) : profile(user));
        } else if (path.startsWith("/contact/v1/") && user != null && "getcontactlist".equals(last)) {
            reply(exchange, 200, "text/xml", contacts(user));
        } else if (path.startsWith("/public-group/users/") && user != null) {
            exchange.getResponseHeaders().add("ETag", String.valueOf(groupListVersion));
            reply(exchange, 200, "text/xml", groupList(user));
        } else if (path.startsWith("/public-group/global/")) {
            ImGroupServer.handle(this, exchange, path, method, userOf(String.valueOf(
                    exchange.getRequestHeaders().getFirst("X-3GPP-Intended-Identity"))), new String(body, "UTF-8"));
        } else if (path.startsWith("/messages-offline/")) {
            User owner = userById(Long.parseLong(parts[2]));
            if (owner == null) {
                reply(exchange, 404, "text/plain", "");
            } else if ("DELETE".equals(method)) {
                removeOffline(owner, params.get("id"));
                reply(exchange, 204, "text/plain", "");
            } else {
                byte[] page = offlinePage(owner, params.get("peer"), parseInt(params.get("count"), 100));
                send(exchange, 200, "application/x-protobuf", page);
            }
        } else if (path.equals("/App/H5history/premessages")) {
            reply(exchange, 200, "text/html", PublicPlatform.HISTORY_PAGE);
        } else if (path.startsWith("/publicplatform") && "POST".equals(method)) {
            reply(exchange, 200, "text/xml", publicPlatform.answer(
                    exchange.getRequestHeaders().getFirst("X-3GPP-Intended-Identity"), new String(body, "UTF-8")));
        } else if (path.startsWith("/webrtcserver/v1/") && user != null) {
            Object[] answer = calls.handle(user.mobile, last, new String(body, "UTF-8"));
            reply(exchange, (Integer) answer[0], "application/xml", answer[1] == null ? "" : (String) answer[1]);
        } else if (path.startsWith("/nncfp/v6/")) {
            files.handle(exchange, path.substring("/nncfp/v6/".length()), params, body);
        } else if (path.startsWith("/redbag/") && "POST".equals(method)) {
            reply(exchange, 200, "text/xml", claimRedbag(new String(body, "UTF-8")));
        } else if (path.startsWith("/logupload/v6/") && "POST".equals(method)) {
            synchronized (this) {
                logs.put(path.substring("/logupload/v6/".length()), body);
            }
            reply(exchange, 200, "text/plain", "");
        } else {
            reply(exchange, 404, "text/plain", "");
        }
    }

    /** The user that a path names: tel:+86..., id:... */
    private synchronized User userOf(String name) {
        Long mobile = mobileOf(name);
        if (mobile != null) {
            return users.get(mobile);
        }
        if (name.startsWith("id:")) {
            try {
                return userById(Long.parseLong(name.substring(3)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The navigation: every server of the IM at this machine. */
    private String navigation() {
        NaviConfig config = new NaviConfig();
        config.respCode = 200;
        config.version = 1;
        config.innerServers = new InnerServers();
        config.externalServers = new ExternalServers();
        config.httpsServer = new HttpsServers();
        for (Object servers : Arrays.asList(config.innerServers, config.externalServers, config.httpsServer)) {
            for (Field field : servers.getClass().getFields()) {
                if (field.getType() == String.class && field.getName().endsWith("_proxy")) {
                    try {
                        field.set(servers, url());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        config.innerServers.mqtt_proxy = "127.0.0.1:" + messages.port();
        // the public platform's pages (an account's history) are here too
        config.parameters = new com.obvalin.androidprotocol.xmlobject.login.Parameters();
        config.parameters.public_number_prefix = url();
        config.externalServers.redbag_proxy = url() + "/redbag/v1/receive";
        config.httpsServer.redbag_proxy = config.externalServers.redbag_proxy;
        return XmlUtil.objToXml(config);
    }

    /**
     * A first sign-in gives the code issued for the number (loginType 3), a later one the token
     * given at the last sign-in (loginType 5); a number signing in for the first time joins the
     * directory.
     */
    private synchronized String provisioning(Long mobile, String authorization, String body) {
        JsonObject req = new Gson().fromJson(body, JsonObject.class);
        String loginType = req != null && req.has("loginType") ? req.get("loginType").getAsString() : "";
        User user = mobile == null ? null : users.get(mobile);
        boolean ok;
        if ("5".equals(loginType)) {
            ok = user != null && user.token != null && user.token.equals(authorization);
        } else {
            ok = mobile != null && authorization != null && authorization.equals(codes.get(mobile));
            if (ok) {
                codes.remove(mobile);
            }
        }
        if (!ok) {
            return "{\"respCode\":403}";
        }
        if (user == null) {
            addUser(mobile, String.valueOf(mobile));
            user = users.get(mobile);
        }
        user.credential = token();
        user.token = token();
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("mobileNo", String.valueOf(user.mobile));
        info.put("userId", String.valueOf(user.userId));
        info.put("sid", "1");
        info.put("nickName", user.nickname);
        info.put("portraitCrc", "");
        SimpleDateFormat time = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, Object> login = new LinkedHashMap<String, Object>();
        login.put("currentLoginTime", time.format(new Date()));
        login.put("publicIp", "127.0.0.1");
        Map<String, Object> rsp = new LinkedHashMap<String, Object>();
        rsp.put("respCode", 200);
        rsp.put("userInfo", info);
        rsp.put("credential", user.credential);
        rsp.put("token", user.token);
        rsp.put("clientLoginInfo", login);
        rsp.put("navVersion", 1);
        rsp.put("carrier", carrierOf(user.mobile));
        return new Gson().toJson(rsp);
    }

    /** The mobile carriers' number ranges (the first three digits), as the numbering plan gives them. */
    private static final String[][] CARRIERS = {
            {"CMCC", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
            {"CUCC", "130 131 132 145 155 156 166 167 171 175 176 185 186 196"},
            {"CTCC", "133 149 153 173 177 180 181 189 190 191 193 199"}};

    /** The carrier whose range holds the number, or null for a number of none. */
    static String carrierOf(long mobile) {
        String prefix = String.valueOf(mobile).substring(0, 3);
        for (String[] carrier : CARRIERS) {
            if (Arrays.asList(carrier[1].split(" ")).contains(prefix)) {
                return carrier[0];
            }
        }
        return null;
    }

    private String sso(User user, String step, String authorization) {
        if (user == null) {
            return "<results><resultCode>404</resultCode></results>";
        }
        if ("getFnonce".equals(step)) {
            return "<results><fnonce>" + token() + "</fnonce></results>";
        }
        if ("getRsaPublicKey".equals(step)) {
            return "<results><rsaPublicKey>" + Base64.getEncoder().encodeToString(ssoKeys.getPublic().getEncoded())
                    + "</rsaPublicKey></results>";
        }
        if ("login".equals(step)) {
            boolean withKey = authorization != null && authorization.contains("oauth_client_masterKey=")
                    && !authorization.endsWith("=null");
            return withKey ? "<results><resultCode>200</resultCode><sessionId>" + token() + "</sessionId><deadline>"
                    + (System.currentTimeMillis() + 30L * 24 * 3600 * 1000) + "</deadline><keyValue>" + token()
                    + "</keyValue><tokenApp>" + token() + "</tokenApp><isupgrade>0</isupgrade></results>"
                    : "<results><resultCode>401</resultCode></results>";
        }
        return "<results><resultCode>200</resultCode></results>";
    }

    /** The versions of the user's lists: each is 1 (the group list its version) once there is something in it. */
    private synchronized String versions(User user) {
        int groupCount = 0;
        for (Group group : groups.values()) {
            if (group.members.contains(user.mobile)) {
                groupCount++;
            }
        }
        return "<results><statuscode>200</statuscode><version profileInfoVersion=\"1\" contactListInfoVersion=\""
                + (user.friends.isEmpty() ? 0 : 1) + "\" pgGroupListInfoVersion=\"" + (groupCount == 0 ? 0 : groupListVersion)
                + "\" contactGroupVersion=\"0\" blacklistVersion=\"0\"/></results>";
    }

    private String profile(User user) {
        return "<results><statuscode>200</statuscode><personal version=\"1\" user_id=\"" + user.userId + "\" mobile_no=\""
                + user.mobile + "\" uri=\"" + user.uri() + "\" nickname=\"" + xml(user.nickname) + "\" sid=\"1\"/></results>";
    }

    private synchronized String contacts(User user) {
        StringBuilder sb = new StringBuilder("<results><statuscode>200</statuscode><contactinfolist contactinfoversion=\"1\" "
                + "populationflag=\"1\" unpullflag=\"0\">");
        for (long mobile : user.friends) {
            User friend = users.get(mobile);
            sb.append("<contact userid=\"").append(friend.userId).append("\" uri=\"").append(friend.uri())
                    .append("\" mobileno=\"").append(friend.mobile).append("\" nickname=\"").append(xml(friend.nickname))
                    .append("\" sid=\"1\" relation_status=\"1\"/>");
        }
        return sb.append("</contactinfolist></results>").toString();
    }

    private synchronized String groupList(User user) {
        StringBuilder sb = new StringBuilder("<public-group-list>");
        for (Group group : groups.values()) {
            if (group.members.contains(user.mobile)) {
                sb.append("<group uri=\"").append(group.uri).append("\" name=\"").append(xml(group.name))
                        .append("\" usercount=\"").append(group.members.size()).append("\"")
                        .append(group.members.get(0) == user.mobile ? " owner=\"true\"" : "").append("/>");
            }
        }
        return sb.append("</public-group-list>").toString();
    }

    /** The user's kept messages (of one peer, when asked), oldest first, as a protobuf page. */
    private synchronized byte[] offlinePage(User owner, String peer, int count) {
        List<Message> page = new ArrayList<Message>();
        List<Kept> all = new ArrayList<Kept>();
        for (Kept k : keptFor(owner.mobile)) {
            if (peer == null || peer.equals(k.peerUri)) {
                all.add(k);
            }
        }
        for (Kept k : all.subList(0, Math.min(count, all.size()))) {
            page.add(toMessage(owner, k));
        }
        GetMessagesResult result = new GetMessagesResult();
        result.setCode(200);
        result.setHasMore(all.size() > count);
        result.setLastMsgId(page.isEmpty() ? 0 : page.get(page.size() - 1).getMsgId());
        result.setMessages(page);
        return result.toByteArray();
    }

    static Message toMessage(User owner, Kept k) {
        Content content = new Content();
        content.setUuid(k.uuid);
        content.setFromUri(k.fromUri);
        content.setFromEpid("");
        content.setFromNickname(k.fromNickname);
        content.setContentType(k.contentType);
        content.setContentBuffer(k.content);
        Message message = new Message();
        message.setMsgId(k.msgId);
        message.setOwnerId(owner.userId);
        message.setTime(new Date(k.time));
        message.setDirection(2);
        message.setPeerUri(k.peerUri);
        message.setMessageType(k.messageType);
        message.setContent(content);
        return message;
    }

    /** RemoveOffline: the client has the messages of these ids ("5,7,"). */
    private synchronized void removeOffline(User owner, String ids) {
        Set<Long> remove = new LinkedHashSet<Long>();
        for (String id : String.valueOf(ids).split(",")) {
            if (id.trim().length() > 0) {
                remove.add(Long.valueOf(id.trim()));
            }
        }
        List<Kept> list = keptFor(owner.mobile);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (remove.contains(list.get(i).msgId)) {
                list.remove(i);
            }
        }
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + ";charset=UTF-8", body.getBytes("UTF-8"));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        if (code != 204) {
            out.write(body);
        }
        out.close();
    }

    /** A message of any kind (a picture, a file, a place, a card...) that the number's own client sends, in the form the client encodes it. */
    public void send(long fromMobile, String toUri, String contentType, byte[] content) {
        User from;
        synchronized (this) {
            from = users.get(fromMobile);
        }
        publish(from, toUri, toUri.startsWith("tel:") ? 1 : 2, contentType, content, java.util.UUID.randomUUID().toString());
    }

    /**
     * A picture (its type image/...) or another file that the number's own client uploads to the
     * file server and sends, as the client encodes it (Image, CYFile); the file's address.
     */
    public String sendFile(long fromMobile, String toUri, String name, String type, byte[] bytes) {
        String md5 = files.keep(bytes);
        if (type.startsWith("image/")) {
            com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image image =
                    new com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image();
            image.setId(md5);
            image.setFilename(name);
            image.setSize(bytes.length);
            image.setType(type);
            image.setUrl(files.url(md5));
            image.setThumbLevel(1);
            image.setThumb(bytes);
            send(fromMobile, toUri, type, image.toByteArray());
        } else {
            com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile file =
                    new com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile();
            file.setId(md5);
            file.setFilename(name);
            file.setSize(bytes.length);
            file.setUrl(files.url(md5));
            send(fromMobile, toUri, "application/cyfile", file.toByteArray());
        }
        return files.url(md5);
    }

    /** The names and addresses ("name url") of the pictures and files kept for the number that its client has not had yet. */
    public synchronized List<String> keptFiles(long mobile) {
        List<String> found = new ArrayList<String>();
        for (Kept k : keptFor(mobile)) {
            if ("application/cyfile".equals(k.contentType)) {
                com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile file =
                        new com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile();
                file.parseFrom(k.content);
                found.add(file.getFilename() + " " + file.getUrl());
            } else if (k.contentType != null && k.contentType.startsWith("image/")) {
                com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image image =
                        new com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image();
                image.parseFrom(k.content);
                found.add(image.getFilename() + " " + image.getUrl());
            }
        }
        return found;
    }

    /* VoWiFi calls (ImCalls) */

    /** A call that the number's own client places to another (its offer SDP); the call's id, or null when refused. */
    public String call(long fromMobile, long toMobile, String sdp) {
        Object[] answer = calls.invite(fromMobile, toMobile, sdp);
        return (Integer) answer[0] == 200 ? ((String) answer[1]).replaceAll("<[^>]+>", "") : null;
    }

    /** A free call member picks up its phone (putSessionStatus Connected on its conference): the HTTP status. */
    public int answerFreeCall(long mobile) {
        return (Integer) calls.handle(mobile, "putSessionStatus", "<sessionId>" + calls.conferenceOf(mobile) + "</sessionId><status>Connected</status>")[0];
    }

    /** How far the number's call has come (inviting, ringing, connected), or null without one. */
    public String callState(long mobile) {
        return calls.stateOf(mobile);
    }

    synchronized boolean knows(long mobile) {
        return users.containsKey(mobile);
    }

    synchronized String nicknameOf(long mobile) {
        User user = users.get(mobile);
        return user == null ? "" : user.nickname;
    }

    /** Keeps a service's notify (peer svc:...) for the number and pushes it, as the service's message (type 6). */
    void notifyService(long mobile, String serviceUri, String contentType, byte[] content) {
        synchronized (this) {
            Kept k = new Kept();
            k.msgId = ++lastMsgId;
            k.time = System.currentTimeMillis();
            k.peerUri = serviceUri;
            k.messageType = 6;
            k.fromUri = serviceUri;
            k.fromNickname = "";
            k.contentType = contentType;
            k.content = content;
            k.uuid = java.util.UUID.randomUUID().toString();
            keptFor(mobile).add(k);
        }
        messages.pushNew(mobile);
    }

    /* Missed-call red bags: each given is kept until its owner claims it, once. */

    private final Map<String, long[]> redbags = new HashMap<String, long[]>();

    /** Gives the number a red bag of sizeMB megabytes in the activity, and tells its client (OaRedBagNotify); its uuid. */
    public String giveRedbag(long mobile, int activityId, int sizeMB) {
        String uuid = java.util.UUID.randomUUID().toString();
        synchronized (this) {
            redbags.put(uuid, new long[]{mobile, activityId, sizeMB, 0});
        }
        com.obvalin.androidprotocol.protobuffer.args.redbag.OaRedBagNotify notify =
                new com.obvalin.androidprotocol.protobuffer.args.redbag.OaRedBagNotify();
        notify.setActivityId(activityId);
        notify.setUuid(uuid);
        notifyService(mobile, "svc:redbag", "notify/OaRedBagNotify", notify.toByteArray());
        return uuid;
    }

    /** A claim (the info element's msisdn, activityId, uuid): the bag's size, or 404 for none of the owner's, 409 when claimed. */
    private synchronized String claimRedbag(String body) {
        Matcher msisdn = Pattern.compile("msisdn=\"(\\d+)\"").matcher(body);
        Matcher activity = Pattern.compile("activityId=\"(\\d+)\"").matcher(body);
        Matcher uuid = Pattern.compile("uuid=\"([^\"]+)\"").matcher(body);
        long[] bag = uuid.find() ? redbags.get(uuid.group(1)) : null;
        if (bag == null || !msisdn.find() || bag[0] != Long.parseLong(msisdn.group(1)) || !activity.find()
                || bag[1] != Long.parseLong(activity.group(1))) {
            return "<results><statuscode>404</statuscode></results>";
        }
        if (bag[3] == 1) {
            return "<results><statuscode>409</statuscode></results>";
        }
        bag[3] = 1;
        return "<results><statuscode>200</statuscode><size>" + bag[2] + "</size></results>";
    }

    /** A request to join the group that the number's own client sends (ImGroupServer). */
    public void applyJoin(long mobile, String groupUri) {
        ImGroupServer.applyJoin(this, mobile, groupUri, null);
    }

    /** The group's name, or null when there is no such group. */
    public synchronized String groupName(String groupUri) {
        Group group = groups.get(groupUri);
        return group == null ? null : group.name;
    }

    /** The numbers of the group's members, its owner first (none when there is no such group). */
    public synchronized List<Long> members(String groupUri) {
        Group group = groups.get(groupUri);
        return group == null ? new ArrayList<Long>() : new ArrayList<Long>(group.members);
    }
    /**
     * A text that a public account (its number, as in pub:number) sends to its subscribers: kept for
     * each and pushed to those connected, as a message from pub:number; false when there is no such account.
     */
    public boolean publish(String accountNumber, String text) {
        String uuid = "12520002" + accountNumber + PublicPlatform.DOMAIN;
        List<Long> subscribers = publicPlatform.subscribers(uuid);
        if (subscribers == null) {
            return false;
        }
        synchronized (this) {
            long msgId = ++lastMsgId;
            for (long mobile : subscribers) {
                Kept k = new Kept();
                k.msgId = msgId;
                k.time = System.currentTimeMillis();
                k.peerUri = "pub:" + accountNumber;
                k.messageType = 3;
                k.fromUri = k.peerUri;
                k.fromNickname = publicPlatform.nameOf(uuid);
                k.uuid = java.util.UUID.randomUUID().toString();
                k.contentType = "text/xml";
                k.content = publicPlatform.textMessage(uuid, k.uuid, text).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                keptFor(mobile).add(k);
            }
        }
        for (long mobile : subscribers) {
            messages.pushNew(mobile);
        }
        return true;
    }
}
