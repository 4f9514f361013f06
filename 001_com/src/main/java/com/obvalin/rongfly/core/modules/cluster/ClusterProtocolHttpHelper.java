/*
 * Builds and sends the HTTP requests of the group (cluster) module. It fetches the group list and
 * a group's members, creates ordinary and corporation groups, and changes group attributes and
 * member entries. It also invites and removes members, dissolves a group, applies for and approves
 * membership, answers invitations, sends SMS invites and fetches QR code data. Most methods follow
 * one recipe: a fresh call id, an identity of "tel:+86" plus the last account's mobile number, a
 * URL under RFConfig.GROUP_BASE_DOMAIN with a node path after "/~~/", the V6API headers and an
 * optional XML, JSON or plain body. They then call RFHttpClient.getInstance().sendRequest with a
 * per-operation callback that is handed this helper. Writes mostly carry the group version cached
 * in clusterMgr as If-Match and reads carry a version as If-None-Match, falling back to 0 when
 * nothing is cached; no method returns a result, so outcomes reach only the callbacks.
 */
package com.obvalin.rongfly.core.modules.cluster;

import android.content.Context;

import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyItem;
import com.obvalin.androidprotocol.xmlobject.cluster.CreateGroupRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupMember;
import com.obvalin.androidprotocol.xmlobject.cluster.InviteMemberRspArgs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.PrinofenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/*
 * 请求各类Http协议的请求
 *
 */
public class ClusterProtocolHttpHelper {

    /**
     * Lookup source for cached RFGroupInfo by group uri; the methods read only the group version
     * from it, and a uri it does not know makes them send version 0.
     */
    RFClusterMgr clusterMgr = null;
    Context context = null;
    /**
     * Endpoint id computed once in the constructor and sent as the V6API-EPId header on every
     * request; it is never recomputed, so a later change would need a new helper.
     */
    private String mEpid = "";

    /**
     * mEpid is derived from the context right here, so the context must already be able to supply
     * it when the helper is built.
     */
    public ClusterProtocolHttpHelper(RFClusterMgr clusterMgr, Context context) {
        this.clusterMgr = clusterMgr;
        this.context = context;
        mEpid = RFCoreUtils.getEpid(context);
    }

    public String getmEpid() {
        return mEpid;

    }

    /**
     * 获取当前群组列表
     */
    public void getGroupListByHttp() {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "getGroupList");
        // A new 32-character call id per request: a random UUID's 36-character text minus its 4
        // hyphens, sent as V6API-CallId.
        String callId = UUID.randomUUID().toString().replace("-", "");
        // The identity comes from the last account's mobile number, while the version below comes
        // from currentAccount(); the two are read independently of each other.
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();

