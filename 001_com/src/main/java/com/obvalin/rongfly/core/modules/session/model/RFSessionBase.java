package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.protobuffer.args.ClientPublishMessage;
import com.obvalin.androidprotocol.protobuffer.args.Extension;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;
import com.obvalin.androidprotocol.protobuffer.args.redbag.RedBagGrabNotify;
import com.obvalin.androidprotocol.protobuffer.args.redbag.RedBagInfo;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAt;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDisplayedStatusMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFriendMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVoWifiMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A conversation: its kind, the uri of whom it is with (a user, a group, a public account, ...)
 * and the messages it holds. Each kind tells its own name and portrait and addresses the
 * messages it builds (buildMsgCommon); the genMQTT* methods turn a message into the
 * ClientPublishMessage that the protocol layer sends.
 */
public abstract class RFSessionBase implements java.io.Serializable {

    protected String uri;
    protected RFSessionType sessionType;
    protected List<RFBaseMessage> msgList = new ArrayList<RFBaseMessage>();
    protected List<RFBaseMessage> imageMsgList = new ArrayList<RFBaseMessage>();
    protected Map<String, RFFileMessage> fileMsgList = new LinkedHashMap<String, RFFileMessage>();
    /** True while the messages in memory are to be (re)loaded from the database. */
    protected boolean isRefresh = true;
    /** Whether a chat screen of this session listens for recorded videos. */
    protected boolean registeredRecorderVideoBroadCast;
    /** Time of the last message that showed its time stamp. */
    public long lastMsgTime;
    protected long unreadMsgId;
    protected int sendMsgModel;
    /** The text left unsent in the chat, its red hint and its unread count, as the inbox shows them. */
    protected String draft;
    protected boolean redHint;
    protected int unreadCount;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public RFSessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(RFSessionType sessionType) {
        this.sessionType = sessionType;
    }

    public abstract String getDisplayName();

    public abstract String getPortraitpath();

    public List<RFBaseMessage> getMsgList() {
        return msgList;
    }

    public List<RFBaseMessage> getImageMsgList() {
        return imageMsgList;
    }

