/*
 * The backups' side of the cloud drive's server stand-in (see CloudServer), kept per account in
 * memory: the contacts that the contact sync (the contact SDK's stand-in, ContactManager) backs
 * up, counted, listed by page and given back for a restore (a backup replaces the account's
 * contacts or merges into them: a contact of the same name is replaced); and the messages that the
 * SMS backup sends to the message service (IMessage): kept (a message it has already is not kept
 * twice), listed by session (all messages with one number, each with its id) and by page, given
 * back for a restore and deleted. Requests carry the account's authorization, as the cloud's own do.
 */
package cloudserver;

import com.google.gson.Gson;
import com.huawei.mcs.cloud.msg.data.MsgContact;
import com.huawei.mcs.cloud.msg.data.MsgInfo;
import com.huawei.mcs.cloud.msg.data.getmsgcontacts.GetMsgContactsReq;
import com.huawei.mcs.cloud.msg.data.getmsgcontacts.GetMsgContactsRsp;
import com.huawei.mcs.cloud.msg.request.MsgRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.simpleframework.xml.core.Persister;

public final class Backups {
    private static final Map<CloudServer, Backups> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final CloudServer cloud;
    private final Gson json = new Gson();
    private final AtomicLong lastContactId = new AtomicLong();
    /** Account to its contacts, in the order they came. */
    private final Map<String, List<JsonObject>> contacts = new ConcurrentHashMap<>();
    private final Persister xml = new Persister();
    private final AtomicLong lastMessageId = new AtomicLong();
    /** Account to its messages, and to its sessions' ids by number. */
    private final Map<String, List<MsgInfo>> messages = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();

    private Backups(CloudServer cloud) {
        this.cloud = cloud;
    }

    /** Adds the backups' requests to the cloud server. */
    static void register(CloudServer cloud, HttpServer server) {
        Backups backups = new Backups(cloud);
        ALL.put(cloud, backups);
        server.createContext("/contacts/sync", backups::contactSync);
        server.createContext("/richlifeApp/devapp/IMessage", backups::message);
    }

    /** The backups' side of a running cloud server. */
    public static Backups of(CloudServer cloud) {
        return ALL.get(cloud);
    }

    /** The names of the account's contacts in the cloud. */
    public List<String> contactNames(String account) {
        List<String> names = new ArrayList<>();
        for (JsonObject contact : contacts(account)) {
            names.add(contact.get("name").isJsonNull() ? null : contact.get("name").getAsString());
        }
        return names;
    }