        RFAccount currAcc = RFAccountMgr.getInstance().currentAccount();
        // Without a current account the method ends having sent nothing, so no callback runs and
        // the caller gets no signal.
        if (currAcc != null) {
            long modifyVersion = currAcc.getGrouplistVersion();
            String url = RFConfig.GROUP_BASE_DOMAIN + "users/" + xIntendedIdentity + "/index.xml";
            RFHttpRequest request = RFHttpClient.newRequest(
                    RFHttpMethod.get, url, RFHttpRequest.RequestModule.protocol);
            request.setContenttype("text/xml;charset=UTF-8");
            request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
            // The stored list version becomes the If-None-Match text by concatenation, e.g.
            // version 12 is sent as "12".
            request.addHeader("If-None-Match", "" + modifyVersion);
            request.addHeader("V6API-EPId", mEpid);
            request.addHeader("V6API-CallId", callId);
            request.setIsUnique(true);
            // Adding 304 to the success codes covers the Not Modified status that HTTP defines as
            // the reply to a matching If-None-Match value.
            request.getSuccessCodes().add(304);
            LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "get GroupList url:" + url);
            RFHttpClient.getInstance().sendRequest(request, new GroupListHttpCallback(this));
        }
    }

    /**
     * 获取当前群组列表2.0
     */
    public void getGroupListByHttp2_0() {
        // Delta variant of the list fetch: same headers and version, but the query asks for
        // isDeltaPull=true, the request is not marked unique, and the version sent is also handed
        // to DeltaGroupListCallback.
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "getGroupList ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();

        RFAccount currAcc = RFAccountMgr.getInstance().currentAccount();
        // As in the non-delta fetch, a missing current account means no request and no callback.
        if (currAcc == null) {
            return;
        }
        // Captured once so the header and the callback see the same base version even if the
        // account's stored version changes before the reply arrives.
        long modifyVersion = currAcc.getGrouplistVersion();
        String url = RFConfig.GROUP_BASE_DOMAIN + "users/" + xIntendedIdentity
                + "/index.xml?isDeltaPull=true";

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "get GroupList url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get,
                url, RFHttpRequest.RequestModule.protocol);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-None-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        request.getSuccessCodes().add(304);
        RFHttpClient.getInstance()
                .sendRequest(request, new DeltaGroupListCallback(this, modifyVersion));

    }

    /**
     * 取得当前群的信息
     *
     * @param groupuriCode 群组的uri
     */
    public void getGroupMemberByGroupUriCode(String groupuriCode) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "getGroupMember ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        RFGroupInfo group = clusterMgr.getGroupInfo(groupuriCode);
        // The version stays 0 unless the group is cached with at least one member; e.g. a cached
        // group at version 7 with an empty member list still sends If-None-Match "0", as does an
        // unknown uri.
        int modifyVersion = 0;
        if (group != null && group.getMemberList() != null && group.getMemberList().size() > 0) {
            modifyVersion = group.getGroupVersion();
        }
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // Member fetches use the "global/" tree keyed by group uri with isDeltaPull=false, whereas
        // the list fetches use "users/" keyed by the caller's identity.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + groupuriCode
                + "/index.xml?isDeltaPull=false";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "getGroupMember url:" + url);
        // This request uses RequestModule.normal, while both list fetches use
        // RequestModule.protocol.
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-None-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        request.setIsUnique(true);
        // Unlike the list fetches, 304 is not added to this request's success codes.
        RFHttpClient.getInstance().sendRequest(request, new GroupMemberHttpCallback(this));

    }

    /**
     * 创建群聊
     *
     * @param createGroupRspArgs 群信息
     */

    public void createGroup(GetGroupMemberRspArgs createGroupRspArgs) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "createGroup ");
        // 埋点
        if (RFConfig.sdkType == RFSdkType.MAIN) {
            // On the MAIN sdk type the statistics record gets the number of entries being sent, so
            // createGroupRspArgs, its list and its entry list must be non-null before any request
            // work starts; PAD records only the event code and other types record nothing.
            RFStatisticsManager.writeClusterChatActionToFile("00003",
                    String.valueOf(createGroupRspArgs.getList().getEntry().size()));
        } else if (RFConfig.sdkType == RFSdkType.PAD) {
            RFStatisticsManager.writeClusterChatActionToFile("00025");
        }
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // Creation PUTs a complete public-group document to index2.xml; list attributes, members
        // and metadata all come from createGroupRspArgs.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/group:/index2.xml";// 建群的url
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "createGroup url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.put,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        // 组成body
        request.setIsUnique(true);
        try {
            // The body is one XML document: public-group holds a list element with name, uri, max,
            // bulletin and validtype attributes and one entry child per member, followed by
            // meta-data with creator, identifier, timestamp and need-permit. One member yields a
            // single entry carrying uri, status and owner attributes and a display-name child.
            XmlWriter xw = new XmlWriter();
            xw.begin();
            xw.startTag("public-group");
            xw.addAttri("xmlns", "").addAttri("xmlns:xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
            xw.startTag("list");
            xw.addAttri("name", createGroupRspArgs.getList().getName());
            xw.addAttri("uri", createGroupRspArgs.getList().getUri());
            // Numeric and boolean fields become attribute or element text by concatenating with
            // "", e.g. max 200 becomes "200" and a true need-permit becomes "true".
            xw.addAttri("max", "" + createGroupRspArgs.getList().getMax());
            xw.addAttri("bulletin", createGroupRspArgs.getList().getBulletin());
            xw.addAttri("validtype", "" + createGroupRspArgs.getList().getValidtype());
            for (GroupMember groupMember : createGroupRspArgs.getList().getEntry()) {
                xw.startTag("entry");
                xw.addAttri("uri", groupMember.getUri());
                xw.addAttri("status", groupMember.getStatus());
                xw.addAttri("owner", "" + groupMember.getOwner());
                xw.startTag("display-name").text(groupMember.getDisplayName())
                        .endTag("display-name");
                xw.endTag("entry");
            }
            xw.endTag("list");
            xw.startTag("meta-data");
            xw.startTag("creator").text(createGroupRspArgs.getMeta().getCreator())
                    .endTag("creator");
            xw.startTag("identifier").text(createGroupRspArgs.getMeta().getIdentifier())
                    .endTag("identifier");
            xw.startTag("timestamp").text(createGroupRspArgs.getMeta().getTimestamp())
                    .endTag("timestamp");
            xw.startTag("need-permit").text("" + createGroupRspArgs.getMeta().isNeedpermit())
                    .endTag("need-permit");
            xw.endTag("meta-data");
            xw.endTag("public-group");
            xw.end();
            String xmlBody = xw.getString();
            LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "createGroup body= " + xmlBody);
            request.setBody(xmlBody);
        } catch (Exception e) {
            // If any part of the body fails, including a null list or entry collection on non-MAIN
            // types, the exception is logged and setBody is skipped, but the request below is
            // still sent.
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "createGroup body exception:" + e);
        }
        // 记下请求发送前的时间
        long curTime = System.currentTimeMillis();
        // The send time is taken just before sending and passed with the same args object the body
        // was read from to CreateGroupHttpCallback.
        RFHttpClient.getInstance().sendRequest(request,
                new CreateGroupHttpCallback(this, curTime, createGroupRspArgs));
    }

    /**
     * 创建企业群聊
     *
     * @param createGroupRspArgs 群信息
     */

    public void createCorporationGroup(CreateGroupRspArgs createGroupRspArgs) {
        // Corporation groups are created by POSTing JSON to index3.xml instead of PUTting XML to
        // index2.xml, with no statistics record and no version header.
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "createGroup ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/group:/index3.xml";// 建群的url
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "createGroup url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        // 组成body
        request.setIsUnique(true);

        Gson gson = new Gson();
        // The serialisation type comes from CreateCorporationGroupJsonType rather than the args'
        // runtime class; the string is JSON despite the variable name xmlBody, matching the
        // text/json content type.
        String xmlBody = gson.toJson(createGroupRspArgs, new CreateCorporationGroupJsonType(this).getType());
        request.setBody(xmlBody);

        // CreateCorporationGroupCallback gets only this helper, not the args or a send time.
        RFHttpClient.getInstance().sendRequest(request, new CreateCorporationGroupCallback(this));
    }

    /**
     * 设置群名称
     *
     * @param group    群组的信息
     * @param nickName 群名称
     */
    public void updateGroupName(RFGroupInfo group, String nickName) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "setGroupName ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // group must be non-null: its version and uri are read directly, so a null group throws
        // before anything is sent.
        int modifyVersion = group.getGroupVersion();
        // The node selector ends at the list's name attribute, so the body replaces just that
        // attribute value.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + group.getUri()
                + "/index.xml/~~/public-group/list/@name";

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "getGroupMember url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        // If-Match makes the write conditional on the server still holding the cached version, per
        // HTTP conditional request rules.
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        // 处理nickName,去除空格
        String newName = PrinofenUtils.removeBlank(nickName);
        request.setBody(newName);
        RFHttpClient.getInstance().sendRequest(request,
                new UpdateGroupNameCallback(this, group, nickName));
    }

    /**
     * 设置群公告
     *
     * @param groupUri  群uri
     * @param bulletins 公告
     */
    public void updateGroupBulletin(String groupUri, String bulletins) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "setGroupName ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        int modifyVersion;
        // A group missing from clusterMgr yields version 0; when present, the lookup is repeated
        // to read the version.
        RFGroupInfo group = clusterMgr.getGroupInfo(groupUri);
        if (group != null)
            modifyVersion = clusterMgr.getGroupInfo(groupUri).getGroupVersion();
        else
            modifyVersion = 0;
        // Selects the list's bulletin attribute; as with the name, the body is the stripped text.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + groupUri
                + "/index.xml/~~/public-group/list/@bulletin";

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "getGroupMember url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        // 处理bulletin,去除空格
        String newBulletin = PrinofenUtils.removeBlank(bulletins);
        request.setBody(newBulletin);
        // UpdateGroupBulletinCallback receives the unstripped bulletins and the uri, not the group
        // object.
        RFHttpClient.getInstance().sendRequest(request,
                new UpdateGroupBulletinCallback(this, groupUri, bulletins));
    }

    /**
     * 设置群里面群成员的昵称
     *
     * @param group    群信息
     * @param prinofenNo 群成员的飞信号
     * @param nickname 新的昵称
     */
    public void setGroupMemberNickName(RFGroupInfo group, String prinofenNo, String nickname) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "setGroupNickName");
        String callId = UUID.randomUUID().toString().replace("-", "");
        // group must be non-null, since its version and uri are read without a check.
        int modifyVersion = group.getGroupVersion();

        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // The path after "/~~/" is an XCAP node selector with percent-encoded brackets and quotes:
        // "%5b@uri=%22" is [@uri=" and "%22%5d" is "]. For prinofenNo "tel:+8613800000000" the
        // selector decodes to entry[@uri="tel:+8613800000000"]/display-name.
        String urlAppend = "/~~/public-group/list/entry%5b@uri=%22" + prinofenNo
                + "%22%5d/display-name";
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + group.getUri() + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "setGroupNickName url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        // 处理nickName,去除空格
        String newName = PrinofenUtils.removeBlank(nickname);
        // 利用xml组成body
        XmlWriter xw = new XmlWriter();
        // If the writer throws, the exception is logged and getString is still called below, so
        // the request goes out with whatever text the writer holds.
        try {
            xw.begin();
            xw.startTag("display-name");
            xw.text(newName);
            xw.endTag("display-name");
            xw.end();
        } catch (Exception e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "XmlWriter Exception ", e);

        }
        String xmlBody = xw.getString();
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "setGroupNickName body= " + xmlBody);
        request.setBody(xmlBody);
        RFHttpClient.getInstance().sendRequest(request,
                new SetGroupNickNameCallback(this, group, prinofenNo, newName));
    }

    /**
     * 变更群管理员
     *
     * @param groupUri       群的uri
     * @param newAdminUri    新管理员的uri
     * @param newAdminmobile 新管理员的mobile
     */
    public void changeGroupAdmin(String groupUri, String newAdminUri, String newAdminmobile) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "changeGroupAdmin");
        // Statistics are written before the request is built, with different event codes for MAIN
        // and PAD.
        if (RFConfig.sdkType == RFSdkType.MAIN) {
            RFStatisticsManager.writeClusterChatActionToFile("00040");
        } else if (RFConfig.sdkType == RFSdkType.PAD) {
            RFStatisticsManager.writeClusterChatActionToFile("00031");
        }
        String callId = UUID.randomUUID().toString().replace("-", "");
        int modifyVersion;
        if (clusterMgr.getGroupInfo(groupUri) != null) {
            modifyVersion = clusterMgr.getGroupInfo(groupUri).getGroupVersion();
        } else {
            modifyVersion = 0;
        }
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // The selector targets the owner attribute of the entry whose uri equals newAdminUri.
        String urlAppend = "/~~/public-group/list/entry%5b@uri=%22" + newAdminUri
                + "%22%5d/@owner";
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groupUri + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "changeGroupAdmin url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        // The body is the literal text "true" written to that attribute; newAdminmobile is not
        // sent and only travels to ChangeGroupAdminCallback with the two uris.
        request.setBody("true");
        RFHttpClient.getInstance().sendRequest(request,
                new ChangeGroupAdminCallback(this, groupUri, newAdminUri, newAdminmobile));
    }

    /**
     * 移除群员
     *
     * @param type   移除发起者的角色，管理员（type=0）还是 群员（type=1）
     * @param groups 群的uri
     * @param users  需要移除的用户
     */
    public void removeGroupMember(int type, String groups, List<RFGroupMemberBean> users) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "removeGroupMember");
        String callId = UUID.randomUUID().toString().replace("-", "");
        // users must hold at least one member: only the first is used, and an empty list throws
        // before anything is sent; the whole list still goes to RemoveGroupMemberCallback.
        RFGroupMemberBean removeUser = users.get(0);
        int modifyVersion;
        if (clusterMgr.getGroupInfo(groups) != null) {
            modifyVersion = clusterMgr.getGroupInfo(groups).getGroupVersion();
        } else {
            modifyVersion = 0;
        }
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        String urlAppend;
        // Type 0 deletes the first user's entry; any other type deletes the caller's own entry,
        // e.g. type 1 from tel:+8613800000000 selects that number's entry whatever users holds.
        // The statistics code depends on both the branch and the SDK type.
        if (type == 0) {
            // 管理员
            // 埋点
            if (RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.writeClusterChatActionToFile("00039");
            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                RFStatisticsManager.writeClusterChatActionToFile("00030");
            }
            urlAppend = "/~~/public-group/list/entry%5b@uri=%22" + removeUser.getUri() + "%22%5d";
        } else {
            // 非管理员
            if (RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.writeClusterChatActionToFile("00042");
            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                RFStatisticsManager.writeClusterChatActionToFile("00033");
            }
            urlAppend = "/~~/public-group/list/entry%5b@uri=%22" + xIntendedIdentity
                    + "%22%5d";
        }
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groups + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "removeGroupMember url:" + url);
        // A DELETE of the selected entry node with no body; If-Match still carries the cached
        // version.
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.delete, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        RFHttpClient.getInstance().sendRequest(request,
                new RemoveGroupMemberCallback(this, groups, type, users));
    }

    /**
     * 群邀请操作
     *
     * @param groupUri 群uri
     * @param contacts 被邀请的用户
     */
    public void inventGroupMember(String groupUri, List<RFGroupMemberBean> contacts) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "inventGroupMember");
        // 埋点
        if (RFConfig.sdkType == RFSdkType.MAIN) {
            RFStatisticsManager.writeClusterChatActionToFile("00037");
        } else if (RFConfig.sdkType == RFSdkType.PAD) {
            RFStatisticsManager.writeClusterChatActionToFile("00028");
        }
        String callId = UUID.randomUUID().toString().replace("-", "");
        int modifyVersion;
        if (clusterMgr.getGroupInfo(groupUri) != null)
            modifyVersion = clusterMgr.getGroupInfo(groupUri).getGroupVersion();
        else
            modifyVersion = 0;
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // The selector names invitedMembers under the list; all contacts go in one multipart body
        // rather than one request each.
        String urlAppend = "/~~/public-group/list/invitedMembers";
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groupUri + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "inventGroupMember url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        // The boundary named here, "obvalin", is the delimiter the loop below writes between parts.
        // The two must be changed together.
        request.setContenttype("multipart/mixed;boundary=obvalin");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        StringBuffer reqBody = new StringBuffer();
        try {
            for (RFGroupMemberBean contactInfo : contacts) {
                // A new writer per contact, so each part holds exactly one entry document.
                XmlWriter xw = new XmlWriter();
                xw.begin();
                LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper",
                        "info " + contactInfo.getUri() + " name = " + contactInfo.getDisplayName());
                xw.startTag("entry").addAttri("uri", contactInfo.getUri());
                xw.startTag("display-name").text(contactInfo.getDisplayName()).endTag("display-name");
                xw.endTag("entry");

                xw.end();

                // Each contact becomes one multipart part: a "--obvalin" boundary line, its
                // Content-Type and Content-Length headers, then the entry XML. Lines end with
                // "\n", and the boundary must match the one declared in the content type.
                reqBody.append("--obvalin").append("\n").append(
                        "Content-Type: application/xcap-el+xml; charset=\"utf-8\"").append(
                        "\n");
                // Content-Length counts the bytes of xw.toString() in the platform default
                // charset, so a non-ASCII display name counts more than one byte per character.
                reqBody.append("Content-Length: " + xw.toString().getBytes().length).append("\n");
                reqBody.append(xw.getString()).append("\n");

            }
        } catch (Exception ex) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "XmlWriter Exception ", ex);
        }
        // The closing boundary is always appended. With an empty contact list the body is only
        // "--obvalin--". If the writer throws partway through, the parts already appended are kept
        // and still closed.
        reqBody.append("--obvalin").append("--");
        request.setBody(reqBody.toString());

        // InviteGroupMemberCallback gets only the group uri, not the contact list.
        RFHttpClient.getInstance().sendRequest(request, new InviteGroupMemberCallback(this, groupUri));

    }

    /**
     * 企业群邀请操作
     *
     * @param groupUri 群uri
     * @param args     被邀请的用户
     */
    public void inventCorporationGroupMember(String groupUri, InviteMemberRspArgs args) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "inventCorporationGroupMember");
        String callId = UUID.randomUUID().toString().replace("-", "");
        int modifyVersion;
        if (clusterMgr.getGroupInfo(groupUri) != null)
            modifyVersion = clusterMgr.getGroupInfo(groupUri).getGroupVersion();
        else
            modifyVersion = 0;
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // The asynchronous invite node takes JSON instead of a multipart XML body.
        String urlAppend = "/~~/public-group/list/invitedMembers_async";
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groupUri + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "inventGroupMember url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        Gson gson = new Gson();
        // Gson with default settings serialises args by its runtime class's fields.
        request.setBody(gson.toJson(args));

        RFHttpClient.getInstance().sendRequest(request, new InviteCorporationMemberCallback(this, groupUri));
    }

    /**
     * 群解散
     *
     * @param groupUri 群Uri
     */

    public void deleteGroup(String groupUri) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "deleteGroup");
        // 埋点
        if (RFConfig.sdkType == RFSdkType.MAIN) {
            RFStatisticsManager.writeClusterChatActionToFile("00041");
        } else if (RFConfig.sdkType == RFSdkType.PAD) {
            RFStatisticsManager.writeClusterChatActionToFile("00032");
        }
        String callId = UUID.randomUUID().toString().replace("-", "");
        long modifyVersion;

        // Dissolving is a DELETE of the whole group document: the empty urlAppend leaves the URL
        // ending at index.xml.
        RFGroupInfo group = clusterMgr.getGroupInfo(groupUri);
        // Version 0 when the group is not cached; held as a long here, it prints the same way in
        // the header.
        modifyVersion = group != null ? group.getGroupVersion() : 0;

        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        String urlAppend = "";
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groupUri + "/index.xml" + urlAppend;

        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "deleteGroup url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.delete, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        RFHttpClient.getInstance().sendRequest(request,
                new DeleteGroupCallback(this, groupUri));

    }

    /**
     * 设置入群认证
     *
     * @param groupValid 入群认证设置
     */
    public void setAddGroupValidate(RFGroupInfo group, String groupValid) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "setAddGroupValidate ");
        String callId = UUID.randomUUID().toString().replace("-", "");

        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // group must be non-null; the raw groupValid string is the whole body written to the
        // list's valid-type attribute.
        int modifyVersion = group.getGroupVersion();
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + group.getUri()
                + "/index.xml/~~/public-group/list/@valid-type";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "setAddGroupValidate url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.setBody(groupValid);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        RFHttpClient.getInstance().sendRequest(request,
                new SetAddGroupValidateCallback(this, group, groupValid));
    }

    /**
     * 设置群消息接收状态
     *
     * @param messageReceiveState 群消息接收策略
     */
    public void setGroupMembersMessageReceiveState(RFGroupInfo group,
            RFGroupMemberBean contactinfo, String messageReceiveState) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "setGroupMembersMessageReceiveState ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        int modifyVersion = group.getGroupVersion();
        // The entry selected is always the caller's own, built from the identity; contactinfo
        // never reaches the URL or body and is only handed to SetMessageReceiveStateCallback.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + group.getUri() + "/index.xml/~~/public-group/list/"
                + "entry%5b@uri=%22" + xIntendedIdentity
                + "%22%5d/display-msg-receive-policy";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "setGroupMembersMessageReceiveState url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);

        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        XmlWriter xW = new XmlWriter();
        try {
            // The XmlWriter calls chain, each returning the writer; on IOException the body is
            // never set but the request below is sent anyway.
            xW.begin().startTag("display-msg-receive-policy")
                    .text(messageReceiveState).endTag("display-msg-receive-policy")
                    .end();
            request.setBody(xW.getString());
        } catch (IOException e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "setGroupMembersMessageReceiveState exception", e);
        }

        RFHttpClient.getInstance().sendRequest(request,
                new SetMessageReceiveStateCallback(this, group,
                        messageReceiveState, contactinfo));
    }

    /**
     * 申请加入群
     *
     * @param groupUri          群uri
     * @param xIntendedIdentity 显示名称
     * @param xIntendedUser     申请原因
     * @param appRes            推荐人
     */
    public void applyForAddGroup(String groupUri, String xIntendedIdentity, String xIntendedUser, String appRes) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        // The argument xIntendedIdentity becomes display-name text, xIntendedUser the apply-reason
        // and appRes the refer-by; the identity in the header and URL is this local
        // xIntendedIdentity1.
        String xIntendedIdentity1 = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // If-Match is always "0" here rather than a cached group version.
        String lastModifyVersion = "" + 0;
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + groupUri
                + "/index.xml/~~/public-group/list/"
                + "entry%5b@uri=%22" + xIntendedIdentity1 + "%22%5d/apply-join-group";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.put, url,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/xcap-el+xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity1);
        request.addHeader("If-Match", lastModifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        XmlWriter xW = new XmlWriter();
        try {
            // The entry carries the caller's identity as uri and the fixed option "1".
            xW.begin().startTag("entry")
                    .addAttri("uri", xIntendedIdentity1)
                    .addAttri("option", "1")
                    .startTag("display-name")
                    .text(xIntendedIdentity).endTag("display-name")
                    .startTag("apply-reason").text(xIntendedUser)
                    .endTag("apply-reason").startTag("refer-by")
                    .text(appRes).endTag("refer-by").endTag("entry").end();
            String body = xW.getString();
            LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup body = " + body);
            request.setBody(body);
        } catch (IOException e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup exception", e);
        }

        // ApplyAddGroupCallback gets only the helper, so the group uri is not passed to it from
        // this call.
        RFHttpClient.getInstance().sendRequest(request,
                new ApplyAddGroupCallback(this));
    }

    /**
     * 入群审批
     *
     * @param operateInfo 群成员操作信息
     * @param flag        审批结果
     */
    public void approvalRequest(RFGroupInviteBean operateInfo, RFGroupInfo groupInfo, String flag) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "approvalRequest ");

        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // groupInfo must be non-null; its version and uri are read without a check.
        int modifyVersion = groupInfo.getGroupVersion();
        // The approval attribute is set on the caller's own entry, so the applicants are
        // identified only inside the body.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + groupInfo.getUri() + "/index.xml/~~/public-group/list/"
                + "entry%5b@uri=%22" + xIntendedIdentity + "%22%5d/@approval";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "approvalRequest url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);

        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        XmlWriter xW = new XmlWriter();
        try {
            // The entry holds option and sponsor from operateInfo, the flag as display-advice
            // text, and one item per join item with its applicant uri, e.g. two pending applicants
            // give two item elements under applicants.
            xW.begin().startTag("entry")
                    .addAttri("option", "" + operateInfo.option)
                    .addAttri("sponsor", operateInfo.referBy)
                    .startTag("display-advice").text(flag)
                    .endTag("display-advice").startTag("applicants");

            // getJoinItems() must return a list: a null would throw NullPointerException, which
            // the IOException handler does not catch, so nothing is sent and the exception leaves
            // the method.
            for (ApplyJoinGroupNotifyItem item : operateInfo.getJoinItems()) {
                xW.startTag("item").addAttri("applicantUri", item.getApplicant()).endTag("item");
            }

            xW.endTag("applicants").endTag("entry").end();
            request.setBody(xW.getString());
        } catch (IOException e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup exception", e);
        }

        RFHttpClient.getInstance().sendRequest(request,
                new ApprovalRequestCallback(this, operateInfo, flag));
    }

    /**
     * 加群的邀请回复
     *
     * @param operateInfo 群信息
     * @param status      邀请回复状态
     */
    public void handleGroupinvitation(RFGroupInviteBean operateInfo, String status) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "handleGroupinvitation ");

        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // The version is fixed at 0, so If-Match is "0" regardless of any cached copy of the
        // group.
        long modifyVersion = 0;
        // The group uri comes from the invite bean's groupUri field, and the selector picks the
        // status attribute of the caller's own entry.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/" + operateInfo.groupUri
                + "/index.xml/~~/public-group/list/"
                + "entry%5b@uri=%22" + xIntendedIdentity + "%22%5d/@status";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "handleGroupinvitation url:" + url);
        RFHttpRequest request = RFHttpClient.newRequest(
                RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);

        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);

        // status goes out unchanged as the whole body; GroupInvitationCallback gets the bean but
        // not the status.
        request.setBody(status);
        RFHttpClient.getInstance().sendRequest(request,
                new GroupInvitationCallback(this, operateInfo));
    }

    /**
     * 短信邀请加入群
     *
     * @param group   群信息
     * @param content 短信邀请的内容
     */
    public void sendGroupSms(RFGroupInfo group, String content) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "sendGroupSms ");
        String callId = UUID.randomUUID().toString().replace("-", "");

        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // group must be non-null, since its version and uri are read without a check.
        int modifyVersion = group.getGroupVersion();
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + group.getUri() + "/index.xml/~~/public-group/list/@message";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "applyForAddGroup url:" + url);

        // Unlike the PUT updates of other list attributes, the message attribute is sent a POST
        // carrying an args XML body.
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/xcap-el+xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("If-Not-Match", "" + modifyVersion);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        String xmlBody = "";
        XmlWriter xW = new XmlWriter();
        try {
            // Body is args wrapping a single content element with the SMS text; on IOException it
            // is logged and the request is sent without setBody.
            xW.begin().startTag("args").startTag("content").text(content)
                    .endTag("content").endTag("args").end();
            xmlBody = xW.getString();
            LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "sendGroupSms body = " + xmlBody);
            request.setBody(xmlBody);

        } catch (IOException e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "sendGroupSms exception", e);
        }

        RFHttpClient.getInstance().sendRequest(request, new SendGroupSmsCallback(this));
    }

    /**
     * 获取当前群二维码下载地址
     *
     * @param group 群信息
     */
    public void getGroupBarCodeInfo(RFGroupInfo group) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "getGroupBarCodeInfo ");
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        // A PUT to the qr-code node of the caller's own entry; group must be non-null, and no
        // version header is added.
        String url = RFConfig.GROUP_BASE_DOMAIN + "global/"
                + group.getUri() + "/index.xml/~~/public-group/list/"
                + "entry%5b@uri=%22" + xIntendedIdentity + "%22%5d/qr-code";
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "getGroupBarCodeInfo url:" + url + " callId: " + callId);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.put,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/xcap-el+xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        try {
            // 组装请求体
            XmlWriter xmlWriter = new XmlWriter();
            xmlWriter.begin();
            // The body is an entry holding one thumb element with empty text.
            xmlWriter.startTag("entry");
            xmlWriter.startTag("thumb");
            xmlWriter.text("");
            xmlWriter.endTag("thumb");
            xmlWriter.endTag("entry");
            xmlWriter.end();
            String body = xmlWriter.getString();
            LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "request body " + body);
            request.setBody(body);
        } catch (Exception e) {
            LogObvalin.e("RF_Cluster_ClusterProtocolHttpHelper", "Exception", e);
        }
        // GroupBarCodeInfoCallback receives only the helper.
        RFHttpClient.getInstance().sendRequest(request, new GroupBarCodeInfoCallback(this));
    }

    /**
     * 获取当前群二维码下载地址
     *
     * @param url 获取二维码下载地址url
     */
    public void QRGroupBarCodeInfo(String url) {
        LogObvalin.d("RF_Cluster_ClusterProtocolHttpHelper", "QRGroupBarCodeInfo ");
        // The url is used exactly as passed, not built from GROUP_BASE_DOMAIN, but the same
        // identity, EPId and call id headers are attached; the GET has no body and no version
        // header.
        String callId = UUID.randomUUID().toString().replace("-", "");
        String xIntendedIdentity = "tel:+86"
                + RFAccountMgr.getInstance().getLastAccountMobilenum();
        LogObvalin.i("RF_Cluster_ClusterProtocolHttpHelper", "QRGroupBarCodeInfo url:" + url + " callId: " + callId);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get,
                url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/xcap-el+xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", xIntendedIdentity);
        request.addHeader("V6API-EPId", mEpid);
        request.addHeader("V6API-CallId", callId);
        RFHttpClient.getInstance().sendRequest(request, new QRGroupBarCodeInfoCallback(this));
    }
}
