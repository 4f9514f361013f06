/*
 * Part of the cloud drive's server stand-in (CloudServer): the share group service's requests about a
 * group itself, its members and its files (/isbo/openApi/...), answered from the memory that CloudServer
 * keeps of the groups (their accounts, names and folders) and from this class's own (nicknames,
 * portraits, read marks, the service's settings). A group's leader is the first account it was made with.
 * The service's benefit query is answered here too: it sells none, so an account has none.
 */
package cloudserver;

import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.McsSGContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.creategroup.McsCreateGroupReq;
import com.chinamobile.mcloud.sdk.base.data.creategroup.McsCreateGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent.McsDeleteGroupCatalogContentReq;
import com.chinamobile.mcloud.sdk.base.data.deletegroup.McsDeleteGroupReq;
import com.chinamobile.mcloud.sdk.base.data.deletegroupmembers.McsDeleteGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgReq;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgRsp;
import com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl.McsGroupGenerateInvitationUrlReq;
import com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl.McsGroupGenerateInvitationUrlRsp;
import com.chinamobile.mcloud.sdk.base.data.groupupdatemember.McsGroupUpdateMemberReq;
import com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit.ISBOQueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.modifyGroupCatalog.McsModifyGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.modifyGroupContent.McsModifyGroupContentReq;
import com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog.McsMoveGroupContentCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.data.updateGroupLatestReadStatus.McsUpdateGroupLatestReadStatusReq;
import com.chinamobile.mcloud.sdk.base.data.updategroup.McsUpdateGroupReq;
import com.chinamobile.mcloud.sdk.base.data.uploadConsToGroCatalog.McsUploadConsToGroCatalogReq;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class ShareGroups {
    /** The account is not in the group, or the group is gone. */
    static final String NOT_IN_GROUP = "1909011503";
    /** Only the group's leader may do that. */
    static final String NOT_LEADER = "1909011504";
    /** A folder or file of the group that is not there. */
    static final String NO_SUCH_ITEM = "1909011509";
    /** A name that is empty, or that the folder already holds. */
    static final String BAD_NAME = "1909011520";
    /** A folder moved into itself or into a folder it holds. */
    static final String INTO_ITSELF = "1909011521";
    /** The group to dissolve is not there. */
    static final String NO_SUCH_GROUP = "1909011517";
    /** A setting the service does not have. */
    static final String NO_SUCH_SETTING = "1909011599";

    private final Gson json = new Gson();
    private final Function<HttpExchange, String> accounts;
    private final Map<String, Set<String>> members;
    private final Map<String, String> names;
    private final Map<String, CloudServer.Drive> groupDrives;
    private final Map<String, CloudServer.Drive> personalDrives;
    /** Group id to each account's nickname in it, and to its portrait. */
    private final Map<String, Map<String, String>> nickNames = new ConcurrentHashMap<>();
    private final Map<String, String> portraits = new ConcurrentHashMap<>();
    /** Group id and account to when the account last read the group (ms). */
    private final Map<String, Long> readMarks = new ConcurrentHashMap<>();
    /** Invitation message id to its group. */
    private final Map<String, String> invitations = new ConcurrentHashMap<>();
    /** The service's settings. */
    private final Map<String, String> settings = new ConcurrentHashMap<>(Collections.singletonMap("isbo.groupMemberMaxAmount", "500"));

    ShareGroups(HttpServer server, Function<HttpExchange, String> accounts, Map<String, Set<String>> members,
                Map<String, String> names, Map<String, CloudServer.Drive> groupDrives, Map<String, CloudServer.Drive> personalDrives) {
        this.accounts = accounts;
        this.members = members;
        this.names = names;
        this.groupDrives = groupDrives;
        this.personalDrives = personalDrives;
        server.createContext("/isbo/openApi/createGroup", e -> answer(e, this::createGroup));
        server.createContext("/isbo/openApi/queryMembers", e -> answer(e, this::queryMembers));
        server.createContext("/isbo/openApi/updateGroup", e -> answer(e, this::updateGroup));
        server.createContext("/isbo/openApi/updateMember", e -> answer(e, this::updateMember));
        server.createContext("/isbo/openApi/deleteMembers", e -> answer(e, this::deleteMembers));
        server.createContext("/isbo/openApi/deleteGroup", e -> answer(e, this::deleteGroup));
        server.createContext("/isbo/openApi/getSysCfg", e -> answer(e, this::sysCfg));
        server.createContext("/isbo/openApi/modifyGroupCatalog", e -> answer(e, this::renameFolder));
        server.createContext("/isbo/openApi/modifyGroupContent", e -> answer(e, this::renameFile));
        server.createContext("/isbo/openApi/moveGroupContentCatalog", e -> answer(e, this::move));
        server.createContext("/isbo/openApi/deleteGroupCatalogContent", e -> answer(e, this::delete));
        server.createContext("/isbo/openApi/uploadConsToGroCatalog", e -> answer(e, this::importFiles));
        server.createContext("/isbo/openApi/updateGroupLatestReadStatus", e -> answer(e, this::markRead));
        server.createContext("/isbo/openApi/generateInvitationUrl", e -> answer(e, this::invite));
        server.createContext("/isbo/openApi/queryAvailableBenefit", e -> answer(e, this::benefits));
    }

    /** The account's nickname in the group: what it set, else its number. */
    public String nickName(String groupId, String account) {
        return nickNames.getOrDefault(groupId, Collections.emptyMap()).getOrDefault(account, account);
    }

    /** The group's name; null once it is dissolved. */
    public String groupName(String groupId) {
        return names.get(groupId);
    }

    /** Whether the account is in the group. */
    public boolean isMember(String groupId, String account) {
        Set<String> accounts = members.get(groupId);
        return accounts != null && accounts.contains(account);
    }

    /** The group's portrait (the headUrl it was made or last edited with); null while it has none. */
    public String portrait(String groupId) {
        return portraits.get(groupId);
    }

    /** Gives a share group its portrait, as its creation does. */
    public void setPortrait(String groupId, String headUrl) {
        portraits.put(groupId, headUrl);
    }

    /** When the account last opened the group's files (ms), 0 before it ever did. */
    public long readMark(String groupId, String account) {
        return readMarks.getOrDefault(groupId + "/" + account, 0L);
    }

    /** Puts a file into a folder (the group's id for its top) of a share group; gives its content id. */
    public String storeInGroup(String groupId, String catalogId, String name, byte[] data) {
        CloudServer.Node node = new CloudServer.Node();
        node.id = UUID.randomUUID().toString().replace("-", "");
        node.name = name;
        node.data = data;
        node.size = data.length;
        node.parent = catalogId;
        drive(groupId).nodes.put(node.id, node);
        return node.id;
    }

    /** A file of a share group as its list shows it. */
    static McsSGContentInfo groupContent(CloudServer.Node node) {
        McsSGContentInfo info = new McsSGContentInfo();
        info.contentID = node.id;
        info.contentName = node.name;
        info.contentSize = String.valueOf(node.size);
        info.contentType = node.type();
        info.contentSuffix = node.name.contains(".") ? node.name.substring(node.name.lastIndexOf('.') + 1) : "";
        info.parentCatalogId = node.parent;
        info.updateTime = node.time;
        return info;
    }

    /** One request: its answer, or the code it is refused with. */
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
                text = rsp == null ? result("0") : json.toJson(rsp);
            } catch (Refused refused) {
                text = result(refused.code);
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String result(String code) {
        return "{\"result\":{\"resultCode\":\"" + code + "\"}}";
    }

    private static McsResult ok() {
        McsResult result = new McsResult();
        result.resultCode = "0";
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private CloudServer.Drive drive(String groupId) {
        return groupDrives.computeIfAbsent(groupId, id -> new CloudServer.Drive());
    }

    /** The group's accounts, when the account is one of them. */
    private Set<String> membersOf(String groupId, String account) throws Refused {
        Set<String> accounts = groupId == null ? null : members.get(groupId);
        if (accounts == null || !accounts.contains(account)) {
            throw new Refused(NOT_IN_GROUP);
        }
        return accounts;
    }

    private static String leaderOf(Set<String> accounts) {
        return accounts.iterator().next();
    }

    private void requireLeader(String groupId, String account) throws Refused {
        if (!account.equals(leaderOf(membersOf(groupId, account)))) {
            throw new Refused(NOT_LEADER);
        }
    }

    /** The last id of a path of ids ("a/b/c" gives "c"); the group's top for none. */
    private static String lastId(String path, String groupId) {
        if (path == null || path.isEmpty()) {
            return groupId;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String validName(String name) throws Refused {
        if (name == null || name.trim().isEmpty()) {
            throw new Refused(BAD_NAME);
        }
        return name;
    }

    private Object createGroup(String account, String body) throws Refused {
        McsCreateGroupReq in = json.fromJson(body, McsCreateGroupReq.class);
        String name = validName(in.groupInfo == null ? null : in.groupInfo.groupName);
        String id = UUID.randomUUID().toString().replace("-", "");
        members.put(id, Collections.synchronizedSet(new LinkedHashSet<>(Collections.singleton(account))));
        names.put(id, name);
        if (in.groupInfo.headUrl != null) {
            portraits.put(id, in.groupInfo.headUrl);
        }
        McsCreateGroupRsp rsp = new McsCreateGroupRsp();
        rsp.result = ok();
        rsp.groupInfo = new McsShareGroup();
        rsp.groupInfo.groupID = id;
        rsp.groupInfo.groupName = name;
        rsp.groupInfo.headUrl = in.groupInfo.headUrl;
        return rsp;
    }

    /** One page of the group's members, its leader marked. */
    private Object queryMembers(String account, String body) throws Refused {
        McsQueryGroupMembersReq in = json.fromJson(body, McsQueryGroupMembersReq.class);
        List<String> accounts;
        Set<String> set = membersOf(in.groupID, account);
        synchronized (set) {
            accounts = new ArrayList<>(set);
        }
        McsPageParameter page = in.pageParameter;
        int size = page == null || page.pageSize <= 0 ? accounts.size() : page.pageSize;
        int from = page == null ? 0 : Math.min(accounts.size(), Math.max(0, page.pageNum - 1) * size);
        McsQueryGroupMembersRsp rsp = new McsQueryGroupMembersRsp();
        rsp.result = ok();
        rsp.totalMemberCount = accounts.size();
        rsp.memberList = new ArrayList<>();
        for (String member : accounts.subList(from, Math.min(accounts.size(), from + size))) {
            McsGroupMember info = new McsGroupMember();
            info.accountInfo = new McsAccountInfo();
            info.accountInfo.accountName = member;
            info.accountInfo.accountType = "1";
            info.isAdmin = member.equals(accounts.get(0)) ? 1 : 0;
            info.nickName = nickName(in.groupID, member);
            rsp.memberList.add(info);
        }
        return rsp;
    }

    /** The leader renames the group and sets its portrait. */
    private Object updateGroup(String account, String body) throws Refused {
        McsUpdateGroupReq in = json.fromJson(body, McsUpdateGroupReq.class);
        requireLeader(in.groupID, account);
        names.put(in.groupID, validName(in.groupName));
        if (in.headUrl != null) {
            portraits.put(in.groupID, in.headUrl);
        }
        return null;
    }

    /** A member's own nickname in the group. */
    private Object updateMember(String account, String body) throws Refused {
        McsGroupUpdateMemberReq in = json.fromJson(body, McsGroupUpdateMemberReq.class);
        membersOf(in.groupID, account);
        nickNames.computeIfAbsent(in.groupID, id -> new ConcurrentHashMap<>()).put(account, validName(in.nickName));
        return null;
    }

    /** The leader takes members out; with none named, a member leaves (the leader dissolves instead). */
    private Object deleteMembers(String account, String body) throws Refused {
        McsDeleteGroupMembersReq in = json.fromJson(body, McsDeleteGroupMembersReq.class);
        Set<String> accounts = membersOf(in.groupID, account);
        String leader = leaderOf(accounts);
        if (in.memberAccountList == null || in.memberAccountList.isEmpty()) {
            if (account.equals(leader)) {
                throw new Refused(NOT_LEADER);
            }
            accounts.remove(account);
            return null;
        }
        if (!account.equals(leader)) {
            throw new Refused(NOT_LEADER);
        }
        for (McsAccountInfo member : in.memberAccountList) {
            if (member != null && !leader.equals(member.accountName)) {
                accounts.remove(member.accountName);
            }
        }
        return null;
    }

    /** The leader dissolves the group with its files. */
    private Object deleteGroup(String account, String body) throws Refused {
        McsDeleteGroupReq in = json.fromJson(body, McsDeleteGroupReq.class);
        if (in.groupID == null || !members.containsKey(in.groupID)) {
            throw new Refused(NO_SUCH_GROUP);
        }
        requireLeader(in.groupID, account);
        members.remove(in.groupID);
        names.remove(in.groupID);
        groupDrives.remove(in.groupID);
        nickNames.remove(in.groupID);
        portraits.remove(in.groupID);
        return null;
    }

    private Object sysCfg(String account, String body) throws Refused {
        GetSysCfgReq in = json.fromJson(body, GetSysCfgReq.class);
        String value = in.cfgKey == null ? null : settings.get(in.cfgKey);
        if (value == null) {
            throw new Refused(NO_SUCH_SETTING);
        }
        GetSysCfgRsp rsp = new GetSysCfgRsp();
        rsp.result = ok();
        rsp.cfgValue = value;
        return rsp;
    }

    private Object renameFolder(String account, String body) throws Refused {
        McsModifyGroupCatalogReq in = json.fromJson(body, McsModifyGroupCatalogReq.class);
        rename(account, in.groupID, in.modifyCatalogID, in.modifyCatalogName, true);
        return null;
    }

    private Object renameFile(String account, String body) throws Refused {
        McsModifyGroupContentReq in = json.fromJson(body, McsModifyGroupContentReq.class);
        rename(account, in.groupID, in.contentID, in.contentName, false);
        return null;
    }

    /** Renames a folder or file of the group; a name its folder holds already is refused. */
    private void rename(String account, String groupId, String id, String name, boolean folder) throws Refused {
        membersOf(groupId, account);
        CloudServer.Drive drive = drive(groupId);
        CloudServer.Node node = id == null ? null : drive.nodes.get(id);
        if (node == null || node.folder != folder) {
            throw new Refused(NO_SUCH_ITEM);
        }
        validName(name);
        for (CloudServer.Node other : drive.nodes.values()) {
            if (other != node && node.parent.equals(other.parent) && other.name.equals(name)) {
                throw new Refused(BAD_NAME);
            }
        }
        node.name = name;
    }

    /** Moves folders and files (named by their paths) into the folder at the destination path. */
    private Object move(String account, String body) throws Refused {
        McsMoveGroupContentCatalogReq in = json.fromJson(body, McsMoveGroupContentCatalogReq.class);
        membersOf(in.groupID, account);
        CloudServer.Drive drive = drive(in.groupID);
        String target = lastId(in.moveDestCatalogID, in.groupID);
        if (!target.equals(in.groupID) && !drive.isFolder(target)) {
            throw new Refused(NO_SUCH_ITEM);
        }
        List<String> ids = new ArrayList<>();
        for (List<String> paths : java.util.Arrays.asList(in.moveSrcCatalogIDList, in.moveSrcContentIDList)) {
            for (String path : paths == null ? Collections.<String>emptyList() : paths) {
                String id = lastId(path, in.groupID);
                if (!drive.nodes.containsKey(id)) {
                    throw new Refused(NO_SUCH_ITEM);
                }
                if (drive.within(target, id)) {
                    throw new Refused(INTO_ITSELF);
                }
                ids.add(id);
            }
        }
        for (String id : ids) {
            drive.nodes.get(id).parent = target;
        }
        return null;
    }

    /** Takes folders (with what they hold) and files (named by their paths) out of the group. */
    private Object delete(String account, String body) throws Refused {
        McsDeleteGroupCatalogContentReq in = json.fromJson(body, McsDeleteGroupCatalogContentReq.class);
        membersOf(in.groupID, account);
        CloudServer.Drive drive = drive(in.groupID);
        for (List<String> paths : java.util.Arrays.asList(in.deleteCatalogIDList, in.deleteContentIDList)) {
            for (String path : paths == null ? Collections.<String>emptyList() : paths) {
                drive.remove(lastId(path, in.groupID));
            }
        }
        return null;
    }

    /** Copies files and folders of the account's personal cloud into a folder of the group. */
    private Object importFiles(String account, String body) throws Refused {
        McsUploadConsToGroCatalogReq in = json.fromJson(body, McsUploadConsToGroCatalogReq.class);
        membersOf(in.groupID, account);
        CloudServer.Drive personal = personalDrives.computeIfAbsent(account, a -> new CloudServer.Drive());
        String target = lastId(in.destCatalogID, in.groupID);
        if (!target.equals(in.groupID) && !drive(in.groupID).isFolder(target)) {
            throw new Refused(NO_SUCH_ITEM);
        }
        List<String> ids = new ArrayList<>();
        for (List<String> list : java.util.Arrays.asList(in.uploadCatalogList, in.uploadContentList)) {
            ids.addAll(list == null ? Collections.<String>emptyList() : list);
        }
        for (String id : ids) {
            if (!personal.nodes.containsKey(id)) {
                throw new Refused("1909011511");
            }
        }
        for (String id : ids) {
            copy(personal, personal.nodes.get(id), target, drive(in.groupID));
        }
        return null;
    }

    private static void copy(CloudServer.Drive from, CloudServer.Node node, String parent, CloudServer.Drive to) {
        CloudServer.Node copy = new CloudServer.Node();
        copy.id = UUID.randomUUID().toString().replace("-", "");
        copy.name = node.name;
        copy.data = node.data;
        copy.size = node.size;
        copy.folder = node.folder;
        copy.parent = parent;
        to.nodes.put(copy.id, copy);
        for (CloudServer.Node child : new ArrayList<>(from.nodes.values())) {
            if (node.id.equals(child.parent)) {
                copy(from, child, copy.id, to);
            }
        }
    }

    private Object markRead(String account, String body) throws Refused {
        McsUpdateGroupLatestReadStatusReq in = json.fromJson(body, McsUpdateGroupLatestReadStatusReq.class);
        membersOf(in.groupID, account);
        readMarks.put(in.groupID + "/" + account, System.currentTimeMillis());
        return null;
    }

    /**
     * The signed-in account's benefits bought from the service (such as longer keeping of deleted files):
     * nothing is sold here and deleted files aren't kept, so the list is empty.
     */
    private Object benefits(String account, String body) {
        ISBOQueryAvailableBenefitRsp rsp = new ISBOQueryAvailableBenefitRsp();
        rsp.result = ok();
        rsp.userAvailableBenefitList = new ArrayList<>();
        return rsp;
    }

    /** Whether the message id is that of an invitation link made here. */
    boolean invited(String msgId) {
        return msgId != null && invitations.containsKey(msgId);
    }

    /** An invitation link to the group, whose message id names it. */
    private Object invite(String account, String body) throws Refused {
        McsGroupGenerateInvitationUrlReq in = json.fromJson(body, McsGroupGenerateInvitationUrlReq.class);
        membersOf(in.groupID, account);
        String msgId = UUID.randomUUID().toString().replace("-", "");
        invitations.put(msgId, in.groupID);
        McsGroupGenerateInvitationUrlRsp rsp = new McsGroupGenerateInvitationUrlRsp();
        rsp.result = ok();
        rsp.invitationUrl = "/isbo/invitation?msgId=" + msgId;
        return rsp;
    }
}