    public Map<String, RFFileMessage> getFileMsgList() {
        return fileMsgList;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRegisteredRecorderVideoBroadCast() {
        return registeredRecorderVideoBroadCast;
    }

    public void setRegisteredRecorderVideoBroadCast(boolean registered) {
        registeredRecorderVideoBroadCast = registered;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getUnreadMsgId() {
        return unreadMsgId;
    }

    public void setUnreadMsgId(long unreadMsgId) {
        this.unreadMsgId = unreadMsgId;
    }

    public int getSendMsgModel() {
        return sendMsgModel;
    }

    public void setSendMsgModel(int sendMsgModel) {
        this.sendMsgModel = sendMsgModel;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isRedHint() {
        return redHint;
    }

    public void setRedHint(boolean redHint) {
        this.redHint = redHint;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** The newest message in memory that someone else sent, or null. */
    public RFBaseMessage getLastReceivedMsg() {
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msgList.get(i).isown != 1) {
                return msgList.get(i);
            }
        }
        return null;
    }

    public void addMsg(RFBaseMessage msg) {
        msgList.add(msg);
        if (msg instanceof RFImageMessage) {
            imageMsgList.add(msg);
        }
    }

    public void addMsg(List<RFBaseMessage> msgs) {
        for (RFBaseMessage msg : msgs) {
            addMsg(msg);
        }
    }

    /** Oldest first, as the messages are shown. */
    public void sortMsgList() {
        Comparator<RFBaseMessage> byTime = new Comparator<RFBaseMessage>() {
            @Override
            public int compare(RFBaseMessage a, RFBaseMessage b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        };
        Collections.sort(msgList, byTime);
        Collections.sort(imageMsgList, byTime);
    }

    public RFBaseMessage getMsgById(long msgId) {
        for (RFBaseMessage msg : msgList) {
            if (msg.msgid == msgId) {
                return msg;
            }
        }
        return null;
    }

    public void deleteMsg(RFBaseMessage msg) {
        msgList.remove(msg);
        imageMsgList.remove(msg);
        fileMsgList.remove(msg.uuid + "");
    }

    /**
     * Removes the message that the recall names (by uuid) and returns its server id, or 0 when it
     * is not in memory.
     */
    public long removeRecallMsg(RFRecallMessage recallMsg) {
        Iterator<RFBaseMessage> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            RFBaseMessage msg = iterator.next();
            if (msg.uuid != null && msg.uuid.equals(recallMsg.recallUuId)) {
                iterator.remove();
                imageMsgList.remove(msg);
                fileMsgList.remove(msg.uuid + "");
                return msg.msgid;
            }
        }
        return 0;
    }

    public void clear() {
        msgList.clear();
        imageMsgList.clear();
        fileMsgList.clear();
        isRefresh = true;
        lastMsgTime = 0;
        unreadMsgId = 0;
    }

    /**
     * Fills what every outgoing message carries: the sender (this account), a fresh uuid, the
     * time corrected by the server offset, whether it shows its time stamp, and the Sending
     * status. The session kinds add the receiver.
     */
    public RFBaseMessage buildMsgCommon(RFBaseMessage msg) {
        PersonalInfo me = RFPersonalMgr.getInstance().getPersonalInfo();
        msg.fromid = me.getUri();
        msg.fromname = me.getNickname();
        msg.fromuserid = RFAccountMgr.getInstance().getLastAccountUserId();
        msg.frommobilenum = RFAccountMgr.getInstance().getLastAccountMobilenum();
        msg.isown = 1;
        msg.uuid = UUID.randomUUID().toString();
        msg.time = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();
        if (Math.abs(msg.time - lastMsgTime) > 60000L) {
            msg.isTimeShow = true;
            lastMsgTime = msg.time;
        } else {
            msg.isTimeShow = false;
        }
        msg.status = RFMessageStatus.Sending;
        return msg;
    }

    /** A notice of this session (not sent): shown as a tip, already done. */
    private <T extends RFBaseMessage> T buildTip(T msg, String content) {
        buildMsgCommon(msg);
        msg.isown = 2;
        msg.status = RFMessageStatus.Success;
        msg.content = content;
        return msg;
    }

    public RFTextMessage buildTextMessage(String texts, boolean isAtAll, List<ExtensionAtItem> atItems) {
        RFTextMessage msg = new RFTextMessage();
        buildMsgCommon(msg);
        msg.content = texts;
        msg.atAll = isAtAll;
        msg.atItems = atItems;
        return msg;
    }

    public RFImageMessage buildImageMessage(Attachment attachment) {
        RFImageMessage msg = new RFImageMessage();
        buildMsgCommon(msg);
        msg.content = "[图片]";
        msg.status = RFMessageStatus.Waiting;
        // the image service keeps the original as localAttachmentUri; other attachments name it datauri
        msg.srcimgpath = attachment.localAttachmentUri != null ? attachment.localAttachmentUri : attachment.datauri;
        msg.imgpath = attachment.localCompressUri != null ? attachment.localCompressUri : attachment.datauri;
        msg.croppath = attachment.localCropUri;
        msg.thumbnailpath = attachment.localThumbUri;
        msg.fileName = attachment.name;
        msg.width = attachment.width;
        msg.height = attachment.height;
        msg.imagesize = attachment.size;
        msg.srcimgsize = attachment.size;
        msg.quality = attachment.quality;
        msg.sendImgType = attachment.sendImgType;
        msg.imgType = attachment.type == Attachment.TYPE_ATTCHMENT_GIF ? "image/gif" : "image/jpeg";
        return msg;
    }

    public RFAudioMessage buildAudioMessage(Attachment attachment) {
        RFAudioMessage msg = new RFAudioMessage();
        buildMsgCommon(msg);
        msg.content = "[语音]";
        msg.localpath = attachment.datauri;
        msg.sendpath = attachment.datauri;
        msg.audiotimes = attachment.duration;
        msg.biterate = "" + attachment.bitrate;
        msg.fileName = attachment.name;
        msg.size = attachment.size;
        return msg;
    }

    public RFVideoMessage buildVideoMessage(Attachment attachment) {
        RFVideoMessage msg = new RFVideoMessage();
        buildMsgCommon(msg);
        msg.content = "[小视频]";
        msg.localpath = attachment.datauri;
        msg.thumbnailpath = attachment.localThumbUri;
        msg.fileName = attachment.name;
        msg.videotimes = attachment.duration;
        msg.size = attachment.size;
        msg.biterate = "" + attachment.bitrate;
        msg.width = attachment.width;
        msg.height = attachment.height;
        msg.isUploading = true;
        return msg;
    }

    public RFFileMessage buildFileMessage(Attachment attachment) {
        RFFileMessage msg = new RFFileMessage();
        buildMsgCommon(msg);
        msg.status = RFMessageStatus.Waiting;
        msg.content = "[文件]";
        msg.filePath = attachment.datauri;
        msg.fileName = attachment.name;
        msg.size = attachment.size;
        msg.md5 = MD5Util.getMD5(new File(attachment.datauri));
        return msg;
    }

    public RFAddressMessage buildAddressMessage(LocationBean location) {
        RFAddressMessage msg = new RFAddressMessage();
        buildMsgCommon(msg);
        msg.content = "[位置]";
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet()}) {
            if (part != null) {
                address.append(part);
            }
        }
        // the map's pick names a place (addStr) and its address; a located position, its parts
        msg.label = location.getAddStr() != null ? location.getAddStr() : location.getStreet();
        msg.desc = location.getAddressDetail() != null ? location.getAddressDetail() : address.toString();
        msg.latitude = location.getLatitude();
        msg.longitude = location.getLongitude();
        msg.zoom = location.zoom;
        msg.loacationTime = System.currentTimeMillis();
        return msg;
    }

