/*
 * Stand-in for the cloud drive's servers (the hosts of CloudSdkBaseUrlConfig and McsConfig), which
 * can't be had: a small HTTP server on this machine that keeps accounts, one-time login codes,
 * tokens, files, upload tasks and downloads in memory and answers the SDK's calls in the SDK's own formats. The
 * settings point the SDK at it: CloudSdkBaseUrlConfig's addresses (the setting "mcloud.server.url",
 * 127.0.0.1:40001 by default) and McsConfig's "addr_rif". The discovery page's content is CloudDiscovery's.
 * DSDP_CSBO_SERVER's /csbo/api/wechat/getacode stands for the mini program's code service: the picture (PNG) of
 * the code that opens an invitation's page, for an invitation made here (FamilyAlbums, ShareGroups).
 */
package cloudserver;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.McsSGContent;
import com.chinamobile.mcloud.sdk.base.data.McsSGUploadResult;
import com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl.McsGetGroupFileUploadURLReq;
import com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl.McsGetGroupFileUploadURLRsp;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.GetOutLinkReq;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.GetOutLinkRes;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.GetOutLinkRsp;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.getOutLinkResOne;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupReq;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeReq;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsdayChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsGetGroupContentResult;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListReq;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.data.downloadrequest.McsDownloadRequestReq;
import com.chinamobile.mcloud.sdk.base.data.getInvitationQrCode.McsGenerateInvitationQrCodeReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ServiceDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskReq;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskResult;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeReq;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoRsp;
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
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.util.Base64;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class CloudServer {
    private static final String ERROR = "<result resultCode=\"%d\" desc=\"%s\"/>";
    /** What ends the id of an account's root folder, after its user id. */
    public static final String ROOT_CATALOG = "00019700101000000001";
    /**
     * The system folders of each drive's root that the SDK names, by what ends their ids: the file list asks
     * for them with the user id before it, the album backup uploads into them with the bare end alone.
     */
    private static final Map<String, String> SYSTEM_FOLDERS = new java.util.LinkedHashMap<>();
    static {
        SYSTEM_FOLDERS.put("00019700101000000043", "手机图片");
        SYSTEM_FOLDERS.put("00019700101000000044", "手机视频");
    }
    /** What an expired or unknown token gets, in the XML and in the JSON services. */
    private static final String XML_TOKEN_EXPIRED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + String.format(ERROR, 200000413, "token expired");
    private static final String JSON_TOKEN_EXPIRED = "{\"result\":{\"resultCode\":\"1809111401\",\"resultDesc\":\"token expired\"}}";
    /** Each account's space in the personal and in the family cloud, in MB. */
    public static final long PERSONAL_QUOTA_MB = 10240;
    public static final long FAMILY_QUOTA_MB = 5120;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The number of the last change made to a drive. */
    private final java.util.concurrent.atomic.AtomicLong lastRecord = new java.util.concurrent.atomic.AtomicLong();
    private final Persister xml = new Persister();
    /** Phone number to the one-time code last sent to it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Phone number to the token that the host program's own sign-in gave it. */
    private final Map<String, String> signIns = new ConcurrentHashMap<>();
    /** Account to the files of its personal cloud, and of its family cloud. */
    private final Map<String, Drive> drives = new ConcurrentHashMap<>();
    private final Map<String, Drive> familyDrives = new ConcurrentHashMap<>();
    private final Gson json = new Gson();
    /** Share group id to its folders, and to the accounts in it. */
    private final Map<String, Drive> groupDrives = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> groupMembers = new ConcurrentHashMap<>();
    /** Share group id to its name and to when it was made (yyyyMMddHHmmss). */
    private final Map<String, String> groupNames = new ConcurrentHashMap<>();
    private final Map<String, String> groupTimes = new ConcurrentHashMap<>();
    /** Token to its account. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Upload task to the file's bytes received so far. */
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    /** Content id to the file whose download was asked for. */
    private final Map<String, Node> downloads = new ConcurrentHashMap<>();
    /** Upload task to the file's size and name. */
    private final Map<String, UploadContentInfo> tasks = new ConcurrentHashMap<>();
    /** Upload task to where its file goes once all its bytes are in: account, folder, content id (and share group). */
    private final Map<String, String[]> uploadTargets = new ConcurrentHashMap<>();
    /** Share link id to its code, its account and the ids of the files and folders it shares. */
    private final Map<String, String[]> links = new ConcurrentHashMap<>();
    /** The share groups' members, names, portraits and files (ShareGroups). */
    public final ShareGroups shareGroups;
    /** The family clouds, their members, albums and files (FamilyAlbums). */
    public final FamilyAlbums family;

    private CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new CloudDiscovery(server, tokens);
        server.createContext("/tellin/getDyncPasswd.do", this::sendSmsCode);
        server.createContext("/tellin/thirdlogin.do", this::login);
        server.createContext("/tellin/authTokenRefresh.do", this::refreshToken);
        server.createContext("/richlifeApp/devapp/IUploadAndDownload", this::uploadAndDownload);
        server.createContext("/richlifeApp/devapp/IUser", this::user);
        server.createContext("/richlifeApp/devapp/ICatalog", this::catalog);
        server.createContext("/richlifeApp/devapp/IContent", this::content);
        server.createContext("/richlifeApp/devapp/IOutLink", this::outLink);
        server.createContext("/devapp/IOutLink", this::outLink); // asked with a doubled slash too, as the day's changes
        server.createContext("/link/", this::openLink);
        // The day's changes are asked with a doubled slash after the host ("//richlifeApp/devapp/IChange"),
        // which the HTTP server's parser reads as a host name followed by the path "/devapp/IChange".
        server.createContext("/richlifeApp/devapp/IChange", this::oneDayChange);
        server.createContext("/devapp/IChange", this::oneDayChange);
        server.createContext("/andAlbum/openApi/getUserInfo", this::familyUser);
        server.createContext("/upload/", this::receiveBytes);
        server.createContext("/andAlbum/openApi/getFileDownLoadURL", this::familyDownloadUrl);
        server.createContext("/download/", this::sendBytes);
        server.createContext("/isbo/openApi/queryGroupContentList", this::groupContent);
        server.createContext("/isbo/openApi/createGroupCatalog", this::createGroupCatalog);
        server.createContext("/isbo/openApi/queryGroup", this::queryGroup);
        server.createContext("/isbo/openApi/getGroupFileUploadURLV3", this::groupUploadUrl);
        server.createContext("/isbo/openApi/getGroupFileDownLoadURL", this::groupDownloadUrl);
        server.createContext("/csbo/api/wechat/getacode", this::invitationCode);
        Backups.register(this, server);
        shareGroups = new ShareGroups(server, this::account, groupMembers, groupNames, groupDrives, drives);
        family = new FamilyAlbums(server, this::account, drives, this::address);
        server.start();
    }

    public static CloudServer start() throws IOException {
        return new CloudServer(0);
    }

    /** On the port of the SDK's default address (CloudSdkBaseUrlConfig's setting "mcloud.server.url"). */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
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

    /** Signs the number in as the host program would, and gives the token that comes of it. */
    public String signIn(String phone) {
        String token = UUID.randomUUID().toString();
        signIns.put(phone, token);
        return token;
    }

    /** Ends the account's sessions, as the server does when a token's time is up. */
    public void expireTokens(String account) {
        tokens.values().removeIf(account::equals);
    }

    /** Puts a file of the given size into the account's personal or family cloud. */
    public void store(String account, boolean family, String name, long size) {
        store(account, family, name, new byte[0]).size = size;
    }

    /** Puts a file with the given content into the account's personal or family cloud; gives its content id. */
    public String storeFile(String account, boolean family, String name, byte[] data) {
        return store(account, family, name, data).id;
    }

    private Node store(String account, boolean family, String name, byte[] data) {
        Node node = new Node();
        node.id = UUID.randomUUID().toString();
        node.name = name;
        node.data = data;
        node.size = data.length;
        node.recordId = lastRecord.incrementAndGet();
        node.parent = family ? null : "u" + account + ROOT_CATALOG;
        drive(family ? familyDrives : drives, account).nodes.put(node.id, node);
        return node;
    }

    /** Whether the account's personal cloud holds the file. */
    public boolean holds(String account, String contentId) {
        return drive(drives, account).nodes.containsKey(contentId);
    }

    /** The names of the folders made in a folder of the account's personal cloud (its system folders aside). */
    public java.util.List<String> folders(String account, String catalogId) {
        catalogId = catalog(account, catalogId);
        java.util.List<String> names = new ArrayList<>();
        for (Node node : drive(drives, account).nodes.values()) {
            if (node.folder && catalogId.equals(node.parent) && !SYSTEM_FOLDERS.containsKey(node.id.replace("u" + account, ""))) {
                names.add(node.name);
            }
        }
        return names;
    }

    /** Makes a share group of the given accounts, the first its leader; gives its id, which is also its top folder's. */
    public String createGroup(String... members) {
        String id = UUID.randomUUID().toString().replace("-", "");
        groupMembers.put(id, java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>(java.util.Arrays.asList(members))));
        groupTimes.put(id, new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        return id;
    }

    /** Gives a share group its name. */
    public void nameGroup(String groupId, String name) {
        groupNames.put(groupId, name);
    }

    /** The names of the folders in a folder of a share group. */
    public java.util.List<String> groupFolders(String groupId, String catalogId) {
        java.util.List<String> names = new ArrayList<>();
        for (Node node : drive(groupDrives, groupId).nodes.values()) {
            if (catalogId.equals(node.parent)) {
                names.add(node.name);
            }
        }
        return names;
    }

    /** The id of the folder of that name in a folder of the account's personal cloud; null if none. */
    public String folderId(String account, String catalogId, String name) {
        catalogId = catalog(account, catalogId);
        for (Node node : drive(drives, account).nodes.values()) {
            if (node.folder && catalogId.equals(node.parent) && node.name.equals(name)) {
                return node.id;
            }
        }
        return null;
    }

    /** The names of the files in a folder of the account's personal cloud. */
    public java.util.List<String> files(String account, String catalogId) {
        catalogId = catalog(account, catalogId);
        java.util.List<String> names = new ArrayList<>();
        for (Node node : drive(drives, account).nodes.values()) {
            if (!node.folder && catalogId.equals(node.parent)) {
                names.add(node.name);
            }
        }
        return names;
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
        // Pin type 8 is a code sent by SMS; the others a token of the host program's sign-in.
        Map<String, String> secrets = req != null && "8".equals(req.pinType) ? smsCodes : signIns;
        if (req != null && (req.msisdn == null || req.msisdn.isEmpty()) && !"8".equals(req.pinType)) {
            // a host's token without the number (pin type 13): the number that it was given to
            signIns.forEach((phone, token) -> { if (token.equals(req.dycpwd)) req.msisdn = phone; });
        }
        String code = req == null || req.msisdn == null ? null : secrets.get(req.msisdn);
        if (code == null || !code.equals(req.dycpwd)) {
            rsp.resultCode = 9441;
            rsp.desc = "wrong code";
        } else {
            secrets.remove(req.msisdn);
            rsp.resultCode = 0;
            rsp.account = req.msisdn;
            rsp.userid = "u" + req.msisdn;
            rsp.token = newToken(req.msisdn);
            rsp.areaCode = "200";
            rsp.provCode = "1";
            rsp.serverinfo = new McsThirdLoginRsp.Serverinfo();
            rsp.serverinfo.isboUrl = url();
            rsp.serverinfo.chargeUrl = url();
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
                uploadTargets.put(out.uploadResult.uploadTaskID, new String[]{in.ownerMSISDN, catalog(in.ownerMSISDN, in.parentCatalogID), content.contentID});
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
        } else if (body.contains("<downloadRequestReq")) {
            String account = account(exchange);
            McsDownloadRequestReq in = parse(body, McsDownloadRequestReq.class);
            Node node = account == null || in == null ? null : drive(drives, account).nodes.get(in.contentID);
            if (account == null) {
                reply(exchange, 200, XML_TOKEN_EXPIRED);
            } else if (node == null) {
                reply(exchange, 200, String.format(ERROR, 200000404, "no such content"));
            } else {
                downloads.put(node.id, node);
                reply(exchange, 200, "<result resultCode=\"0\"><downloadURL>" + url() + "/download/" + node.id + "</downloadURL></result>");
            }
        } else if (body.contains("<delUploadTask")) {
            DelUploadtaskInput in = parse(body, DelUploadtaskInput.class);
            uploads.remove(in.uploadTaskID);
            tasks.remove(in.uploadTaskID);
            reply(exchange, 200, "<result resultCode=\"0\"/>");
        } else {
            reply(exchange, 200, String.format(ERROR, 9000, "unknown request"));
        }
    }

    /** The folders of the personal cloud: a folder's listing, and new folders. */
    private void catalog(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        String body = body(exchange);
        Drive drive = account == null ? null : drive(drives, account);
        String root = "u" + account + ROOT_CATALOG;
        if (account == null) {
            reply(exchange, 200, XML_TOKEN_EXPIRED);
        } else if (body.contains("<getDiskReq")) {
            McsGetDiskReq in = parse(body, McsGetDiskReq.class);
            in.catalogID = catalog(account, in.catalogID);
            if (!root.equals(in.catalogID) && !drive.isFolder(in.catalogID)) {
                reply(exchange, 200, String.format(ERROR, 9149, "no such folder"));
                return;
            }
            McsGetDiskRsp rsp = new McsGetDiskRsp();
            rsp.getDiskResult = new McsGetDiskResult();
            rsp.getDiskResult.parentCatalogID = in.catalogID;
            rsp.getDiskResult.catalogList = new ArrayList<>();
            rsp.getDiskResult.contentList = new ArrayList<>();
            // Folders first, then files, each by name; the page is startNumber to endNumber (from 1).
            java.util.List<Node> children = new ArrayList<>();
            for (Node node : drive.nodes.values()) {
                if (in.catalogID.equals(node.parent)) {
                    children.add(node);
                }
            }
            children.sort(java.util.Comparator.comparing((Node node) -> !node.folder).thenComparing(node -> node.name));
            int from = (int) Math.min(children.size(), Math.max(0, in.startNumber - 1));
            int to = in.endNumber <= 0 ? children.size() : (int) Math.min(children.size(), Math.max(from, in.endNumber));
            for (Node node : children.subList(from, to)) {
                if (node.folder) {
                    rsp.getDiskResult.catalogList.add(node.catalog());
                } else {
                    rsp.getDiskResult.contentList.add(node.content(address(node)));
                }
            }
            rsp.getDiskResult.nodeCount = children.size();
            reply(exchange, 200, write(rsp));
        } else if (body.contains("<mgtVirDirInfo")) {
            McsMgtVirDirInfo in = parse(body, McsMgtVirDirInfo.class);
            java.util.List<String> ids = new ArrayList<>();
            if (in.mgtVirDirInfoReq.contentIDList != null) {
                ids.addAll(in.mgtVirDirInfoReq.contentIDList.contentIDList);
            }
            if (in.mgtVirDirInfoReq.catalogIDList != null) {
                ids.addAll(in.mgtVirDirInfoReq.catalogIDList.catalogIDList);
            }
            String target = catalog(account, in.mgtVirDirInfoReq.newCatalogID);
            if (in.mgtVirDirInfoReq.opr == 2) {
                // Operation 2 takes the files and folders, with what the folders hold, out of the drive.
                for (String id : ids) {
                    drive.remove(id);
                }
            } else if (in.mgtVirDirInfoReq.opr == 3) {
                // Operation 3 moves them into newCatalogID, which may be neither one of them nor inside one.
                if (!root.equals(target) && !drive.isFolder(target)) {
                    reply(exchange, 200, String.format(ERROR, 9149, "no such folder"));
                    return;
                }
                for (String id : ids) {
                    if (drive.within(target, id)) {
                        reply(exchange, 200, String.format(ERROR, 9153, "cannot move a folder into itself"));
                        return;
                    }
                }
                for (String id : ids) {
                    if (drive.nodes.containsKey(id)) {
                        drive.nodes.get(id).parent = target;
                    }
                }
            }
            reply(exchange, 200, "<result resultCode=\"0\"/>");
        } else if (body.contains("<updateCatalogInfoReq")) {
            McsUpdateCatalogInfoReq in = parse(body, McsUpdateCatalogInfoReq.class);
            rename(exchange, drive, in.catalogID, in.catalogName, true);
        } else if (body.contains("<createCatalogExt")) {
            McsCreateCatalogExt in = parse(body, McsCreateCatalogExt.class);
            String parent = catalog(account, in.createCatalogExtReq.parentcatalogID);
            String name = in.createCatalogExtReq.newcatalogName;
            if (!root.equals(parent) && !drive.isFolder(parent)) {
                reply(exchange, 200, String.format(ERROR, 9149, "no such folder"));
            } else if (name == null || name.trim().isEmpty() || folders(account, parent).contains(name)) {
                reply(exchange, 200, String.format(ERROR, 9471, "bad or taken name"));
            } else {
                Node node = new Node();
                node.id = UUID.randomUUID().toString().replace("-", "");
                node.name = name;
                node.data = new byte[0];
                node.folder = true;
                node.parent = parent;
                drive.nodes.put(node.id, node);
                McsCreateCatalogExtRsp rsp = new McsCreateCatalogExtRsp();
                rsp.catalogInfo = node.catalog();
                reply(exchange, 200, write(rsp));
            }
        } else {
            reply(exchange, 200, String.format(ERROR, 9000, "unknown request"));
        }
    }

    /** The files of the personal cloud: renaming one. */
    private void content(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        String body = body(exchange);
        if (account == null) {
            reply(exchange, 200, XML_TOKEN_EXPIRED);
        } else if (body.contains("<updateContentInfoReq")) {
            McsUpdateContentInfoReq in = parse(body, McsUpdateContentInfoReq.class);
            rename(exchange, drive(drives, account), in.contentID, in.contentName, false);
        } else {
            reply(exchange, 200, String.format(ERROR, 9000, "unknown request"));
        }
    }

    /**
     * A share link with its code for files and folders of the account's personal cloud (at most 50, each of
     * them there); whoever has the link and the code opens it (openLink).
     */
    private void outLink(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        GetOutLinkReq in = parse(body(exchange), GetOutLinkReq.class);
        java.util.List<String> ids = new ArrayList<>();
        for (java.util.List<String> list : in == null ? java.util.Collections.<java.util.List<String>>emptyList() : java.util.Arrays.asList(in.caIDLst, in.coIDLst)) {
            ids.addAll(list == null ? java.util.Collections.<String>emptyList() : list);
        }
        if (account == null) {
            reply(exchange, 200, XML_TOKEN_EXPIRED);
        } else if (ids.size() > 50) {
            reply(exchange, 200, String.format(ERROR, 200000400, "too many"));
        } else if (ids.isEmpty() || !drive(drives, account).nodes.keySet().containsAll(ids)) {
            reply(exchange, 200, String.format(ERROR, 200000404, "no such content"));
        } else {
            getOutLinkResOne link = new getOutLinkResOne();
            link.linkID = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            link.linkUrl = url() + "/link/" + link.linkID;
            link.passwd = Integer.toString(36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36), 36);
            links.put(link.linkID, new String[]{link.passwd, account, String.join(",", ids)});
            GetOutLinkRsp rsp = new GetOutLinkRsp();
            rsp.getOutLinkRes = new GetOutLinkRes();
            rsp.getOutLinkRes.getOutLinkResSet = new ArrayList<>(java.util.Collections.singletonList(link));
            reply(exchange, 200, write(rsp));
        }
    }

    /** A share link opened with its code (?code=): the names of what it shares, one a line. */
    private void openLink(HttpExchange exchange) throws IOException {
        String[] link = links.get(exchange.getRequestURI().getPath().substring("/link/".length()));
        String query = exchange.getRequestURI().getQuery();
        if (link == null || !("code=" + link[0]).equals(query)) {
            reply(exchange, 404, String.format(ERROR, 9404, "no such link or wrong code"));
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String id : link[2].split(",")) {
            Node node = drive(drives, link[1]).nodes.get(id);
            names.append(node == null ? "" : node.name + "\n");
        }
        reply(exchange, 200, names.toString());
    }

    /** Renames a folder or a file; an empty name, or one that its folder already holds, is refused. */
    private void rename(HttpExchange exchange, Drive drive, String id, String name, boolean folder) throws IOException {
        Node node = id == null ? null : drive.nodes.get(id);
        if (node == null || node.folder != folder) {
            reply(exchange, 200, String.format(ERROR, folder ? 9149 : 9150, "no such " + (folder ? "folder" : "file")));
            return;
        }
        for (Node other : drive.nodes.values()) {
            if (other != node && node.parent != null && node.parent.equals(other.parent) && other.name.equals(name)) {
                reply(exchange, 200, String.format(ERROR, 9471, "bad or taken name"));
                return;
            }
        }
        if (name == null || name.trim().isEmpty()) {
            reply(exchange, 200, String.format(ERROR, 9471, "bad or taken name"));
            return;
        }
        node.name = name;
        reply(exchange, 200, "<result resultCode=\"0\"/>");
    }

    /** One day's new files of one type in the personal cloud, from the change numbered startId on. */
    private void oneDayChange(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        String body = body(exchange);
        if (account == null) {
            reply(exchange, 200, XML_TOKEN_EXPIRED);
            return;
        }
        if (body.contains("<qryResentChangeReq")) {
            recentChange(exchange, account, parse(body, McsQryResentChangeReq.class));
            return;
        }
        McsQryOneDayChangeReq in = parse(body, McsQryOneDayChangeReq.class);
        long from = Long.parseLong(in.startId);
        java.util.List<Node> found = new ArrayList<>();
        for (Node node : drive(drives, account).nodes.values()) {
            if (!node.folder && node.time.substring(0, 8).equals(in.date) && node.recordId >= from
                    && String.valueOf(node.type()).equals(in.typeFilter)) {
                found.add(node);
            }
        }
        found.sort(java.util.Comparator.comparingLong(node -> node.recordId));
        McsQryOneDayChangeRsp rsp = new McsQryOneDayChangeRsp();
        rsp.qryResentChangeRspObject = new McsQryOneDayChangeResObject();
        rsp.qryResentChangeRspObject.items = new ArrayList<>();
        for (Node node : found.subList(0, Math.min(found.size(), Integer.parseInt(in.num)))) {
            rsp.qryResentChangeRspObject.items.add(contentItem(node));
        }
        reply(exchange, 200, write(rsp));
    }

    /** A file as the change lists give it, with its thumbnail at this server. */
    private McsContentItem contentItem(Node node) {
        McsContentItem item = new McsContentItem();
        item.recordId = node.recordId;
        item.contentInfo = new McsContentInfo();
        item.contentInfo.contentID = node.id;
        item.contentInfo.contentName = node.name;
        item.contentInfo.contentSize = String.valueOf(node.size);
        item.contentInfo.contentType = node.type();
        item.contentInfo.updateTime = node.time;
        item.contentInfo.thumbnailURL = address(node);
        return item;
    }

    /** The address at this server that the file's bytes are fetched from, its thumbnails' too. */
    private String address(Node node) {
        downloads.put(node.id, node);
        return url() + "/download/" + node.id;
    }

    /**
     * The account's new files of the latest days (dayNum days that have any, from startDate back), each
     * day by type with its count and its newest itemNum files.
     */
    private void recentChange(HttpExchange exchange, String account, McsQryResentChangeReq in) throws IOException {
        java.util.TreeMap<String, java.util.TreeMap<Long, java.util.List<Node>>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Node node : drive(drives, account).nodes.values()) {
            String day = node.time.substring(0, 8);
            if (!node.folder && day.compareTo(in.startDate) <= 0) {
                days.computeIfAbsent(day, d -> new java.util.TreeMap<>()).computeIfAbsent(node.type(), t -> new ArrayList<>()).add(node);
            }
        }
        McsQryResentChangeRsp rsp = new McsQryResentChangeRsp();
        rsp.qryResentChangeRspObject = new McsQryResentChangeResObject();
        rsp.qryResentChangeRspObject.items = new ArrayList<>();
        for (Map.Entry<String, java.util.TreeMap<Long, java.util.List<Node>>> day : days.entrySet()) {
            if (rsp.qryResentChangeRspObject.items.size() >= Integer.parseInt(in.dayNum)) {
                break;
            }
            McsdayChangeInfo dayInfo = new McsdayChangeInfo();
            dayInfo.date = day.getKey();
            dayInfo.typeInfos = new ArrayList<>();
            for (Map.Entry<Long, java.util.List<Node>> type : day.getValue().entrySet()) {
                java.util.List<Node> files = type.getValue();
                files.sort(java.util.Comparator.comparingLong((Node node) -> node.recordId).reversed());
                McsTypeChangeInfo typeInfo = new McsTypeChangeInfo();
                typeInfo.type = (int) (long) type.getKey();
                typeInfo.sum = String.valueOf(files.size());
                typeInfo.date = day.getKey();
                typeInfo.contentItems = new ArrayList<>();
                for (Node node : files.subList(0, Math.min(files.size(), Integer.parseInt(in.itemNum)))) {
                    typeInfo.contentItems.add(contentItem(node));
                }
                dayInfo.typeInfos.add(typeInfo);
            }
            rsp.qryResentChangeRspObject.items.add(dayInfo);
        }
        reply(exchange, 200, write(rsp));
    }

    /** Where a file of the account's family cloud is downloaded from (the personal cloud's is asked in IUploadAndDownload). */
    private void familyDownloadUrl(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        if (account == null) {
            reply(exchange, 200, JSON_TOKEN_EXPIRED);
            return;
        }
        Map<?, ?> in = json.fromJson(body(exchange), Map.class);
        Node node = drive(familyDrives, account).nodes.get(String.valueOf(in.get("contentID")));
        node = node != null ? node : family.file(account, in.get("cloudID"), in.get("contentID"));
        if (node == null) {
            reply(exchange, 200, "{\"result\":{\"resultCode\":\"1809010001\",\"resultDesc\":\"no such content\"}}");
            return;
        }
        downloads.put(node.id, node);
        reply(exchange, 200, "{\"result\":{\"resultCode\":\"0\"},\"downloadURL\":\"" + url() + "/download/" + node.id + "\"}");
    }

    /** Where a member downloads a file of a share group from, as the family's files are (familyDownloadUrl). */
    private void groupDownloadUrl(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        Map<?, ?> in = json.fromJson(body(exchange), Map.class);
        String groupId = String.valueOf(in.get("groupID"));
        String refusal = account == null ? null : groupRefusal(account, groupId, groupId);
        Node node = account == null || refusal != null ? null : drive(groupDrives, groupId).nodes.get(String.valueOf(in.get("contentID")));
        if (account == null || node == null || node.folder) {
            reply(exchange, 200, account == null ? JSON_TOKEN_EXPIRED : jsonResult(refusal != null ? refusal : "1909011509"));
            return;
        }
        downloads.put(node.id, node);
        reply(exchange, 200, "{\"result\":{\"resultCode\":\"0\"},\"downloadURL\":\"" + url() + "/download/" + node.id + "\"}");
    }

    /** The bytes of a file whose download was asked for, from the offset that a Range header names. */
    private void sendBytes(HttpExchange exchange) throws IOException {
        Node node = downloads.get(exchange.getRequestURI().getPath().substring("/download/".length()));
        if (node == null) {
            reply(exchange, 404, String.format(ERROR, 9404, "no such file"));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").split("-")[0]);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(range == null ? 200 : 206, node.data.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(node.data, from, node.data.length - from);
        }
    }

    /** Why a member's request on a share group's folder is refused, or null when it is not. */
    private String groupRefusal(String account, String groupId, String catalogId) {
        java.util.Set<String> members = groupMembers.get(String.valueOf(groupId));
        if (members == null || !members.contains(account)) {
            return "1909011504";
        }
        return groupId.equals(catalogId) || drive(groupDrives, groupId).isFolder(catalogId) ? null : "1909011505";
    }

    /** One page (startNumber to endNumber, from 1) of the folders in a share group's folder. */
    private void groupContent(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        McsQueryGroupContentListReq in = json.fromJson(body(exchange), McsQueryGroupContentListReq.class);
        String refusal = account == null ? null : groupRefusal(account, in.groupID, in.catalogID);
        if (account == null || refusal != null) {
            reply(exchange, 200, account == null ? JSON_TOKEN_EXPIRED : jsonResult(refusal));
            return;
        }
        // Folders first, then files (none with filterType 1), each by name; the page is startNumber to endNumber (from 1).
        java.util.List<Node> children = new ArrayList<>();
        for (Node node : drive(groupDrives, in.groupID).nodes.values()) {
            if (in.catalogID.equals(node.parent) && (node.folder || in.filterType != 1)) {
                children.add(node);
            }
        }
        children.sort(java.util.Comparator.comparing((Node node) -> !node.folder).thenComparing(node -> node.name));
        McsQueryGroupContentListRsp rsp = new McsQueryGroupContentListRsp();
        rsp.result = new com.chinamobile.mcloud.sdk.base.data.McsResult();
        rsp.result.resultCode = "0";
        rsp.getGroupContentResult = new McsGetGroupContentResult();
        rsp.getGroupContentResult.parentCatalogID = in.catalogID;
        rsp.getGroupContentResult.nodeCount = children.size();
        rsp.getGroupContentResult.catalogList = new ArrayList<>();
        rsp.getGroupContentResult.contentList = new ArrayList<>();
        int from = (int) Math.min(children.size(), Math.max(0, in.startNumber - 1));
        for (Node node : children.subList(from, (int) Math.min(children.size(), Math.max(from, in.endNumber)))) {
            if (node.folder) {
                McsSGCatalogInfo info = new McsSGCatalogInfo();
                info.catalogID = node.id;
                info.catalogName = node.name;
                info.updateTime = node.time;
                rsp.getGroupContentResult.catalogList.add(info);
            } else {
                rsp.getGroupContentResult.contentList.add(ShareGroups.groupContent(node));
            }
        }
        reply(exchange, 200, json.toJson(rsp));
    }

    /**
     * Where a local file goes in a share group (the folder that the path ends in, the group's top for its id)
     * and the address that its bytes are sent to, as the personal cloud's uploads have (receiveBytes).
     */
    private void groupUploadUrl(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        McsGetGroupFileUploadURLReq in = json.fromJson(body(exchange), McsGetGroupFileUploadURLReq.class);
        String folder = in.path == null || in.path.isEmpty() ? in.groupID : in.path.substring(in.path.lastIndexOf('/') + 1);
        String refusal = account == null ? null : in.uploadContent == null ? "1909011509" : groupRefusal(account, in.groupID, folder);
        if (account == null || refusal != null) {
            reply(exchange, 200, account == null ? JSON_TOKEN_EXPIRED : jsonResult(refusal));
            return;
        }
        McsSGContent content = new McsSGContent();
        content.contentID = UUID.randomUUID().toString().replace("-", "");
        content.contentName = in.uploadContent.contentName;
        content.isNeedUpload = "1";
        McsGetGroupFileUploadURLRsp rsp = new McsGetGroupFileUploadURLRsp();
        rsp.result = new com.chinamobile.mcloud.sdk.base.data.McsResult();
        rsp.result.resultCode = "0";
        rsp.uploadResult = new McsSGUploadResult();
        rsp.uploadResult.uploadTaskID = UUID.randomUUID().toString();
        rsp.uploadResult.redirectionUrl = url() + "/upload/" + rsp.uploadResult.uploadTaskID;
        rsp.uploadResult.newContentIDList = java.util.Collections.singletonList(content);
        UploadContentInfo info = new UploadContentInfo();
        info.contentName = content.contentName;
        info.contentSize = in.uploadContent.contentSize;
        tasks.put(rsp.uploadResult.uploadTaskID, info);
        uploadTargets.put(rsp.uploadResult.uploadTaskID, new String[]{account, folder, content.contentID, in.groupID});
        uploads.put(rsp.uploadResult.uploadTaskID, new ByteArrayOutputStream());
        reply(exchange, 200, json.toJson(rsp));
    }

    /**
     * The picture (PNG, width pixels square) of the code that opens the page with the scene: a family's invitation
     * code or a share group invitation's msgId, made here.
     */
    private void invitationCode(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        McsGenerateInvitationQrCodeReq in = json.fromJson(body(exchange), McsGenerateInvitationQrCodeReq.class);
        if (account == null || in == null || !(family.invited(in.scene) || shareGroups.invited(in.scene))) {
            reply(exchange, account == null ? 401 : 404, account == null ? JSON_TOKEN_EXPIRED : "{\"errcode\":404,\"errmsg\":\"no such invitation\"}");
            return;
        }
        int width = Integer.parseInt(in.width);
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(in.page + "?scene=" + in.scene, BarcodeFormat.QR_CODE, width, width);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.getWidth(), code.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** One page (pageNum from 1, pageSize) of the share groups the account is in, by name, with their total. */
    private void queryGroup(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        if (account == null) {
            reply(exchange, 200, JSON_TOKEN_EXPIRED);
            return;
        }
        McsQueryGroupReq in = json.fromJson(body(exchange), McsQueryGroupReq.class);
        java.util.List<McsShareGroup> groups = new ArrayList<>();
        for (Map.Entry<String, java.util.Set<String>> group : groupMembers.entrySet()) {
            if (group.getValue().contains(account)) {
                McsShareGroup info = new McsShareGroup();
                info.groupID = group.getKey();
                info.groupName = groupNames.getOrDefault(group.getKey(), "");
                info.lastUpdateTime = groupTimes.get(group.getKey());
                info.optNickName = shareGroups.nickName(group.getKey(), account);
                info.headUrl = shareGroups.portrait(group.getKey());
                groups.add(info);
            }
        }
        groups.sort(java.util.Comparator.comparing(info -> info.groupName));
        McsQueryGroupRsp rsp = new McsQueryGroupRsp();
        rsp.result = new com.chinamobile.mcloud.sdk.base.data.McsResult();
        rsp.result.resultCode = "0";
        rsp.totalAmount = groups.size();
        int size = Math.max(1, in.pageParameter.pageSize);
        int from = Math.min(groups.size(), Math.max(0, in.pageParameter.pageNum - 1) * size);
        rsp.groupList = groups.subList(from, Math.min(groups.size(), from + size));
        reply(exchange, 200, json.toJson(rsp));
    }

    /** A new folder in a share group's folder. */
    private void createGroupCatalog(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        McsCreateGroupCatalogReq in = json.fromJson(body(exchange), McsCreateGroupCatalogReq.class);
        String refusal = account == null ? null : groupRefusal(account, in.groupID, in.parentCatalogID);
        if (account == null || refusal != null) {
            reply(exchange, 200, account == null ? JSON_TOKEN_EXPIRED : jsonResult(refusal));
        } else if (in.catalogName == null || in.catalogName.trim().isEmpty() || groupFolders(in.groupID, in.parentCatalogID).contains(in.catalogName)) {
            reply(exchange, 200, jsonResult("1909011501"));
        } else {
            Node node = new Node();
            node.id = UUID.randomUUID().toString().replace("-", "");
            node.name = in.catalogName;
            node.data = new byte[0];
            node.folder = true;
            node.parent = in.parentCatalogID;
            drive(groupDrives, in.groupID).nodes.put(node.id, node);
            McsCreateGroupCatalogRsp rsp = new McsCreateGroupCatalogRsp();
            rsp.result = new com.chinamobile.mcloud.sdk.base.data.McsResult();
            rsp.result.resultCode = "0";
            rsp.catalogID = node.id;
            rsp.catalogName = node.name;
            reply(exchange, 200, json.toJson(rsp));
        }
    }

    private static String jsonResult(String code) {
        return "{\"result\":{\"resultCode\":\"" + code + "\"}}";
    }

    /** The personal cloud's size and free space, in MB. */
    private void user(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        String body = body(exchange);
        if (account == null) {
            reply(exchange, 200, XML_TOKEN_EXPIRED);
        } else if (body.contains("<getDiskInfo")) {
            McsGetDiskInfoRsp rsp = new McsGetDiskInfoRsp();
            rsp.diskInfo = new McsDiskInfo();
            rsp.diskInfo.diskSize = PERSONAL_QUOTA_MB;
            rsp.diskInfo.freeDiskSize = PERSONAL_QUOTA_MB - drive(drives, account).usedMB();
            reply(exchange, 200, write(rsp));
        } else {
            reply(exchange, 200, String.format(ERROR, 9000, "unknown request"));
        }
    }

    /** The family cloud's size and used space, in MB. */
    private void familyUser(HttpExchange exchange) throws IOException {
        String account = account(exchange);
        if (account == null) {
            reply(exchange, 200, JSON_TOKEN_EXPIRED);
            return;
        }
        GetUserInfoRsp rsp = new GetUserInfoRsp();
        rsp.result = new com.chinamobile.mcloud.sdk.base.data.fmaliy.Result();
        rsp.result.resultCode = "0";
        rsp.serviceDiskInfo = new ServiceDiskInfo();
        rsp.serviceDiskInfo.totalSize = FAMILY_QUOTA_MB;
        rsp.serviceDiskInfo.usedSize = drive(familyDrives, account).usedMB();
        reply(exchange, 200, json.toJson(rsp));
    }

    /** The account of the request's "Authorization: Basic pc:account:token", while the token holds. */
    String account(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String[] parts = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 3);
        return parts.length == 3 && parts[1].equals(tokens.get(parts[2])) ? parts[1] : null;
    }

    private static Drive drive(Map<String, Drive> drives, String account) {
        return drives.computeIfAbsent(account, a -> new Drive());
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
            keepUploaded(task, bytes);
        }
        reply(exchange, 200, "<result resultCode=\"0\"/>");
    }

    /** A file whose bytes are all in becomes a file of its folder. */
    private void keepUploaded(String task, ByteArrayOutputStream bytes) {
        UploadContentInfo info = tasks.get(task);
        String[] target = uploadTargets.get(task);
        if (info != null && target != null && target[0] != null && bytes.size() >= info.contentSize) {
            Node node = store(target[0], false, info.contentName, bytes.toByteArray());
            drive(drives, target[0]).nodes.remove(node.id);
            node.id = target[2];
            node.parent = target[1];
            drive(target.length > 3 ? groupDrives : drives, target.length > 3 ? target[3] : target[0]).nodes.put(node.id, node);
            uploadTargets.remove(task);
        }
    }

    /** The id of a folder of the account's drive: a system folder's bare end gets the user id before it. */
    private static String catalog(String account, String id) {
        return SYSTEM_FOLDERS.containsKey(id) || ROOT_CATALOG.equals(id) ? "u" + account + id : id;
    }

    private String newToken(String account) {
        for (Map.Entry<String, String> system : SYSTEM_FOLDERS.entrySet()) { // the account's drive has its system folders
            Node folder = new Node();
            folder.id = catalog(account, system.getKey());
            folder.name = system.getValue();
            folder.data = new byte[0];
            folder.folder = true;
            folder.parent = "u" + account + ROOT_CATALOG;
            drive(drives, account).nodes.putIfAbsent(folder.id, folder);
        }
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

    /** A file or a folder of a drive. */
    static final class Node {
        String id;
        String name;
        long size;
        byte[] data;
        boolean folder;
        /** The folder that holds it. */
        String parent;
        /** The number of the change that brought it. */
        long recordId;
        /** When it was made (yyyyMMddHHmmss). */
        final String time = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());

        /** The kind of file its name tells: 1 picture, 2 music, 3 video, 5 document, 0 other. */
        long type() {
            String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (suffix.matches("jpe?g|png|gif|bmp|webp")) {
                return 1;
            } else if (suffix.matches("mp3|m4a|aac|wav|flac")) {
                return 2;
            } else if (suffix.matches("mp4|mov|avi|mkv|3gp")) {
                return 3;
            } else if (suffix.matches("docx?|xlsx?|pptx?|pdf|txt")) {
                return 5;
            }
            return 0;
        }

        /** The file as the lists give it, its thumbnails at the address given. */
        McsContentInfo content(String address) {
            McsContentInfo info = new McsContentInfo();
            info.contentID = id;
            info.contentName = name;
            info.contentSize = String.valueOf(size);
            info.contentType = type();
            info.contentSuffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            info.parentCatalogId = parent;
            info.updateTime = time;
            info.thumbnailURL = address;
            info.bigthumbnailURL = address;
            return info;
        }

        McsCatalogInfo catalog() {
            McsCatalogInfo info = new McsCatalogInfo();
            info.catalogID = id;
            info.catalogName = name;
            info.parentCatalogId = parent;
            info.updateTime = time;
            return info;
        }
    }

    /** The files and folders of one account's cloud. */
    static final class Drive {
        final Map<String, Node> nodes = new ConcurrentHashMap<>();

        /** Takes the file or folder, with what a folder holds, out of the drive. */
        void remove(String id) {
            if (nodes.remove(id) == null) {
                return;
            }
            for (Node node : new ArrayList<>(nodes.values())) {
                if (id.equals(node.parent)) {
                    remove(node.id);
                }
            }
        }

        /** Whether the folder id is the folder ancestor or stands inside it. */
        boolean within(String id, String ancestor) {
            for (String at = id; at != null; at = nodes.containsKey(at) ? nodes.get(at).parent : null) {
                if (at.equals(ancestor)) {
                    return true;
                }
            }
            return false;
        }

        boolean isFolder(String id) {
            Node node = id == null ? null : nodes.get(id);
            return node != null && node.folder;
        }

        /** The space the files take, in whole MB rounded up. */
        long usedMB() {
            long bytes = 0;
            for (Node node : nodes.values()) {
                bytes += node.size;
            }
            return (bytes + (1 << 20) - 1) >> 20;
        }
    }
}
