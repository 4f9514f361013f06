package com.chinamobile.ots.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.lingala.zip4j.core.ZipFile;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in on this machine for the OTS probe's servers (their real hosts come from the hidden
 * server configuration), on 127.0.0.1 and a free or given port; the code's addresses are set to url(...).
 * It keeps what the probe sends in requests(), and works from a data folder:
 * <ul>
 * <li>/reg and /lic, the licence server: every request is refused (403).</li>
 * <li>/login: every login is answered with the licence state refused ("404"), beside a new
 * cookie and the heartbeat and report upload addresses of this stand-in.</li>
 * <li>/hb, the heartbeat: answers with the test plans of plans/ (each planid.zip) that it has not
 * handed out yet, as "planid,name,path" lines, the diagnosis commands given to it (giveCommand)
 * that it has not handed out yet ("extinfo") and the projects whose cases were given to it
 * (giveCase) since the last beat ("synccase").</li>
 * <li>/sync/tc/list?prjcode=X&amp;region=R, the case list: the groups (releases) of the cases given
 * for project X, each with its case names; /sync/tc/download?...&amp;group=G&amp;tcname=T sends that case's
 * archive; 404 for a project or case that it does not hold.</li>
 * <li>/speed/...: what the speed test's cases measure against: a file and a video of the size
 * asked for, a page with its style, script and picture.</li>
 * <li>/push: GET with planid sends plans/planid.zip; POST records a task state.</li>
 * <li>/device, the standby request: answers with the type, make and model it was told.</li>
 * <li>/sync/prj/info?prjcode=X sends projects/X.json, 404 when there is none.</li>
 * <li>/v3/ots/report/request, the report upload's code request (JSON): a new upload code for a
 * request that names its file type; /v3/ots/report/CODE takes the multipart upload of a code it
 * gave, keeps each file in uploads/CODE/ and unpacks it, with the password that the code gives
 * (its characters 6 to 12), into uploads/CODE/NAME.files/; status 500 for an unknown code or an
 * archive that does not open. uploadedReports() lists the summary reports of what was uploaded.</li>
 * </ul>
 */
