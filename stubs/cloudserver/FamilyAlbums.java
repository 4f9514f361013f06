/*
 * Part of the cloud drive's server stand-in (CloudServer): the family cloud service's requests
 * (/andAlbum/openApi/..., the PSBO album API): family clouds and their members, nicknames and
 * invitations, the benefits of an account, albums and their pictures, and the family files with their
 * folders and music, kept in memory, with what members put in lately (the dynamics). Files are
 * uploaded (asked for an address, then sent in ranges to /familyUpload/<task>) or copied in from the
 * account's personal cloud.
 */
package cloudserver;

import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloudBenefit;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FileUploadInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.IdRspInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.NewContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadTaskInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs.CopyContentsMCSReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deleteclouddoc.DeleteCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudphoto.DeleteCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud.DeleteFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos.GetCatalogInfosReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos.GetCatalogInfosRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl.GetFileUploadURLReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl.GetFileUploadURLRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo.GetSyncUploadTaskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getsyncuploadtaskinfo.GetSyncUploadTaskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv.HideFamilyCloudOnTVReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyclouddoc.ModifyCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudphoto.ModifyCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud.QuitFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.data.getgroupsyncuploadtaskinfo.LiteTaskInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class FamilyAlbums {
    /** The account is not a member of the family cloud. */
    static final String NOT_MEMBER = "1809011501";
    /** The family cloud is not there. */
    static final String NO_SUCH_CLOUD = "1809012303";
    /** A folder, album or file that is not there. */
    static final String NO_SUCH_ITEM = "1809011510";
    /** Only the cloud's creator (or the album's) may do that. */
    static final String NOT_CREATOR = "1809011502";
    /** A name that is empty, or that is taken where it goes. */
    static final String BAD_NAME = "1809012000";
    /** Beyond the account's benefit: clouds per account, members per cloud or albums per cloud. */
    static final String OVER_BENEFIT = "1809011800";
    /** The root path of every family cloud's folders, before the cloud's id. */
    static final String ROOT_PATH = "00019700101000000001/";
    /** Catalog types: albums 1, music 2, files 3, movies 5. */
    static final int TYPE_MUSIC = 2;
    static final int TYPE_MOVIE = 5;

    private final Gson json = new Gson();
    private final Function<HttpExchange, String> accounts;
    private final Map<String, CloudServer.Drive> personalDrives;
    /** The benefits that every account has (strings, as the service gives them). */
    private final FamilyCloudBenefit benefit = new FamilyCloudBenefit();
    private final Map<String, Cloud> clouds = new ConcurrentHashMap<>();
    private final Map<String, CloudPhoto> albums = new ConcurrentHashMap<>();
    /** Family cloud to its files and folders (albums' pictures have the album's id as parent). */
    private final Map<String, CloudServer.Drive> files = new ConcurrentHashMap<>();
    /** File to the account that put it in the family cloud. */
    private final Map<String, String> uploaders = new ConcurrentHashMap<>();
    /** Invitation code to its family cloud. */
    private final Map<String, String> invitations = new ConcurrentHashMap<>();
    /** What members put into the clouds, the latest last. */
    private final List<DynamicInfo> dynamics = Collections.synchronizedList(new ArrayList<>());
    /** Upload task to the file it brings and the bytes received so far. */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;
    /** The address that a file's bytes (and its thumbnails) are fetched from (CloudServer's /download/). */
    private final Function<CloudServer.Node, String> addresses;

    /** A file on its way in: it is stored when all its bytes are there. */
    static final class Upload {
        String account;
        String cloudId;
        String parent;
        String contentId;
        String name;
        long size;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    /** A family cloud: its members (account to nickname, the creator first) and who hides it on TV. */
    static final class Cloud {
        String id;
        String name;
        String creator;
        final String createTime = now();
        /** The order in which the clouds were made. */
        final long order = System.nanoTime();
        final Map<String, String> members = Collections.synchronizedMap(new LinkedHashMap<>());
        final Map<String, String> hiddenOnTV = new ConcurrentHashMap<>();
    }

    FamilyAlbums(HttpServer server, Function<HttpExchange, String> accounts, Map<String, CloudServer.Drive> personalDrives,
                 Function<CloudServer.Node, String> addresses) {
        this.server = server;
        this.addresses = addresses;
        this.accounts = accounts;
        this.personalDrives = personalDrives;
        benefit.R002 = "50";
        benefit.R003 = "10";
        benefit.R006 = "5";
        String api = "/andAlbum/openApi/";
        server.createContext(api + "queryFamilyCloud", e -> answer(e, this::queryFamilyCloud));
        server.createContext(api + "createFamilyCloud", e -> answer(e, this::createFamilyCloud));
        server.createContext(api + "modifyFamilyCloud", e -> answer(e, this::modifyFamilyCloud));
        server.createContext(api + "deleteFamilyCloud", e -> answer(e, this::deleteFamilyCloud));
        server.createContext(api + "quitFamilyCloud", e -> answer(e, this::quitFamilyCloud));
        server.createContext(api + "hideFamilyCloudOnTV", e -> answer(e, this::hideOnTv));
        server.createContext(api + "queryCloudMember", e -> answer(e, this::queryCloudMember));
        server.createContext(api + "modifyCloudMember", e -> answer(e, this::modifyCloudMember));
        server.createContext(api + "deleteCloudMember", e -> answer(e, this::deleteCloudMember));
        server.createContext(api + "wechatInvitation", e -> answer(e, this::invite));
        server.createContext(api + "queryAvailableBenefit", e -> answer(e, this::queryBenefit));
        server.createContext(api + "createCloudPhoto", e -> answer(e, this::createAlbum));
        server.createContext(api + "queryCloudPhoto", e -> answer(e, this::queryAlbums));
        server.createContext(api + "modifyCloudPhoto", e -> answer(e, this::renameAlbum));
        server.createContext(api + "deleteCloudPhoto", e -> answer(e, this::deleteAlbum));
        server.createContext(api + "queryContentInfo", e -> answer(e, this::queryAlbumFiles));
        server.createContext(api + "queryContentList", e -> answer(e, this::queryFiles));
        server.createContext(api + "queryContentListV2", e -> answer(e, this::queryFiles));
        server.createContext(api + "createCloudDocV2", e -> answer(e, this::createFolder));
        server.createContext(api + "modifyCloudDoc", e -> answer(e, this::renameFolder));
        server.createContext(api + "deleteCloudDocV2", e -> answer(e, this::deleteFolders));
        server.createContext(api + "deleteContents", e -> answer(e, this::deleteFiles));
        server.createContext(api + "getCatalogInfos", e -> answer(e, this::catalogInfos));
        server.createContext(api + "copyContents", e -> answer(e, this::copyBetweenAlbums));
        server.createContext(api + "copyContentsMCS", e -> answer(e, this::copyFromPersonal));
        server.createContext(api + "queryDynamicInfoList", e -> answer(e, this::queryDynamics));
        server.createContext(api + "getFileUploadURL", e -> answer(e, this::uploadUrl));
        server.createContext(api + "getSyncUploadTaskInfo", e -> answer(e, this::uploadProgress));
        server.createContext("/familyUpload/", this::receiveBytes);
    }

    /** Makes a family cloud of the accounts, the first its creator; gives its id. */
    public String createCloud(String name, String... members) {
        Cloud cloud = new Cloud();
        cloud.id = UUID.randomUUID().toString().replace("-", "");
        cloud.name = name;
        cloud.creator = members[0];
        for (String member : members) {
            cloud.members.put(member, member);
        }
        clouds.put(cloud.id, cloud);
        return cloud.id;
    }

    /** Makes an album of the cloud by the account; gives its id. */
    public String createAlbum(String cloudId, String account, String name) {
        CloudPhoto album = new CloudPhoto();
        album.photoID = UUID.randomUUID().toString().replace("-", "");
        album.photoName = name;
        album.cloudID = cloudId;
        album.commonAccountInfo = accountInfo(account);
        album.createTime = now();
        album.lastUpdateTime = album.createTime;
        albums.put(album.photoID, album);
        return album.photoID;
    }

    /** The names of the family clouds that the account is in. */
    public List<String> cloudNames(String account) {
        List<String> names = new ArrayList<>();
        for (Cloud cloud : cloudsOf(account)) {
            names.add(cloud.name);
        }
        return names;
    }

    /** The account's nickname in the cloud; null when it is not in it. */
    public String nickName(String cloudId, String account) {
        Cloud cloud = clouds.get(cloudId);
        return cloud == null ? null : cloud.members.get(account);
    }

    /** The names of the cloud's albums, by name. */
    public List<String> albumNames(String cloudId) {
        List<String> names = new ArrayList<>();
        for (CloudPhoto album : albums.values()) {
            if (cloudId.equals(album.cloudID)) {
                names.add(album.photoName);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The names of what a folder of the cloud's files holds (the cloud's id for its top), or an album. */
    public List<String> fileNames(String cloudId, String folderOrAlbum) {
        List<String> names = new ArrayList<>();
        for (CloudServer.Node node : drive(cloudId).nodes.values()) {
            if (folderOrAlbum.equals(node.parent)) {
                names.add(node.name);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The bytes of the file of that name in a folder of the cloud's files or an album; null when there is none. */
    public byte[] fileBytes(String cloudId, String folderOrAlbum, String name) {
        for (CloudServer.Node node : drive(cloudId).nodes.values()) {
            if (folderOrAlbum.equals(node.parent) && name.equals(node.name)) {
                return node.data;
            }
        }
        return null;
    }

    /** A file of a family cloud whose download is asked for; null when the account may not have it. */
    CloudServer.Node file(String account, Object cloudId, Object contentId) {
        Cloud cloud = clouds.get(String.valueOf(cloudId));
        return cloud == null || !cloud.members.containsKey(account) ? null : drive(cloud.id).nodes.get(String.valueOf(contentId));
    }

    private interface Handler {
        Object handle(String account, String body) throws Refused;
    }

    private static final class Refused extends Exception {
        final String code;

        Refused(String code) {
            super(code);
            this.code = code;
        }
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        String account = accounts.apply(exchange);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String text;
        if (account == null) {
            text = "{\"result\":{\"resultCode\":\"1809111401\",\"resultDesc\":\"token expired\"}}";
        } else {
            try {
                Object rsp = handler.handle(account, body);
                text = rsp == null ? "{\"result\":{\"resultCode\":\"0\"}}" : json.toJson(rsp);
            } catch (Refused refused) {
                text = "{\"result\":{\"resultCode\":\"" + refused.code + "\"}}";
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static Result ok() {
        Result result = new Result();
        result.resultCode = "0";
        return result;
    }

    private static McsResult mcsOk() {
        McsResult result = new McsResult();
        result.resultCode = "0";
        return result;
    }

    private static String validName(String name) throws Refused {
        if (name == null || name.trim().isEmpty()) {
            throw new Refused(BAD_NAME);
        }
        return name;
    }

    private static CommonAccountInfo accountInfo(String account) {
        CommonAccountInfo info = new CommonAccountInfo();
        info.account = account;
        info.accountType = "1";
        return info;
    }

    /** One page (pageNum from 1) of the list; all of it without a page. */
    private static <T> List<T> page(List<T> list, PageInfo page) {
        if (page == null || page.pageSize <= 0) {
            return list;
        }
        int from = Math.min(list.size(), Math.max(0, page.pageNum - 1) * page.pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + page.pageSize)));
    }

    private CloudServer.Drive drive(String cloudId) {
        return files.computeIfAbsent(cloudId, id -> new CloudServer.Drive());
    }

    private List<Cloud> cloudsOf(String account) {
        List<Cloud> list = new ArrayList<>();
        for (Cloud cloud : clouds.values()) {
            if (cloud.members.containsKey(account)) {
                list.add(cloud);
            }
        }
        list.sort(Comparator.comparingLong((Cloud cloud) -> cloud.order));
        return list;
    }

    /** The cloud, when the account is in it. */
    private Cloud cloudOf(String cloudId, String account) throws Refused {
        Cloud cloud = cloudId == null ? null : clouds.get(cloudId);
        if (cloud == null) {
            throw new Refused(NO_SUCH_CLOUD);
        }
        if (!cloud.members.containsKey(account)) {
            throw new Refused(NOT_MEMBER);
        }
        return cloud;
    }

    private Cloud creatorOf(String cloudId, String account) throws Refused {
        Cloud cloud = cloudOf(cloudId, account);
        if (!account.equals(cloud.creator)) {
            throw new Refused(NOT_CREATOR);
        }
        return cloud;
    }

    private FamilyCloud familyCloud(Cloud cloud, String account) {
        FamilyCloud info = new FamilyCloud();
        info.cloudID = cloud.id;
        info.cloudName = cloud.name;
        info.cloudNickName = cloud.members.get(account);
        info.commonAccountInfo = accountInfo(cloud.creator);
        info.createTime = cloud.createTime;
        info.path = ROOT_PATH + cloud.id;
        return info;
    }

    private Object queryFamilyCloud(String account, String body) {
        QueryFamilyCloudReq in = json.fromJson(body, QueryFamilyCloudReq.class);
        List<FamilyCloud> list = new ArrayList<>();
        for (Cloud cloud : cloudsOf(account)) {
            if (in.CloudID == null || in.CloudID.isEmpty() || in.CloudID.equals(cloud.id)) {
                list.add(familyCloud(cloud, account));
            }
        }
        QueryFamilyCloudRsp rsp = new QueryFamilyCloudRsp();
        rsp.result = ok();
        rsp.totalCount = list.size();
        rsp.familyCloudList = page(list, in.pageInfo);
        return rsp;
    }

    /** A new family cloud of the account, as long as it has not made as many as its benefit allows. */
    private Object createFamilyCloud(String account, String body) throws Refused {
        CreateFamilyCloudReq in = json.fromJson(body, CreateFamilyCloudReq.class);
        String name = validName(in.cloudName);
        int made = 0;
        for (Cloud cloud : clouds.values()) {
            made += account.equals(cloud.creator) ? 1 : 0;
        }
        if (made >= Integer.parseInt(benefit.R006)) {
            throw new Refused(OVER_BENEFIT);
        }
        CreateFamilyCloudRsp rsp = new CreateFamilyCloudRsp();
        rsp.result = ok();
        rsp.cloudID = createCloud(name, account);
        return rsp;
    }

    private Object modifyFamilyCloud(String account, String body) throws Refused {
        ModifyFamilyCloudReq in = json.fromJson(body, ModifyFamilyCloudReq.class);
        creatorOf(in.cloudID, account).name = validName(in.cloudName);
        return null;
    }

    /** The creator deletes the cloud with its albums and files. */
    private Object deleteFamilyCloud(String account, String body) throws Refused {
        DeleteFamilyCloudReq in = json.fromJson(body, DeleteFamilyCloudReq.class);
        creatorOf(in.cloudID, account);
        clouds.remove(in.cloudID);
        files.remove(in.cloudID);
        albums.values().removeIf(album -> in.cloudID.equals(album.cloudID));
        return null;
    }

    /** A member leaves; the creator deletes the cloud instead. */
    private Object quitFamilyCloud(String account, String body) throws Refused {
        QuitFamilyCloudReq in = json.fromJson(body, QuitFamilyCloudReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        if (account.equals(cloud.creator)) {
            throw new Refused(NOT_CREATOR);
        }
        cloud.members.remove(account);
        return null;
    }

    private Object hideOnTv(String account, String body) throws Refused {
        HideFamilyCloudOnTVReq in = json.fromJson(body, HideFamilyCloudOnTVReq.class);
        cloudOf(in.cloudID, account).hiddenOnTV.put(account, String.valueOf(in.hiddenOnTV));
        return null;
    }

    /** A page of the cloud's members, the creator first (relation 0, the others 1). */
    private Object queryCloudMember(String account, String body) throws Refused {
        QueryCloudMemberReq in = json.fromJson(body, QueryCloudMemberReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        List<CloudMember> list = new ArrayList<>();
        synchronized (cloud.members) {
            for (Map.Entry<String, String> member : cloud.members.entrySet()) {
                CloudMember info = new CloudMember();
                info.commonAccountInfo = accountInfo(member.getKey());
                info.nickname = member.getValue();
                info.cloudNickName = member.getValue();
                info.relation = member.getKey().equals(cloud.creator) ? 0 : 1;
                info.hiddenOnTV = cloud.hiddenOnTV.getOrDefault(member.getKey(), "0");
                list.add(info);
            }
        }
        QueryCloudMemberRsp rsp = new QueryCloudMemberRsp();
        rsp.result = ok();
        rsp.totalCount = list.size();
        rsp.cloudMemberList = page(list, in.pageInfo);
        return rsp;
    }

    private Object modifyCloudMember(String account, String body) throws Refused {
        ModifyCloudMemberReq in = json.fromJson(body, ModifyCloudMemberReq.class);
        cloudOf(in.cloudID, account).members.put(account, validName(in.cloudNickName));
        return null;
    }

    /** The creator takes members (not itself) out of the cloud. */
    private Object deleteCloudMember(String account, String body) throws Refused {
        DeleteCloudMemberReq in = json.fromJson(body, DeleteCloudMemberReq.class);
        Cloud cloud = creatorOf(in.cloudID, account);
        for (CommonAccountInfo member : in.memberAccountInfo == null ? Collections.<CommonAccountInfo>emptyList() : in.memberAccountInfo) {
            if (member != null && !cloud.creator.equals(member.account)) {
                cloud.members.remove(member.account);
            }
        }
        return null;
    }

    /** An invitation into the cloud while it has room for another member. */
    private Object invite(String account, String body) throws Refused {
        WechatInvitationReq in = json.fromJson(body, WechatInvitationReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        if (cloud.members.size() >= Integer.parseInt(benefit.R003)) {
            throw new Refused(OVER_BENEFIT);
        }
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        invitations.put(code, cloud.id);
        WechatInvitationRsp rsp = new WechatInvitationRsp();
        rsp.result = ok();
        rsp.invitationCode = code;
        rsp.invitationURL = "/andAlbum/invitation";
        rsp.url = rsp.invitationURL + "?invitationCode=" + code;
        return rsp;
    }

    /** Whether the code is that of an invitation made here. */
    boolean invited(String code) {
        return code != null && invitations.containsKey(code);
    }

    private Object queryBenefit(String account, String body) {
        QueryAvailableBenefitRsp rsp = new QueryAvailableBenefitRsp();
        rsp.result = mcsOk();
        rsp.memberBenefitMap = benefit;
        return rsp;
    }

    /** A new album of the cloud, while it has fewer than its benefit allows. */
    private Object createAlbum(String account, String body) throws Refused {
        CreateCloudPhotoReq in = json.fromJson(body, CreateCloudPhotoReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        String name = validName(in.photoName);
        if (albumNames(cloud.id).size() >= Integer.parseInt(benefit.R002)) {
            throw new Refused(OVER_BENEFIT);
        }
        CreateCloudPhotoRsp rsp = new CreateCloudPhotoRsp();
        rsp.result = ok();
        rsp.photoID = createAlbum(cloud.id, account, name);
        albums.get(rsp.photoID).photoType = in.photoType;
        return rsp;
    }

    /** A page of the cloud's albums, newest first, each with how many files it holds. */
    private Object queryAlbums(String account, String body) throws Refused {
        QueryCloudPhotoReq in = json.fromJson(body, QueryCloudPhotoReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        List<CloudPhoto> list = new ArrayList<>();
        for (CloudPhoto album : albums.values()) {
            if (cloud.id.equals(album.cloudID)) {
                album.contentNum = fileNames(cloud.id, album.photoID).size();
                list.add(album);
            }
        }
        list.sort(Comparator.comparing((CloudPhoto album) -> album.createTime).reversed().thenComparing(album -> album.photoName));
        QueryCloudPhotoRsp rsp = new QueryCloudPhotoRsp();
        rsp.result = ok();
        rsp.totalCount = list.size();
        rsp.cloudPhotoList = page(list, in.pageInfo);
        return rsp;
    }

    private CloudPhoto albumOf(String photoId, String account) throws Refused {
        CloudPhoto album = photoId == null ? null : albums.get(photoId);
        if (album == null) {
            throw new Refused(NO_SUCH_ITEM);
        }
        cloudOf(album.cloudID, account);
        return album;
    }

    /** The album's or the cloud's creator renames it. */
    private Object renameAlbum(String account, String body) throws Refused {
        ModifyCloudPhotoReq in = json.fromJson(body, ModifyCloudPhotoReq.class);
        CloudPhoto album = albumOf(in.photoID, account);
        if (!account.equals(album.commonAccountInfo.account) && !account.equals(clouds.get(album.cloudID).creator)) {
            throw new Refused(NOT_CREATOR);
        }
        album.photoName = validName(in.photoName);
        album.lastUpdateTime = now();
        return null;
    }

    /** The album's or the cloud's creator deletes it with its pictures. */
    private Object deleteAlbum(String account, String body) throws Refused {
        DeleteCloudPhotoReq in = json.fromJson(body, DeleteCloudPhotoReq.class);
        CloudPhoto album = albumOf(in.photoID, account);
        if (!account.equals(album.commonAccountInfo.account) && !account.equals(clouds.get(album.cloudID).creator)) {
            throw new Refused(NOT_CREATOR);
        }
        albums.remove(album.photoID);
        drive(album.cloudID).remove(album.photoID);
        drive(album.cloudID).nodes.values().removeIf(node -> album.photoID.equals(node.parent));
        return null;
    }

    private ContentInfo contentInfo(CloudServer.Node node) {
        ContentInfo info = new ContentInfo();
        info.contentID = node.id;
        info.contentName = node.name;
        info.contentSize = node.size;
        info.contentType = (int) node.type();
        info.contentSuffix = node.name.contains(".") ? node.name.substring(node.name.lastIndexOf('.') + 1) : "";
        info.createTime = node.time;
        info.updateTime = node.time;
        info.parentCatalogId = node.parent;
        info.modifier = uploaders.get(node.id);
        info.thumbnailURL = addresses.apply(node);
        info.bigthumbnailURL = info.thumbnailURL;
        return info;
    }

    /** A page (startNumber to endNumber, from 1) of an album's files, newest first, with their count. */
    private Object queryAlbumFiles(String account, String body) throws Refused {
        QueryContentInfoReq in = json.fromJson(body, QueryContentInfoReq.class);
        CloudPhoto album = albumOf(in.catalogID, account);
        List<CloudServer.Node> list = new ArrayList<>();
        for (CloudServer.Node node : drive(album.cloudID).nodes.values()) {
            if (album.photoID.equals(node.parent)) {
                list.add(node);
            }
        }
        list.sort(Comparator.comparingLong((CloudServer.Node node) -> node.recordId).reversed());
        QueryContentInfoRsp rsp = new QueryContentInfoRsp();
        rsp.result = ok();
        rsp.getDiskResult = new QueryContentInfoRsp.GetDiskResult();
        rsp.getDiskResult.nodeCount = list.size();
        rsp.getDiskResult.contentList = new ArrayList<>();
        int from = Math.min(list.size(), Math.max(0, in.startNumber - 1));
        int to = in.endNumber <= 0 ? list.size() : Math.min(list.size(), Math.max(from, in.endNumber));
        for (CloudServer.Node node : list.subList(from, to)) {
            rsp.getDiskResult.contentList.add(contentInfo(node));
        }
        return rsp;
    }

    /** The id of the top of one kind of the cloud's files: files 3 the cloud's id, music and movies their own. */
    private static String top(String cloudId, int catalogType) {
        return catalogType == TYPE_MUSIC ? cloudId + "#music" : catalogType == TYPE_MOVIE ? cloudId + "#movie" : cloudId;
    }

    /** The folder that a path of ids ends in; the kind's top for an empty path or the music entry. */
    private static String folderOf(String path, String cloudId, int catalogType) {
        String last = path == null || path.isEmpty() ? "" : path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() || last.equals(cloudId) || last.equals("FAMILY_FILE_CATALOG_MUSIC") ? top(cloudId, catalogType) : last;
    }

    private String checkFolder(String cloudId, String folder, int catalogType) throws Refused {
        if (!folder.equals(top(cloudId, catalogType)) && !drive(cloudId).isFolder(folder)) {
            throw new Refused(NO_SUCH_ITEM);
        }
        return folder;
    }

    /** A page of a folder of the cloud's files (folders first, each by name), with the folder's full path. */
    private Object queryFiles(String account, String body) throws Refused {
        QueryContentListReq in = json.fromJson(body, QueryContentListReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        String path = in.path != null && !in.path.isEmpty() ? in.path : in.catalogID;
        String folder = checkFolder(cloud.id, folderOf(path, cloud.id, in.catalogType), in.catalogType);
        List<CloudServer.Node> list = new ArrayList<>();
        for (CloudServer.Node node : drive(cloud.id).nodes.values()) {
            if (folder.equals(node.parent)) {
                list.add(node);
            }
        }
        list.sort(Comparator.comparing((CloudServer.Node node) -> !node.folder).thenComparing(node -> node.name));
        QueryContentListRsp rsp = new QueryContentListRsp();
        rsp.result = mcsOk();
        rsp.path = path == null || path.isEmpty() || folder.equals(top(cloud.id, in.catalogType)) && !path.contains("/")
                ? ROOT_PATH + top(cloud.id, in.catalogType) : path;
        rsp.totalCount = list.size();
        rsp.cloudCatalogList = new ArrayList<>();
        rsp.cloudContentList = new ArrayList<>();
        for (CloudServer.Node node : page(list, in.pageInfo)) {
            if (node.folder) {
                rsp.cloudCatalogList.add(catalogInfo(cloud.id, node, rsp.path));
            } else {
                CloudContent content = new CloudContent();
                content.contentID = node.id;
                content.contentName = node.name;
                content.contentSize = node.size;
                content.contentType = node.type();
                content.contentSuffix = node.name.contains(".") ? node.name.substring(node.name.lastIndexOf('.') + 1) : "";
                content.createTime = node.time;
                content.lastUpdateTime = node.time;
                content.parentCatalogID = node.parent;
                content.modifier = uploaders.get(node.id);
                rsp.cloudContentList.add(content);
            }
        }
        return rsp;
    }

    private CloudCatalogInfo catalogInfo(String cloudId, CloudServer.Node node, String parentPath) {
        CloudCatalogInfo info = new CloudCatalogInfo();
        info.catalogID = node.id;
        info.catalogName = node.name;
        info.cloudID = cloudId;
        info.createTime = node.time;
        info.lastUpdateTime = node.time;
        info.creator = uploaders.get(node.id);
        info.path = parentPath + "/" + node.id;
        return info;
    }

    private void requireFreeName(String cloudId, String folder, String name, CloudServer.Node except) throws Refused {
        validName(name);
        for (CloudServer.Node node : drive(cloudId).nodes.values()) {
            if (node != except && folder.equals(node.parent) && node.name.equals(name)) {
                throw new Refused(BAD_NAME);
            }
        }
    }

    /** A new folder in the folder at path. */
    private Object createFolder(String account, String body) throws Refused {
        CreateCloudDocReq in = json.fromJson(body, CreateCloudDocReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        String folder = checkFolder(cloud.id, folderOf(in.path, cloud.id, 3), 3);
        requireFreeName(cloud.id, folder, in.docLibName, null);
        CloudServer.Node node = new CloudServer.Node();
        node.id = UUID.randomUUID().toString().replace("-", "");
        node.name = in.docLibName;
        node.data = new byte[0];
        node.folder = true;
        node.parent = folder;
        drive(cloud.id).nodes.put(node.id, node);
        uploaders.put(node.id, account);
        CreateCloudDocRsp rsp = new CreateCloudDocRsp();
        rsp.result = ok();
        rsp.cloudCatalogInfo = catalogInfo(cloud.id, node, in.path == null || in.path.isEmpty() ? ROOT_PATH + cloud.id : in.path);
        return rsp;
    }

    private Object renameFolder(String account, String body) throws Refused {
        ModifyCloudDocReq in = json.fromJson(body, ModifyCloudDocReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        CloudServer.Node node = in.docLibraryID == null ? null : drive(cloud.id).nodes.get(in.docLibraryID);
        if (node == null || !node.folder) {
            throw new Refused(NO_SUCH_ITEM);
        }
        requireFreeName(cloud.id, node.parent, in.docLibName, node);
        node.name = in.docLibName;
        return null;
    }

    /** The creator deletes folders, with what they hold. */
    private Object deleteFolders(String account, String body) throws Refused {
        DeleteCloudDocReq in = json.fromJson(body, DeleteCloudDocReq.class);
        Cloud cloud = creatorOf(in.cloudID, account);
        for (String path : in.catalogIDs == null ? Collections.<String>emptyList() : in.catalogIDs) {
            drive(cloud.id).remove(path.substring(path.lastIndexOf('/') + 1));
        }
        return null;
    }

    /** Deletes files: the creator any, a member only those it put in. */
    private Object deleteFiles(String account, String body) throws Refused {
        DeleteContentsReq in = json.fromJson(body, DeleteContentsReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        List<String> ids = in.contentIDList == null ? Collections.<String>emptyList() : in.contentIDList;
        for (String id : ids) {
            if (!account.equals(cloud.creator) && !account.equals(uploaders.get(id))) {
                throw new Refused(NOT_CREATOR);
            }
        }
        for (String id : ids) {
            drive(cloud.id).remove(id);
        }
        return null;
    }

    /** The top folder of one kind of the cloud's files, with when it last changed. */
    private Object catalogInfos(String account, String body) throws Refused {
        GetCatalogInfosReq in = json.fromJson(body, GetCatalogInfosReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        String top = top(cloud.id, in.catalogType);
        CloudCatalogInfo info = new CloudCatalogInfo();
        info.catalogID = top;
        info.cloudID = cloud.id;
        info.path = ROOT_PATH + top;
        info.lastUpdateTime = cloud.createTime;
        for (CloudServer.Node node : drive(cloud.id).nodes.values()) {
            if (top.equals(node.parent) && node.time.compareTo(info.lastUpdateTime) > 0) {
                info.lastUpdateTime = node.time;
            }
        }
        GetCatalogInfosRsp rsp = new GetCatalogInfosRsp();
        rsp.result = ok();
        rsp.catalogInfoList = new ArrayList<>(Collections.singletonList(info));
        return rsp;
    }

    private CloudServer.Node copy(CloudServer.Node from, String parent, String cloudId, String account) {
        CloudServer.Node node = new CloudServer.Node();
        node.id = UUID.randomUUID().toString().replace("-", "");
        node.name = from.name;
        node.data = from.data;
        node.size = from.size;
        node.folder = from.folder;
        node.parent = parent;
        node.recordId = System.nanoTime();
        drive(cloudId).nodes.put(node.id, node);
        uploaders.put(node.id, account);
        return node;
    }

    /** Copies pictures of one album into another (of any cloud the account is in). */
    private Object copyBetweenAlbums(String account, String body) throws Refused {
        CopyContentsReq in = json.fromJson(body, CopyContentsReq.class);
        CloudPhoto source = albumOf(in.sourceCatalogID, account);
        CloudPhoto dest = albumOf(in.destCatalogID, account);
        CopyContentsRsp rsp = new CopyContentsRsp();
        rsp.result = ok();
        rsp.contentList = new ArrayList<>();
        for (String id : in.contentList == null ? new String[0] : in.contentList) {
            CloudServer.Node node = drive(source.cloudID).nodes.get(id);
            if (node == null || !source.photoID.equals(node.parent)) {
                throw new Refused(NO_SUCH_ITEM);
            }
            IdRspInfo copied = new IdRspInfo();
            copied.rstID = copy(node, dest.photoID, dest.cloudID, account).id;
            rsp.contentList.add(copied);
        }
        dest.lastUpdateTime = now();
        noteDynamic(account, dest.cloudID, dest.photoID, rsp.contentList.size());
        return rsp;
    }

    /** Copies files (and folders, with what they hold) of the personal cloud into an album, the files or the music. */
    private Object copyFromPersonal(String account, String body) throws Refused {
        CopyContentsMCSReq in = json.fromJson(body, CopyContentsMCSReq.class);
        Cloud cloud = cloudOf(in.destCloudID, account);
        String target;
        if (in.destType == 1000) {
            CloudPhoto album = albumOf(in.destPath == null ? null : in.destPath.substring(in.destPath.lastIndexOf('/') + 1), account);
            album.lastUpdateTime = now();
            target = album.photoID;
        } else {
            int type = in.destType == 1001 ? TYPE_MUSIC : 3;
            target = checkFolder(cloud.id, folderOf(in.destPath, cloud.id, type), type);
        }
        CloudServer.Drive personal = personalDrives.computeIfAbsent(account, a -> new CloudServer.Drive());
        List<String> ids = new ArrayList<>();
        for (String[] list : Arrays.asList(in.catalogList, in.contentList)) {
            ids.addAll(list == null ? Collections.<String>emptyList() : Arrays.asList(list));
        }
        for (String path : ids) {
            if (!personal.nodes.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                throw new Refused(NO_SUCH_ITEM);
            }
        }
        for (String path : ids) {
            copyTree(personal, personal.nodes.get(path.substring(path.lastIndexOf('/') + 1)), target, cloud.id, account);
        }
        noteDynamic(account, cloud.id, target, ids.size());
        return null;
    }

    private void copyTree(CloudServer.Drive from, CloudServer.Node node, String parent, String cloudId, String account) {
        CloudServer.Node copied = copy(node, parent, cloudId, account);
        for (CloudServer.Node child : new ArrayList<>(from.nodes.values())) {
            if (node.id.equals(child.parent)) {
                copyTree(from, child, copied.id, cloudId, account);
            }
        }
    }

    /** Puts a file (by its uploader) into an album, or a folder of the cloud's files (the cloud's id for its top). */
    public String storeInFamily(String account, String cloudId, String folderOrAlbum, String name, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        store(account, cloudId, folderOrAlbum, id, name, data);
        noteDynamic(account, cloudId, folderOrAlbum, 1);
        return id;
    }

    private void store(String account, String cloudId, String folderOrAlbum, String id, String name, byte[] data) {
        CloudServer.Node node = new CloudServer.Node();
        node.id = id;
        node.name = name;
        node.data = data;
        node.size = data.length;
        node.recordId = System.nanoTime();
        node.parent = folderOrAlbum;
        drive(cloudId).nodes.put(node.id, node);
        uploaders.put(node.id, account);
        CloudPhoto album = albums.get(folderOrAlbum);
        if (album != null) {
            album.lastUpdateTime = now();
        }
    }

    /** Notes that the account put count files into an album or the files of the cloud. */
    private void noteDynamic(String account, String cloudId, String folderOrAlbum, int count) {
        Cloud cloud = clouds.get(cloudId);
        if (cloud == null || count == 0) {
            return;
        }
        CloudPhoto album = albums.get(folderOrAlbum);
        DynamicInfo info = new DynamicInfo();
        info.dynamicID = UUID.randomUUID().toString().replace("-", "");
        info.commonAccountInfo = accountInfo(account);
        info.cloudID = cloud.id;
        info.cloudName = cloud.name;
        info.cloudNickName = cloud.members.get(account);
        info.nickname = account;
        info.catalogID = folderOrAlbum;
        info.catalogType = album != null ? 1 : 3;
        info.dynamicType = 1;
        info.totalCount = count;
        info.msgTitle = album != null ? album.photoName : cloud.name;
        info.msgCotent = "上传了" + count + (album != null ? "张照片" : "个文件");
        info.createTime = now();
        dynamics.add(info);
    }

    /** What was put lately into the clouds that the account is in, by page; sort 2 gives the latest first. */
    private Object queryDynamics(String account, String body) {
        QueryDynamicInfoListReq in = json.fromJson(body, QueryDynamicInfoListReq.class);
        List<DynamicInfo> list = new ArrayList<>();
        synchronized (dynamics) {
            for (DynamicInfo info : dynamics) {
                Cloud cloud = clouds.get(info.cloudID);
                if (cloud != null && cloud.members.containsKey(account)) {
                    list.add(info);
                }
            }
        }
        if (in.sort == 2) {
            Collections.reverse(list);
        }
        QueryDynamicInfoListRsp rsp = new QueryDynamicInfoListRsp();
        rsp.result = ok();
        rsp.totalCount = list.size();
        rsp.dynamicInfoList = page(list, in.pageInfo);
        return rsp;
    }

    /**
     * Where a file of the account goes (an album for catalog type 1, else the folder that the path ends
     * in), and the address to send it to. A name taken there gets a number, as "a(1).jpg"; an empty file
     * is stored at once and needs no sending.
     */
    private Object uploadUrl(String account, String body) throws Refused {
        GetFileUploadURLReq in = json.fromJson(body, GetFileUploadURLReq.class);
        Cloud cloud = cloudOf(in.cloudID, account);
        String parent;
        if (in.catalogType == 1) {
            parent = albumOf(folderOf(in.path, cloud.id, 1), account).photoID;
        } else {
            parent = checkFolder(cloud.id, folderOf(in.path, cloud.id, in.catalogType), in.catalogType);
        }
        if (in.uploadContentList == null || in.uploadContentList.size() != 1) {
            throw new Refused(NO_SUCH_ITEM);
        }
        UploadContent content = in.uploadContentList.get(0);
        Upload upload = new Upload();
        upload.account = account;
        upload.cloudId = cloud.id;
        upload.parent = parent;
        upload.contentId = UUID.randomUUID().toString().replace("-", "");
        upload.name = freeName(cloud.id, parent, validName(content.contentName));
        upload.size = content.contentSize;
        String task = UUID.randomUUID().toString().replace("-", "");
        NewContent created = new NewContent();
        created.contentID = upload.contentId;
        created.contentName = upload.name;
        created.isNeedUpload = upload.size > 0 ? "1" : "0";
        if (upload.size > 0) {
            uploads.put(task, upload);
        } else {
            store(account, cloud.id, parent, upload.contentId, upload.name, new byte[0]);
            noteDynamic(account, cloud.id, parent, 1);
        }
        GetFileUploadURLRsp rsp = new GetFileUploadURLRsp();
        rsp.result = ok();
        rsp.uploadResult = new UploadResult();
        rsp.uploadResult.uploadTaskID = task;
        rsp.uploadResult.redirectionUrl = uploadAddress(task);
        rsp.uploadResult.newContentIDList = new ArrayList<>(Collections.singletonList(created));
        return rsp;
    }

    /** How far the account's upload tasks have come, to carry them on. */
    private Object uploadProgress(String account, String body) {
        GetSyncUploadTaskInfoReq in = json.fromJson(body, GetSyncUploadTaskInfoReq.class);
        GetSyncUploadTaskInfoRsp rsp = new GetSyncUploadTaskInfoRsp();
        rsp.result = ok();
        rsp.uploadTaskInfos = new ArrayList<>();
        for (LiteTaskInfo task : in.taskList == null ? Collections.<LiteTaskInfo>emptyList() : in.taskList) {
            Upload upload = task.taskID == null ? null : uploads.get(task.taskID);
            if (upload == null || !upload.account.equals(account)) {
                continue;
            }
            UploadTaskInfo info = new UploadTaskInfo();
            info.taskID = task.taskID;
            info.uploadURL = uploadAddress(task.taskID);
            FileUploadInfo file = new FileUploadInfo();
            file.contentID = upload.contentId;
            file.fName = upload.name;
            synchronized (upload.bytes) {
                file.pgs = String.valueOf(upload.bytes.size());
            }
            info.fileUploadInfos = new ArrayList<>(Collections.singletonList(file));
            rsp.uploadTaskInfos.add(info);
        }
        return rsp;
    }

    /** Takes a range of an upload's bytes (it must follow what came before); the last one stores the file. */
    private void receiveBytes(HttpExchange exchange) throws IOException {
        String task = exchange.getRequestURI().getPath().substring("/familyUpload/".length());
        Upload upload = uploads.get(task);
        String range = exchange.getRequestHeaders().getFirst("Range");
        byte[] data = readAll(exchange.getRequestBody());
        int code = 200;
        if (upload == null) {
            code = 404;
        } else {
            long from = range == null ? 0 : Long.parseLong(range.replace("bytes=", "").split("-")[0]);
            synchronized (upload.bytes) {
                if (from != upload.bytes.size() || from + data.length > upload.size) {
                    code = 416;
                } else {
                    upload.bytes.write(data);
                    if (upload.bytes.size() == upload.size && uploads.remove(task) != null) {
                        store(upload.account, upload.cloudId, upload.parent, upload.contentId, upload.name, upload.bytes.toByteArray());
                        noteDynamic(upload.account, upload.cloudId, upload.parent, 1);
                    }
                }
            }
        }
        byte[] bytes = (code == 200 ? "<result resultCode=\"0\"/>" : "<result resultCode=\"9" + code + "\"/>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String uploadAddress(String task) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/familyUpload/" + task;
    }

    /** The name, or with a number before its extension when it is taken in the folder or album. */
    private String freeName(String cloudId, String parent, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; taken(cloudId, parent, candidate); i++) {
            candidate = base + "(" + i + ")" + extension;
        }
        return candidate;
    }

    private boolean taken(String cloudId, String parent, String name) {
        for (CloudServer.Node node : drive(cloudId).nodes.values()) {
            if (parent.equals(node.parent) && node.name.equals(name)) {
                return true;
            }
        }
        for (Upload upload : uploads.values()) {
            if (upload.cloudId.equals(cloudId) && parent.equals(upload.parent) && upload.name.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
