/*
 * Stand-in for the cloud drive's servers (the hosts of CloudSdkBaseUrlConfig and McsConfig), which
 * can't be had: a small HTTP server on this machine that keeps accounts, one-time login codes,
 * tokens and upload tasks in memory and answers the SDK's calls in the SDK's own formats. The
 * settings point the SDK at it: CloudSdkBaseUrlConfig.BASE_URL_AAS and McsConfig's "addr_rif".
 */
package cloudserver;

import com.chinamobile.mcloud.sdk.base.data.refreshtoken.AutoTokenReq;
import com.chinamobile.mcloud.sdk.base.data.refreshtoken.AutoTokenRsp;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdRsp;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginRsp;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.cloud.trans.data.deluploadtask.DelUploadtaskInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestOutput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoOutput;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudServer {
    private static final String ERROR = "<result resultCode=\"%d\" desc=\"%s\"/>";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Persister xml = new Persister();
    /** Phone number to the one-time code last sent to it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Token to its account. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Upload task to the file's bytes received so far. */
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    /** Upload task to the file's size and name. */
    private final Map<String, UploadContentInfo> tasks = new ConcurrentHashMap<>();

    private CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tellin/getDyncPasswd.do", this::sendSmsCode);
        server.createContext("/tellin/thirdlogin.do", this::login);
        server.createContext("/tellin/authTokenRefresh.do", this::refreshToken);
        server.createContext("/richlifeApp/devapp/IUploadAndDownload", this::uploadAndDownload);
        server.createContext("/upload/", this::receiveBytes);
        server.start();
    }

    public static CloudServer start() throws IOException {
        return new CloudServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** This server's address, e.g. "http://127.0.0.1:40001". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code last sent by SMS to the number, as its owner would read it; null before any. */
    public String smsCodeSentTo(String phone) {
        return smsCodes.get(phone);
    }

    /** The bytes of an upload task received so far. */
    public byte[] uploadedBytes(String taskId) {
        ByteArrayOutputStream bytes = uploads.get(taskId);
        return bytes == null ? new byte[0] : bytes.toByteArray();
    }

    private void sendSmsCode(HttpExchange exchange) throws IOException {
        McsGetDyncPasswdReq req = read(exchange, McsGetDyncPasswdReq.class);
        McsGetDyncPasswdRsp rsp = new McsGetDyncPasswdRsp();
        if (req == null || req.account == null || !req.account.matches("1\\d{10}")) {
            rsp.result = "1";
            rsp.desc = "bad number";
        } else {
            smsCodes.put(req.account, String.format("%06d", random.nextInt(1000000)));
            rsp.result = "0";
        }
        reply(exchange, 200, write(rsp));
    }

    private void login(HttpExchange exchange) throws IOException {
        McsThirdLoginReq req = read(exchange, McsThirdLoginReq.class);
        McsThirdLoginRsp rsp = new McsThirdLoginRsp();
        String code = req == null ? null : smsCodes.get(req.msisdn);
        if (code == null || !code.equals(req.dycpwd)) {
            rsp.resultCode = 9431;
            rsp.desc = "wrong code";
        } else {
            smsCodes.remove(req.msisdn);
            rsp.resultCode = 0;
            rsp.account = req.msisdn;
            rsp.userid = "u" + req.msisdn;
            rsp.token = newToken(req.msisdn);
            rsp.areaCode = "200";
            rsp.provCode = "1";
        }
        reply(exchange, 200, write(rsp));
    }

    private void refreshToken(HttpExchange exchange) throws IOException {
        AutoTokenReq req = read(exchange, AutoTokenReq.class);
        AutoTokenRsp rsp = new AutoTokenRsp();
        String account = req == null ? null : tokens.remove(req.token);
        if (account == null || !account.equals(req.account)) {
            rsp.code = 200000413;
            rsp.desc = "token expired";
        } else {
            rsp.token = newToken(account);
        }
        reply(exchange, 200, write(rsp));
    }

    private void uploadAndDownload(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        if (body.contains("<pcUploadFileRequest")) {
            PcUploadFileRequestInput in = parse(body, PcUploadFileRequestInput.class);
            PcUploadFileRequestOutput out = new PcUploadFileRequestOutput();
            out.uploadResult = new PcUploadFileRequestOutput.UploadResult();
            out.uploadResult.uploadTaskID = UUID.randomUUID().toString();
            out.uploadResult.redirectionUrl = url() + "/upload/" + out.uploadResult.uploadTaskID;
            out.uploadResult.newContentIDList = new PcUploadFileRequestOutput.NewContentIDList();
            out.uploadResult.newContentIDList.list = new ArrayList<>();
            for (UploadContentInfo info : in.uploadContentList) {
                PcUploadFileRequestOutput.NewContent content = new PcUploadFileRequestOutput.NewContent();
                content.contentID = UUID.randomUUID().toString();
                content.contentName = info.contentName;
                content.isNeedUpload = "1";
                out.uploadResult.newContentIDList.list.add(content);
                tasks.put(out.uploadResult.uploadTaskID, info);
            }
            uploads.put(out.uploadResult.uploadTaskID, new ByteArrayOutputStream());
            reply(exchange, 200, write(out));
        } else if (body.contains("<syncUploadTaskInfo")) {
            SyncUploadTaskInfoInput in = parse(body, SyncUploadTaskInfoInput.class);
            SyncUploadTaskInfoOutput out = new SyncUploadTaskInfoOutput();
            out.uploadInfos = new SyncUploadTaskInfoOutput.UploadInfo[in.taskList.length];
            for (int i = 0; i < in.taskList.length; i++) {
                String task = in.taskList[i].taskID;
                out.uploadInfos[i] = new SyncUploadTaskInfoOutput.UploadInfo();
                out.uploadInfos[i].taskID = task;
                out.uploadInfos[i].uploadURL = url() + "/upload/" + task;
                SyncUploadTaskInfoOutput.FileUploadInfo file = new SyncUploadTaskInfoOutput.FileUploadInfo();
                file.contentID = in.taskList[i].contentID;
                file.fName = tasks.containsKey(task) ? tasks.get(task).contentName : null;
                file.pgs = String.valueOf(uploadedBytes(task).length);
                out.uploadInfos[i].fileUploadInfos = new SyncUploadTaskInfoOutput.FileUploadInfo[]{file};
            }
            reply(exchange, 200, write(out));
        } else if (body.contains("<delUploadTask")) {
            DelUploadtaskInput in = parse(body, DelUploadtaskInput.class);
            uploads.remove(in.uploadTaskID);
            tasks.remove(in.uploadTaskID);
            reply(exchange, 200, "<result resultCode=\"0\"/>");
        } else {
            reply(exchange, 200, String.format(ERROR, 9000, "unknown request"));
        }
    }

    /** The bytes of an upload task, from the offset that its Range header names. */
    private void receiveBytes(HttpExchange exchange) throws IOException {
        String task = exchange.getRequestURI().getPath().substring("/upload/".length());
        ByteArrayOutputStream bytes = uploads.get(task);
        if (bytes == null) {
            reply(exchange, 404, String.format(ERROR, 9404, "no such task"));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range == null ? 0 : Long.parseLong(range.replace("bytes=", "").split("-")[0]);
        byte[] data = readAll(exchange.getRequestBody());
        synchronized (bytes) {
            if (from != bytes.size()) {
                reply(exchange, 416, String.format(ERROR, 9416, "range does not follow"));
                return;
            }
            bytes.write(data);
        }
        reply(exchange, 200, "<result resultCode=\"0\"/>");
    }

    private String newToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private <T> T read(HttpExchange exchange, Class<T> type) throws IOException {
        return parse(body(exchange), type);
    }

    private <T> T parse(String body, Class<T> type) {
        try {
            return xml.read(type, body, false);
        } catch (Exception e) {
            return null;
        }
    }

    private String write(Object value) throws IOException {
        try {
            StringWriter out = new StringWriter();
            xml.write(value, out);
            return out.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
