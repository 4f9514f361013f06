/*
 * The backups' side of the cloud drive's server stand-in (see CloudServer): the contacts that the
 * contact sync (the contact SDK's stand-in, ContactManager) backs up, kept per account in memory,
 * counted, listed by page and given back for a restore. A backup replaces the account's contacts
 * or merges into them (a contact of the same name is replaced). Requests carry the account's
 * authorization, as the cloud's own do.
 */
package cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Backups {
    private static final Map<CloudServer, Backups> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final CloudServer cloud;
    private final Gson json = new Gson();
    private final AtomicLong lastContactId = new AtomicLong();
    /** Account to its contacts, in the order they came. */
    private final Map<String, List<JsonObject>> contacts = new ConcurrentHashMap<>();

    private Backups(CloudServer cloud) {
        this.cloud = cloud;
    }

    /** Adds the backups' requests to the cloud server. */
    static void register(CloudServer cloud, HttpServer server) {
        Backups backups = new Backups(cloud);
        ALL.put(cloud, backups);
        server.createContext("/contacts/sync", backups::contactSync);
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