    public RFCardMessage buildCardMessage(RFContactInfo contact) {
        RFCardMessage msg = new RFCardMessage();
        buildMsgCommon(msg);
        msg.name = contact.getDisplayName();
        msg.sid = contact.getSid();
        msg.phoneList = contact.getPhones();
        msg.iduri = contact.getUri();
        msg.content = "你推荐了" + msg.name;
        return msg;
    }

    public RFCardMessage buildPublicCardMessage(RFPublicPlatformInfo pubInfo) {
        RFCardMessage msg = new RFCardMessage();
        buildMsgCommon(msg);
        msg.cardType = RFCardMessage.PUBLIC_CARD_TYPE;
        msg.name = pubInfo.getName();
        msg.descript = pubInfo.getIntro();
        msg.iduri = pubInfo.getPa_uuid();
        msg.content = "你推荐了" + msg.name;
        return msg;
    }

    /** The recall that names msg; it goes to the same receiver. */
    public RFRecallMessage buildRecallMsg(RFBaseMessage msg) {
        RFRecallMessage recall = new RFRecallMessage();
        buildMsgCommon(recall);
        recall.recallUuId = msg.uuid;
        recall.content = "你撤回了一条消息";
        return recall;
    }

    /** The red bag that the red packet screen hands back, as its XML body. */
    public RFRedbagMessage buildRedbagMessage(String message) {
        RFRedbagMessage msg = new RFRedbagMessage();
        fillRedbag(msg, message);
        msg.serviceType = "generateRedBag";
        msg.content = "[红包]" + (msg.title != null ? msg.title : "");
        return msg;
    }

    public RFRedbagNotifyMessage buildRedbagNotifyMessage(String message) {
        RFRedbagNotifyMessage msg = new RFRedbagNotifyMessage();
        fillRedbag(msg, message);
        msg.serviceType = "competeRedBag";
        return msg;
    }

    private void fillRedbag(RFRedbagMessage msg, String message) {
        buildMsgCommon(msg);
        msg.srcXML = message;
        SendRedbagResult body = XmlUtil.xmlToObj(message, SendRedbagResult.class);
        if (body != null) {
            msg.title = body.title;
            msg.author = body.author;
            msg.thumbLink = body.thumb_link;
            msg.originalLink = body.original_link;
            msg.sourceLink = body.source_link;
            msg.mainText = body.main_text;
            msg.mediaUuid = body.media_uuid;
        }
    }

    /** A red bag notice received for this session (shown, not sent). */
    public RFRedbagNotifyMessage buildRedbagNotifyMsg(String parseUri, String texts) {
        RFRedbagNotifyMessage msg = buildTip(new RFRedbagNotifyMessage(), texts);
        msg.toid = parseUri;
        msg.serviceType = "competeRedBag";
        return msg;
    }

    /** The red bag helper's notice that someone in the group took a red bag. */
    public RFRedbagNotifyMessage buildHWXRedbagNotifyMsg(String groupUri, RedBagGrabNotify args) {
        RFRedbagNotifyMessage msg = new RFRedbagNotifyMessage();
        RedBagInfo info = args.getRedbagInfo();
        if (info != null) {
            msg.title = info.getTitle();
            msg.author = info.getAuthor();
            msg.thumbLink = info.getThumb_link();
            msg.originalLink = info.getOriginal_link();
            msg.sourceLink = info.getSource_link();
            msg.mainText = info.getMain_text();
        }
        buildTip(msg, msg.title);
        msg.toid = groupUri;
        msg.serviceType = "competeRedBag";
        return msg;
    }