    /** Puts a contact (its name and mobile numbers) into the account's cloud contacts. */
    public void storeContact(String account, String name, String... mobiles) {
        JsonObject contact = new JsonObject();
        contact.addProperty("name", name);
        JsonArray tel = new JsonArray();
        for (String mobile : mobiles) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 2);
            item.addProperty("value", mobile);
            tel.add(item);
        }
        contact.add("tel", tel);
        contact.add("email", new JsonArray());
        contact.add("org", new JsonArray());
        contact.addProperty("contact_id", String.valueOf(lastContactId.incrementAndGet()));
        contacts(account).add(contact);
    }

    /** The texts of the account's messages in the cloud, newest first. */
    public List<String> messageTexts(String account) {
        List<String> texts = new ArrayList<>();
        for (MsgInfo message : sorted(account, null)) {
            texts.add(message.content);
        }
        return texts;
    }

    /** Puts a message into the account's cloud messages: received from (box 1) or sent to (2) the number. */
    public void storeMessage(String account, String peer, int box, long time, String text) {
        MsgInfo message = new MsgInfo();
        message.peer = peer;
        message.box = box;
        message.time = String.valueOf(time);
        message.content = text;
        keep(account, message);
    }

    private List<MsgInfo> messages(String account) {
        return messages.computeIfAbsent(account, a -> Collections.synchronizedList(new ArrayList<>()));
    }

    private String sessionId(String account, String peer) {
        return sessions.computeIfAbsent(account, a -> new ConcurrentHashMap<>())
                .computeIfAbsent(String.valueOf(peer), p -> String.valueOf(sessions.get(account).size() + 1));
    }

    private synchronized boolean keep(String account, MsgInfo message) {
        for (MsgInfo kept : messages(account)) {
            if (same(kept, message)) {
                return false;
            }
        }
        message.id = String.valueOf(lastMessageId.incrementAndGet());
        sessionId(account, message.peer);
        messages(account).add(message);
        return true;
    }

    private static boolean same(MsgInfo a, MsgInfo b) {
        return String.valueOf(a.peer).equals(String.valueOf(b.peer)) && String.valueOf(a.time).equals(String.valueOf(b.time))
                && String.valueOf(a.content).equals(String.valueOf(b.content)) && a.box == b.box;
    }

    /** The account's messages (of one number when peer is set), newest first. */
    private List<MsgInfo> sorted(String account, String peer) {
        List<MsgInfo> list = new ArrayList<>();
        synchronized (messages(account)) {
            for (MsgInfo message : messages(account)) {
                if (peer == null || peer.equals(message.peer)) {
                    list.add(message);
                }
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.time), Long.parseLong(a.time)));
        return list;
    }

    private static <T> List<T> page(List<T> list, int start, int end) {
        int from = Math.min(list.size(), Math.max(0, start - 1));
        int to = end < 1 ? list.size() : Math.min(list.size(), Math.max(from, end));
        return new ArrayList<>(list.subList(from, to));
    }

    private String peerOf(String account, String sessionId) {
        for (Map.Entry<String, String> session : sessions.computeIfAbsent(account, a -> new ConcurrentHashMap<>()).entrySet()) {
            if (session.getValue().equals(sessionId)) {
                return session.getKey();
            }
        }
        return null;
    }

    /** The message service: sessions (getMsgContacts), and messages listed, kept and deleted (msgRequest). */
    private void message(HttpExchange exchange) throws IOException {
        String account = cloud.account(exchange);
        String body = body(exchange);
        if (account == null) {
            replyXml(exchange, "<result resultCode=\"200000413\" desc=\"token expired\"/>");
            return;
        }
        try {
            if (body.contains("<getMsgContacts")) {
                GetMsgContactsReq in = xml.read(GetMsgContactsReq.class, body, false);
                Map<String, MsgContact> byPeer = new java.util.LinkedHashMap<>();
                for (MsgInfo message : sorted(account, null)) {
                    MsgContact session = byPeer.get(message.peer);
                    if (session == null) {
                        session = new MsgContact();
                        session.id = sessionId(account, message.peer);
                        session.msisdn = message.peer;
                        session.msgCtnt = message.content;
                        session.maxTime = message.time;
                        byPeer.put(message.peer, session);
                    }
                    session.msgNum++;
                    session.unReadMsgNum += message.read == 1 ? 0 : 1;
                }
                GetMsgContactsRsp out = new GetMsgContactsRsp();
                out.msgContacts = page(new ArrayList<>(byPeer.values()), in.startNum, in.endNum).toArray(new MsgContact[0]);
                replyXml(exchange, write(out));
                return;
            }
            MsgRequest.Input in = xml.read(MsgRequest.Input.class, body, false);
            MsgRequest.Output out = new MsgRequest.Output();
            if ("listMsg".equals(in.op)) {
                String peer = in.sessionId != null ? peerOf(account, in.sessionId) : in.peer;
                out.msgs = in.sessionId != null && peer == null ? new ArrayList<>() : page(sorted(account, peer), in.startNum, in.endNum);
                out.count = out.msgs.size();
            } else if ("uploadMsg".equals(in.op)) {
                for (MsgInfo message : in.msgs) {
                    keep(account, message);
                }
                out.count = in.msgs.size();
            } else if ("delMsg".equals(in.op)) {
                List<String> peers = new ArrayList<>();
                for (String id : in.sessionIds) {
                    peers.add(peerOf(account, id));
                }
                synchronized (this) {
                    int before = messages(account).size();
                    messages(account).removeIf(kept -> peers.contains(kept.peer) || in.msgs.stream().anyMatch(m -> same(m, kept)));
                    out.count = before - messages(account).size();
                }
            } else {
                replyXml(exchange, "<result resultCode=\"9000\" desc=\"unknown request\"/>");
                return;
            }
            replyXml(exchange, write(out));
        } catch (Exception e) {
            replyXml(exchange, "<result resultCode=\"9000\" desc=\"bad request\"/>");
        }
    }

    private String write(Object value) throws Exception {
        StringWriter out = new StringWriter();
        xml.write(value, out);
        return out.toString();
    }

    private static void replyXml(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<JsonObject> contacts(String account) {
        return contacts.computeIfAbsent(account, a -> Collections.synchronizedList(new ArrayList<>()));
    }

    private void contactSync(HttpExchange exchange) throws IOException {
        String account = cloud.account(exchange);
        if (account == null) {
            reply(exchange, 401, "{\"error\":\"session expired\"}");
            return;
        }
        JsonObject in = json.fromJson(body(exchange), JsonObject.class);
        String op = in == null || !in.has("op") ? "" : in.get("op").getAsString();
        List<JsonObject> kept = contacts(account);
        JsonObject out = new JsonObject();
        synchronized (kept) {
            if ("count".equals(op)) {
                out.addProperty("count", kept.size());
            } else if ("list".equals(op)) {
                int from = Math.min(kept.size(), Math.max(0, in.get("offset").getAsInt()));
                int to = (int) Math.min(kept.size(), (long) from + Math.max(0, in.get("size").getAsInt()));
                JsonArray page = new JsonArray();
                for (JsonObject contact : kept.subList(from, to)) {
                    page.add(contact);
                }
                out.add("contacts", page);
            } else if ("backup".equals(op)) {
                boolean replace = "replace".equals(in.get("mode").getAsString());
                int added = 0;
                int updated = 0;
                if (replace) {
                    kept.clear();
                }
                for (JsonElement element : in.getAsJsonArray("contacts")) {
                    JsonObject contact = element.getAsJsonObject();
                    JsonObject same = replace ? null : byName(kept, contact.get("name"));
                    contact.addProperty("contact_id", same != null ? same.get("contact_id").getAsString()
                            : String.valueOf(lastContactId.incrementAndGet()));
                    if (same != null) {
                        kept.set(kept.indexOf(same), contact);
                        updated++;
                    } else {
                        kept.add(contact);
                        added++;
                    }
                }
                out.addProperty("added", added);
                out.addProperty("updated", updated);
            } else {
                reply(exchange, 400, "{\"error\":\"unknown op\"}");
                return;
            }
        }
        reply(exchange, 200, out.toString());
    }

    private static JsonObject byName(List<JsonObject> kept, JsonElement name) {
        for (JsonObject contact : kept) {
            if (contact.get("name").equals(name)) {
                return contact;
            }
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
