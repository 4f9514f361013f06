/*
 * Builds and labels the messages of a group chat session. buildMsgCommon runs the base setup first
 * and then addresses the message to the group: server type 2, the group uri as target, and zero
 * user and mobile ids. The builder methods each call it before filling in their own type's fields.
 * receivedClusterChangeMsg and receivedClusterReply build incoming group notices locally and share
 * the session's lastMsgTime to decide when a timestamp is shown. A list of @-mention items is also
 * kept for the session.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ReplyableNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RFSessionCluster extends RFSessionBase {

    private final String TAG = "RF_Session_RFSessionCluster";
    /**
     * Set to the same value as uri by the constructor. Only the red-packet notice reads it; the
     * other lookups use uri.
     */
    protected String groupuri;
    /**
     * The @-mention items for this session. setSessionAtItems replaces the contents rather than
     * the list object, so a list returned by getSessionAtItems still sees later changes.
     */
    private List<ExtensionAtItem> sessionAtItems = new ArrayList<>();

    public RFSessionCluster(String uri) {
        this.groupuri = uri;
        this.uri = uri;
        setSessionType(RFSessionType.Cluster);
        setUri(uri);
    }

    public String getGroupURI() {
        return uri;
    }

    /**
     * Recreates an empty list if the field was nulled, so callers never receive null from here.
     */
    public List<ExtensionAtItem> getSessionAtItems() {
        if (sessionAtItems == null)
            sessionAtItems = new ArrayList<>();
        return sessionAtItems;
    }

    public void setSessionAtItems(List<ExtensionAtItem> sessionAtItems) {
        this.sessionAtItems.clear();
        this.sessionAtItems.addAll(sessionAtItems);
    }

    public void clearSessionAtItems() {
        if (sessionAtItems != null) {
            this.sessionAtItems.clear();
        }
    }

    /**
     * Appends without checking for an existing entry, so adding the same uri and keyword twice
     * stores two items.
     */
    public void addSessionAtItems (String uri, String keyword, int keywordSe) {
        ExtensionAtItem extensionAtItem = new ExtensionAtItem();
        extensionAtItem.setUri(uri);
        extensionAtItem.setKeyword(keyword);
        extensionAtItem.setKeywordSequence(keywordSe);
        sessionAtItems.add(extensionAtItem);
    }


    @Override
    public String getDisplayName() {
        // Returns an empty string, not null, while the cluster manager has no entry for this group
        // uri.
        RFGroupListBean grpImpl = RFClusterMgr.getInstance().getGroupItem(uri);
        if (null == grpImpl)
            return "";
        else {
            return grpImpl.getGroupName();
        }
    }


    @Override
    public String getPortraitpath() {
        return "";
    }


    @Override
    public RFBaseMessage buildMsgCommon(RFBaseMessage msg) {
        // The base call runs first so the group addressing below overwrites whatever target fields
        // the base set.
        msg = super.buildMsgCommon(msg);

        msg.msgServerType = 2;
        msg.toid = uri;
        msg.touserid = 0;
        msg.tomobilenum = 0;

        return msg;
    }

    @Override
    public RFVideoMessage buildVideoMessage(Attachment attachInfo) {
        RFVideoMessage msg = new RFVideoMessage();
        buildMsgCommon(msg);

        // A fixed summary text is stored as content; the video details go into the dedicated
        // fields below.
        msg.content = "[小视频]";

        msg.localpath = attachInfo.datauri;
        msg.thumbnailpath = attachInfo.localThumbUri;
        msg.videotimes = attachInfo.duration;
        msg.size = attachInfo.size;
        // Concatenating with an empty string turns the numeric bitrate into the String the message
        // field holds.
        msg.biterate = "" + attachInfo.bitrate;
        msg.width = attachInfo.width;
        msg.height = attachInfo.height;
        // Marks the video as still uploading; whatever handles the upload later is expected to
        // change this flag.
        msg.isUploading = true;

        return msg;
    }

    @Override
    public RFFileMessage buildFileMessage(Attachment attachmentInfo) {
        RFFileMessage msg = new RFFileMessage();
        buildMsgCommon(msg);

        // The file message starts in Waiting status, unlike the notices below, which are created
        // as Success.
        msg.status = RFMessageStatus.Waiting;
        msg.content = "[文件]";
        msg.filePath = attachmentInfo.datauri;
        msg.fileName = attachmentInfo.name;

        File file = new File(attachmentInfo.datauri);
        // The size comes from the attachment record, not from the file on disk; only the MD5 reads
        // the file itself.
        msg.size = attachmentInfo.size;

        msg.md5 = MD5Util.getMD5(file);

        return msg;
    }

    @Override
    public RFRedbagMessage buildRedbagMessage(String message) {
        return super.buildRedbagMessage(message);
    }

    @Override
    public RFRedbagNotifyMessage buildRedbagNotifyMessage(String message) {
        // The base builder supplies author. When it matches the user's own mobile number a fixed
        // self label is used; otherwise the group's members are searched by mobile number.
        RFRedbagNotifyMessage rfBagMsgNty = super.buildRedbagNotifyMessage(message);
        String sender = rfBagMsgNty.author;
        String sendName = "";
        if (sender.equals(RFPersonalMgr.getInstance().getPersonalInfo().getMobileNo())) {
            sendName = "自己";
        } else {
            RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupuri);
            if (groupInfo != null && groupInfo.getMemberList() != null) {
                for (RFGroupMemberBean bean : groupInfo.getMemberList()) {
                    // getMobilenum is concatenated with an empty string so it compares as a string
                    // with author. If no member matches, sendName stays empty and the text names
                    // nobody.
                    if (sender.equals(bean.getMobilenum() + "")) {
                        sendName = bean.getDisplayName();
                        break;
                    }
                }
            }
        }
        LogObvalin.e(TAG, "sendRedbagMessage sendname =  " + sendName);
        rfBagMsgNty.content = "你领取了" + sendName + "的红包";
        return rfBagMsgNty;
    }

    public RFReplyableMessage buildReplyableMessage(String message) {
        Gson gson = new Gson();
        // Gson fills the message from the JSON first, so the buildMsgCommon call after it
        // overwrites any addressing fields that came in the JSON.
        RFReplyableMessage replyableMessage = gson.fromJson(message, RFReplyableMessage.class);
        buildMsgCommon(replyableMessage);
        replyableMessage.content = "[可回复消息]";
        return replyableMessage;
    }

    public RFNotifyMessage receivedClusterChangeMsg(String source, String message) {
        boolean isShowTime = false;
        RFNotifyMessage notifyMsg = new RFNotifyMessage();
        notifyMsg.msgServerType = 2;
        // Adds the login manager's time difference to local time so the notice carries a
        // server-aligned timestamp.
        notifyMsg.time = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();
        notifyMsg.content = message;
        notifyMsg.toid = source;
        notifyMsg.isown = 2;
        notifyMsg.fromid = "";
        notifyMsg.fromuserid = 0;
        notifyMsg.frommobilenum = 0;
        notifyMsg.touserid = 0;
        notifyMsg.tomobilenum = 0;
        notifyMsg.fromname = "";
         //时间戳处理
        if (Math.abs(notifyMsg.time - lastMsgTime) > 60000L) {
            isShowTime = true;
            lastMsgTime = notifyMsg.time;
        } else {
            isShowTime = false;
        }
        notifyMsg.isTimeShow = isShowTime;
        notifyMsg.status = RFMessageStatus.Success;
        notifyMsg.uuid = UUID.randomUUID().toString();

        return notifyMsg;
    }

    /**
     * 回复 消息
     */
    public RFReplyMessage receivedClusterReply(String source, ReplyableNotifyArgs args) {
        // Applies the same clock offset and the same 60-second timestamp rule as
        // receivedClusterChangeMsg, then copies the reply fields from the protocol args.
        boolean isShowTime = false;
        RFReplyMessage replyMsg = new RFReplyMessage();
        replyMsg.msgServerType = 2;
        replyMsg.time = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();
        replyMsg.toid = source;
        replyMsg.isown = 2;
        replyMsg.fromid = "";
        replyMsg.fromuserid = 0;
        replyMsg.frommobilenum = 0;
        replyMsg.touserid = 0;
        replyMsg.tomobilenum = 0;
        replyMsg.fromname = "";
        //时间戳处理
        if (Math.abs(replyMsg.time - lastMsgTime) > 60000L) {
            isShowTime = true;
            lastMsgTime = replyMsg.time;
        } else {
            isShowTime = false;
        }
        replyMsg.isTimeShow = isShowTime;
        replyMsg.status = RFMessageStatus.Success;
        replyMsg.uuid = UUID.randomUUID().toString();

        replyMsg.type = args.getType();
        replyMsg.title = args.getTitle();
        replyMsg.authorName = args.getAuthorName();
        replyMsg.authorUri = args.getAuthorUri();
        replyMsg.mediaUuid = args.getMediaUuid();
        replyMsg.link = args.getLink();
        replyMsg.replierName = args.getReplierName();
        replyMsg.replierUri = args.getReplierUri();
        replyMsg.replyText = args.getReplyText();

        // The replier uri is parsed for its phone number. That number and the args' replier name
        // are passed to the cluster manager to pick the name shown in content.
        RFUriInfo replyerUriInfo = RFUriInfo.parse(args.getReplierUri());
        String replyerName = RFClusterMgr.getInstance().getClusterSessionFromName(source,
                "" + replyerUriInfo.getTel(), replyMsg.replierName);

        replyMsg.content = replyerName
                + "回复了你的 " + replyMsg.type + " : " + replyMsg.title;

        LogObvalin.d(TAG, "reply = " + args + "  name = " + replyerName);
        return replyMsg;
    }

    /**
     * Falls back to the current user's own nickname when no owner is found in the group info.
     */
    public String getOwnerGroupDisplayName() {
        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(uri);
        final RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
        return ownerBean != null ? ownerBean.getDisplayName() : RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
    }

}