    public RFVemoticonMessage buildVemoticonMessage(VemoticonBean bean) {
        RFVemoticonMessage msg = new RFVemoticonMessage();
        buildMsgCommon(msg);
        msg.text = bean.text;
        msg.size = bean.size;
        msg.md5 = bean.md5;
        msg.eid = bean.eid;
        msg.imgType = bean.imgType;
        msg.imgpath = bean.imgpath;
        msg.suitID = bean.suitID;
        msg.content = "[表情]";
        return msg;
    }

    /** A gif from the app's own expressions, sent by its code. */
    public RFVemoticonMessage buildExpressionGifMessage(String assetFilePath, String fileName, String format, String emoticonCode) {
        RFVemoticonMessage msg = new RFVemoticonMessage();
        buildMsgCommon(msg);
        msg.imgpath = assetFilePath;
        msg.text = fileName;
        msg.imgType = format;
        msg.eid = emoticonCode;
        msg.content = "[表情]";
        return msg;
    }

    public RFDisplayedStatusMessage buildDisplayedStatusMsg() {
        RFDisplayedStatusMessage msg = new RFDisplayedStatusMessage();
        buildMsgCommon(msg);
        msg.peerUri = msg.toid;
        return msg;
    }

    public RFFriendMessage buildBeFriendMsg(RFUriInfo uriInfo, String texts) {
        RFFriendMessage msg = buildTip(new RFFriendMessage(), texts);
        msg.fromuserid = uriInfo.getUid();
        msg.frommobilenum = RFUriInfo.parseTel(uriInfo.getTel());
        return msg;
    }

    public RFNotifyMessage buildNotifyMsg(String text, int status) {
        RFNotifyMessage msg = buildTip(new RFNotifyMessage(), text);
        msg.notifyType = status;
        return msg;
    }

    /** The call notice in a contact's chat: who called, and whether it was a video call. */
    public RFVoWifiMessage buildVoWifiMsg(String text, RFUriInfo contact, boolean isCaller, boolean isVideo) {
        RFVoWifiMessage msg = buildTip(new RFVoWifiMessage(), text);
        msg.isown = isCaller ? 1 : 0;
        msg.voWifiType = isVideo;
        return msg;
    }

    /** The text request of msg; fromId and isResend page a mass session's receivers. */
    public ClientPublishMessage genMQTTTextRequest(RFTextMessage textMsg, int fromId, boolean isResend) {
        byte[] content;
        try {
            content = textMsg.content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            content = textMsg.content.getBytes();
        }
        ClientPublishMessage request = genMQTTRichRequest(textMsg, "text/plain", content);
        if (textMsg.atAll || (textMsg.atItems != null && textMsg.atItems.size() > 0)) {
            ExtensionAt at = new ExtensionAt();
            at.setAtAll(textMsg.atAll);
            at.setAtItems(textMsg.atItems);
            Extension extension = new Extension();
            extension.setKey("at");
            extension.setData(at.toByteArray());
            List<Extension> extensions = new ArrayList<Extension>();
            extensions.add(extension);
            request.setExtensions(extensions);
        }
        return request;
    }

    /** The request that carries message of the given content type to this session's receiver. */
    public ClientPublishMessage genMQTTRichRequest(RFBaseMessage message, String contentType, byte[] content) {
        ClientPublishMessage request = new ClientPublishMessage();
        request.setFromUri(message.fromid);
        request.setFromNickname(message.fromname);
        request.setFromepid("");
        request.setMessageType(message.msgServerType);
        request.setContentType(contentType);
        request.setContent(content);
        request.setUuid(message.uuid);
        List<Receiver> receivers = new ArrayList<Receiver>();
        Receiver receiver = new Receiver();
        receiver.setUri(message.toid);
        receiver.setEpID("");
        receivers.add(receiver);
        request.setToUsers(receivers);
        request.setPeerUri(message.toid);
        return request;
    }

    /**
     * The chat is closed: only the last page of messages (RFSessionMgr.PULL_MSG_COUNT) stays in
     * memory, and the next opening loads again from there.
     */
    public void subMsgList() {
        int extra = msgList.size() - RFSessionMgr.PULL_MSG_COUNT;
        if (extra > 0) {
            List<RFBaseMessage> dropped = new ArrayList<RFBaseMessage>(msgList.subList(0, extra));
            msgList.subList(0, extra).clear();
            imageMsgList.removeAll(dropped);
        }
    }

    /** The position in the loaded messages of the one with this database id, or -1 if it is not loaded. */
    public int getUnreadMsgIndex(Long msgId) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msgId != null && msgList.get(i).dbid == msgId) {
                return i;
            }
        }
        return -1;
    }
}