public class OtsServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final File data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> handedOut = new HashSet<String>();
    private final Set<String> uploadCodes = Collections.synchronizedSet(new HashSet<String>());
    private static final String SPEED_PAGE = "<html><head><title>10086</title><link rel=\"stylesheet\" href=\"/speed/page/style.css\">"
            + "<script src=\"/speed/page/app.js\"></script></head><body><h1>\u4e2d\u56fd\u79fb\u52a8</h1><img src=\"/speed/page/logo.png\"></body></html>";
    /** The bytes that the speed test's file, video and page parts are made of. */
    private final byte[] noise = new byte[65536];
    private final List<String> commands = new ArrayList<String>();
    private int commandsSent;
    private final Map<String, List<String[]>> cases = new LinkedHashMap<String, List<String[]>>();
    private final Set<String> changedProjects = new java.util.LinkedHashSet<String>();

    public OtsServerStandIn(File data) throws IOException {
        this(data, 0);
    }

    public OtsServerStandIn(File data, int port) throws IOException {
        this.data = data;
        new java.util.Random(38).nextBytes(noise);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    send(exchange, 500, new byte[0]);
                }
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** "METHOD path?query body" of every request so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The summary reports (name, a line break, the text) inside the report archives uploaded to it so far. */
    public List<String> uploadedReports() throws IOException {
        List<String> reports = new ArrayList<String>();
        for (String code : uploadCodes.toArray(new String[0])) {
            collectReports(new File(new File(data, "uploads"), code), reports);
        }
        return reports;
    }

    private static void collectReports(File dir, List<String> reports) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collectReports(files[i], reports);
            } else if (files[i].getParentFile().getName().endsWith(".files")) {
                try {
                    java.util.zip.ZipFile zip = new java.util.zip.ZipFile(files[i]);
                    for (java.util.zip.ZipEntry entry : Collections.list(zip.entries())) {
                        if (entry.getName().endsWith(".summary.csv")) {
                            reports.add(new File(entry.getName()).getName() + "\n" + new String(read(zip.getInputStream(entry)), "UTF-8"));
                        }
                    }
                    zip.close();
                } catch (java.util.zip.ZipException e) {
                    // an uploaded file that is no archive of reports
                }
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = query(raw);
        byte[] content = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/form-data");
        String body = multipart ? "[" + content.length + " bytes]" : new String(content, "UTF-8");
        requests.add(exchange.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw) + " " + body);
        if (path.startsWith("/reg") || path.startsWith("/lic")) {
            send(exchange, 403, "refused".getBytes("UTF-8"));
        } else if (path.startsWith("/login")) {
            String answer = "{\"status\":200,\"detail\":{\"uidstate\":\"200\",\"licstate\":\"404\",\"authcookie\":\""
                    + UUID.randomUUID() + "\",\"hbupload\":\"" + url("/hb") + "\",\"reportupload\":\"" + url("/v3/ots/upload/request") + "\"}}";
            send(exchange, 200, answer.getBytes("UTF-8"));
        } else if (path.startsWith("/hb")) {
            send(exchange, 200, heartbeatAnswer().getBytes("UTF-8"));
        } else if (path.startsWith("/push") && "GET".equals(exchange.getRequestMethod())) {
            sendFile(exchange, new File(new File(data, "plans"), new File(query.get("planid") + ".zip").getName()));
        } else if (path.startsWith("/push")) {
            send(exchange, 200, "{\"status\":200}".getBytes("UTF-8"));
        } else if (path.startsWith("/device")) {
            String answer = "{\"status\":200,\"detail\":{\"type\":\"" + query.get("type") + "\",\"mfr\":\""
                    + query.get("mfr") + "\",\"model\":\"" + query.get("model") + "\"}}";
            send(exchange, 200, answer.getBytes("UTF-8"));
        } else if (path.startsWith("/sync/tc/list") && cases.containsKey(query.get("prjcode"))) {
            send(exchange, 200, caseList(query.get("prjcode"), query.get("region")).getBytes("UTF-8"));
        } else if (path.startsWith("/sync/tc/download")) {
            byte[] archive = caseArchive(query.get("prjcode"), query.get("group"), query.get("tcname"));
            send(exchange, archive.length == 0 ? 404 : 200, archive);
        } else if (path.startsWith("/speed/")) {
            byte[] speed = speedContent(path, query.get("size"));
            send(exchange, speed == null ? 404 : 200, speed == null ? new byte[0] : speed);
        } else if (path.startsWith("/sync/prj/info")) {
            sendFile(exchange, new File(new File(data, "projects"), new File(query.get("prjcode") + ".json").getName()));
        } else if (path.startsWith("/v3/ots/report/request")) {
            send(exchange, 200, uploadCode(body).getBytes("UTF-8"));
        } else if (path.startsWith("/v3/ots/report/") && multipart) {
            String code = path.substring("/v3/ots/report/".length());
            boolean kept = uploadCodes.contains(code) && keepUpload(code, type.substring(type.indexOf("boundary=") + 9), content);
            send(exchange, 200, ("{\"status\":" + (kept ? 200 : 500) + "}").getBytes("UTF-8"));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private String uploadCode(String request) {
        try {
            if (new JSONObject(request).optString("filetype").length() > 0) {
                String code = UUID.randomUUID().toString().replace("-", "");
                uploadCodes.add(code);
                return "{\"status\":200,\"detail\":{\"uploadcode\":\"" + code + "\"}}";
            }
        } catch (Exception e) {
            // not a code request
        }
        return "{\"status\":500}";
    }

    /** Keeps and unpacks each file part of the multipart body. */
    private boolean keepUpload(String code, String boundary, byte[] body) throws IOException {
        String text = new String(body, "ISO-8859-1");
        File dir = new File(new File(data, "uploads"), code);
        dir.mkdirs();
        boolean any = false;
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int name = part.indexOf("filename=\"");
            int start = part.indexOf("\r\n\r\n");
            if (name < 0 || start < 0) {
                continue;
            }
            File file = new File(dir, new File(part.substring(name + 10, part.indexOf('"', name + 10))).getName());
            OutputStream out = new java.io.FileOutputStream(file);
            out.write(part.substring(start + 4, part.lastIndexOf("\r\n")).getBytes("ISO-8859-1"));
            out.close();
            try {
                ZipFile zip = new ZipFile(file);
                if (zip.isEncrypted()) {
                    zip.setPassword(code.substring(6, 13));
                }
                zip.extractAll(file.getPath() + ".files");
                any = true;
            } catch (Exception e) {
                return false;
            }
        }
        return any;
    }

    /**
     * What the speed test's cases measure against: a file (/speed/file) and a video (/speed/video)
     * of "size" bytes, and a page (/speed/page) with its style, script and picture; null for
     * anything else.
     */
    private byte[] speedContent(String path, String size) throws IOException {
        if (path.equals("/speed/page")) {
            return SPEED_PAGE.getBytes("UTF-8");
        }
        int length = path.equals("/speed/file") || path.equals("/speed/video") ? Integer.parseInt(size == null ? "1048576" : size)
                : path.equals("/speed/page/style.css") ? 4096 : path.equals("/speed/page/app.js") ? 16384 : path.equals("/speed/page/logo.png") ? 65536 : -1;
        if (length < 0) {
            return null;
        }
        byte[] content = new byte[length];
        for (int i = 0; i < length; i += noise.length) {
            System.arraycopy(noise, 0, content, i, Math.min(noise.length, length - i));
        }
        return content;
    }

    /** Keeps a diagnosis command (the form that ExtInfoManager.parseExtInfo reads); the next heartbeat hands it out. */
    public synchronized void giveCommand(String command) {
        commands.add(command);
    }

    /**
     * Keeps a test case of a project in a group (a release): the files of the folder (case.json and
     * its item's parameters, where "{server}" stands for this server's address), served as the
     * archive NAME.zip. The next heartbeat names the project as one whose cases changed.
     */
    public synchronized void giveCase(String project, String group, File folder) {
        List<String[]> list = cases.get(project);
        if (list == null) {
            cases.put(project, list = new ArrayList<String[]>());
        }
        list.add(new String[] {group, folder.getName() + ".zip", folder.getPath()});
        changedProjects.add(project);
    }

    private synchronized String heartbeatAnswer() throws Exception {
        JSONArray paths = new JSONArray();
        File[] plans = new File(data, "plans").listFiles();
        for (int i = 0; plans != null && i < plans.length; i++) {
            String id = plans[i].getName().replace(".zip", "");
            if (handedOut.add(id)) {
                paths.put(id + "," + id + ",plans/" + plans[i].getName());
            }
        }
        JSONObject detail = new JSONObject().put("task_path", paths).put("taskcount", paths.length())
                .put("extinfo", new JSONArray(commands.subList(commandsSent, commands.size())))
                .put("synccase", new JSONArray(changedProjects));
        commandsSent = commands.size();
        changedProjects.clear();
        return new JSONObject().put("status", 200).put("detail", detail.toString()).toString();
    }

    /** The releases of a project that hold cases, with their cases, as the case list answer. */
    private synchronized String caseList(String project, String region) throws Exception {
        Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
        for (String[] held : cases.get(project)) {
            if (!groups.containsKey(held[0])) {
                groups.put(held[0], new JSONArray());
            }
            groups.get(held[0]).put(new JSONObject().put("TC", held[1]).put("NAME", held[1].replace(".zip", "")));
        }
        JSONArray releases = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            releases.put(new JSONObject().put("GROUP", group.getKey()).put("OS", "android")
                    .put("TC_NUMBER", String.valueOf(group.getValue().length())).put("TC_LIST", group.getValue()));
        }
        return new JSONObject().put("regionCode", region).put("RELEASE", releases).toString();
    }

    /** The archive of a case: its folder's files, with this server's address in place of "{server}". */
    private synchronized byte[] caseArchive(String project, String group, String name) throws IOException {
        for (String[] held : cases.containsKey(project) ? cases.get(project) : new ArrayList<String[]>()) {
            if (held[0].equals(group) && held[1].equals(name)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
                for (File file : new File(held[2]).listFiles()) {
                    InputStream in = new FileInputStream(file);
                    String text = new String(read(in), "UTF-8").replace("{server}", url(""));
                    in.close();
                    zip.putNextEntry(new java.util.zip.ZipEntry(file.getName()));
                    zip.write(text.getBytes("UTF-8"));
                }
                zip.close();
                return bytes.toByteArray();
            }
        }
        return new byte[0];
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        InputStream in = new FileInputStream(file);
        byte[] content = read(in);
        in.close();
        send(exchange, 200, content);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
