/*
 * Part of the wicity client servers' stand-in (WicityServer): the requests about the resources that
 * its data file holds (the columns' resources) and the files that it keeps.
 * - Search: the hot words, the names of the resources (hotwordsreq); the resources of the city asked
 *   whose name or description holds the keyword (searchnewreq).
 * - Light apps: the resource whose portal has the widget id asked (findWidgetById), and the widget's
 *   package (/widgets/ID.wgt), zipped from the folder of that id beside the data file (widgets/ID).
 * - Avatars: a picture uploaded as a multipart form with its request (setuserlogoreq) is kept for the
 *   session's user and served at its address (/logo/...), which the reply gives as userlogourl.
 */
package wicityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ResourceRequests {

    private static final String OK = "0";

    private final WicityServer server;
    private final JsonObject data;
    private final File widgets;
    /** The uploaded pictures by their address. */
    private final Map<String, byte[]> logos = new ConcurrentHashMap<String, byte[]>();

    ResourceRequests(WicityServer server, JsonObject data, File widgets) {
        this.server = server;
        this.data = data;
        this.widgets = widgets;
    }

    /** The reply to an RPC request about the resources (the hot words), or null when it is none of these. */
    String rpc(String msgname) {
        if (!"hotwordsreq".equals(msgname)) {
            return null;
        }
        StringBuilder words = new StringBuilder("<results>");
        for (String name : resources(null).keySet()) {
            words.append(WicityServer.element("word", name));
        }
        return WicityServer.xml(msgname, OK, words.append("</results>").toString());
    }

    /** Answers a search (searchnewreq) into the reply's body; false for any other request. */
    boolean json(String msgname, JsonObject body, JsonObject replyBody) {
        if (!"searchnewreq".equals(msgname)) {
            return false;
        }
        String keyword = WicityServer.text(body, "keyword").trim();
        JsonArray found = new JsonArray();
        for (JsonObject resource : resources(WicityServer.text(body, "areacode")).values()) {
            if (keyword.length() > 0 && (WicityServer.text(resource, "resname").contains(keyword)
                    || WicityServer.text(resource, "description").contains(keyword))) {
                found.add(resource);
            }
        }
        JsonObject items = new JsonObject();
        items.add("resourceschema", found);
        JsonObject results = new JsonObject();
        results.addProperty("count", "" + found.size());
        results.add("items", items);
        replyBody.add("results", results);
        replyBody.add("mmapps", new JsonArray());
        return true;
    }

    /** The resource whose portal has the widget id asked, under "body", or result 104000. */
    JsonObject widget(JsonObject request) {
        JsonObject reply = new JsonObject();
        String id = WicityServer.text(request, "widgetid");
        for (JsonObject resource : resources(null).values()) {
            JsonObject portals = resource.getAsJsonObject("portallist");
            for (JsonElement portal : portals == null ? new JsonArray() : portals.getAsJsonArray("portal")) {
                if (id.length() > 0 && id.equals(WicityServer.text(portal.getAsJsonObject(), "widgetid"))) {
                    reply.addProperty("result", "000000");
                    reply.add("body", resource);
                    return reply;
                }
            }
        }
        reply.addProperty("result", "104000");
        return reply;
    }

    /** Keeps the picture of a setuserlogoreq form for the session's user; the reply names its address. */
    String userLogo(String contentType, byte[] form, String base) {
        Map<String, byte[]> parts = parts(contentType, form);
        String request = parts.containsKey("descript") ? new String(parts.get("descript"), StandardCharsets.UTF_8) : "";
        JsonObject user = server.user("account", server.sessionAccount(WicityServer.field(request, "usessionid")));
        byte[] picture = parts.get("file");
        if (user == null) {
            return WicityServer.xml("setuserlogoreq", "301022", "");
        } else if (picture == null || picture.length == 0) {
            return WicityServer.xml("setuserlogoreq", "104000", "");
        }
        String path = "/logo/" + WicityServer.text(user, "uid") + "-" + (logos.size() + 1) + ".jpg";
        logos.put(path, picture);
        user.addProperty("userlogourl", path);
        return WicityServer.xml("setuserlogoreq", OK, WicityServer.element("userlogourl", base + path));
    }

    /** A kept picture (/logo/...) or a widget's package (/widgets/ID.wgt), or null. */
    byte[] file(String path) throws IOException {
        if (path.startsWith("/logo/")) {
            return logos.get(path);
        }
        Matcher wgt = Pattern.compile("/widgets/([A-Za-z0-9_-]+)\\.wgt").matcher(path);
        File folder = wgt.matches() ? new File(widgets, wgt.group(1)) : null;
        if (folder == null || !folder.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            zip.putNextEntry(new ZipEntry(f.getName()));
            zip.write(Files.readAllBytes(f.toPath()));
        }
        zip.close();
        return out.toByteArray();
    }

    /** The resources of the columns that serve the city (of every city for null) by name, depth first. */
    private Map<String, JsonObject> resources(String city) {
        Map<String, JsonObject> found = new LinkedHashMap<String, JsonObject>();
        collect(city == null ? data.getAsJsonArray("columns") : server.ofCity("columns", city), found);
        return found;
    }

    private static void collect(JsonArray columns, Map<String, JsonObject> found) {
        for (JsonElement e : columns) {
            JsonObject column = e.getAsJsonObject();
            for (JsonElement r : column.has("resource") ? column.getAsJsonArray("resource") : new JsonArray()) {
                found.put(WicityServer.text(r.getAsJsonObject(), "resname"), r.getAsJsonObject());
            }
            if (column.has("column")) {
                collect(column.getAsJsonArray("column"), found);
            }
        }
    }

    /** The parts of a multipart form by their names. */
    private static Map<String, byte[]> parts(String contentType, byte[] form) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        for (String part : new String(form, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String content = part.substring(head + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
