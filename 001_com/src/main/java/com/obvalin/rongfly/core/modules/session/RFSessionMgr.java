/*
 * Keeps the in-memory list of chat sessions and moves messages into and out of them: one-to-one,
 * group, public account, SMS, email, mass and device sessions. Most sending methods build a
 * message on the session, add it to the session's list, pass it to the protocol helper, cache it
 * in the database, update the inbox and post an EventBus event. Received batches enter through
 * handleReceivedOnlineMsg or handleReceivedOfflineMsg, are parsed into a ParseMsgResult, and reach
 * recvChatMsgs, which applies recalls, new messages, unread counts and delivery receipts in that
 * order. Protocol callbacks such as onSendMsgSuccess, onSendMsgFailed and the recall results write
 * the final status and notify listeners and observers. The class is a singleton: createInstance
 * must run once before getInstance, and init must run before anything that touches the protocol
 * helper, database helper or parser.
 */
package com.obvalin.rongfly.core.modules.session;

import com.cylalix.wicity.china.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.DispositionNotification;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ReplyableNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.redbag.RedBagGrabNotify;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.event.EBMass;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.RFMsgHandler;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicInboxMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.db.ExtensionField;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterAllMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.cluster.RFClusterMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactAllMsgUtil;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgUtil;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDisplayedStatusMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDispositionNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileDownloadedNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFriendMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVoWifiMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.FileStorageInfo;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.MsgReceiverInfos;
import com.obvalin.rongfly.core.modules.session.model.ParseMsgResult;
import com.obvalin.rongfly.core.modules.session.model.QuotaResult;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.session.model.RFSessionEmail;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMassplus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionSmsplus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.session.model.VemoticonBean;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.PrinofenUtils;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.RFMessageTypeContentUtils;
import com.google.gson.Gson;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名称:RFSessionMgr
 * 类[摘要]:会话管理器类
 */
public class RFSessionMgr extends RFBaseManager {
	
	/**
	 * Page size for loading history from the database. loadSessionMsg(session) tops the open
	 * session up to this many messages. handleChatMsgs treats a received batch larger than ten
	 * times this value (200) as too big to merge into a session that is not on screen.
	 */
	public  static final int PULL_MSG_COUNT = 20;

    /**
     * file_empty, file_too_large_tips and the rf_str_session_chat_* fields read below are passed
     * to the context as Android string resource ids.
     */
    public int file_empty = R.string.file_empty;
    public int file_include_sensitive_word;
    public int file_too_large_tips = R.string.file_too_large_tips;
    public int file_unsupported;
    public int ic_launcher = R.drawable.ic_launcher;
    public int rf_str_app_name = R.string.rf_str_app_name;
    public int rf_str_session_chat_at_all_msg_failed = R.string.rf_str_session_chat_at_all_msg_failed;
    public int rf_str_session_chat_recall_one_message = R.string.rf_str_session_chat_recall_one_message;
    public int rf_str_session_chat_recommend = R.string.rf_str_session_chat_recommend;
    public int rf_str_session_chat_recommend_to_you = R.string.rf_str_session_chat_recommend_to_you;
    public int rf_str_session_chat_reject_msg = R.string.rf_str_session_chat_reject_msg;
    public int rf_str_session_chat_send_msg_failed = R.string.rf_str_session_chat_send_msg_failed;
    public int smart_icon = R.drawable.smart_icon;
	
    //进度条
    private IDownProgressListener downProgressListener;
    /**
     * Created in init. It fills a ParseMsgResult from a list of protocol Message objects for the
     * receive paths and the public parse wrappers, and stays null until init runs.
     */
    private MessageParser messageParser;
    /**
     * Created in init. All per-session database reads, writes, deletes and searches in this class
     * go through it, so it must exist before any send or receive call.
     */
    private SessionDBHelper dbHelper;
    /**
     * Changed by ChatMoreUI.msgListSet, cleared by clear and clearSelectedMsgList, and handed out
     * as the live list by getSelectedMsgList, so callers see later changes.
     */
    private List<RFBaseMessage> selectedMsgList = new ArrayList<RFBaseMessage>();  //会话选中的消息列表

    //所有的文件消息
    private List<FileStorageInfo> fileStorageInfos = new ArrayList<FileStorageInfo>();

    /**
     * HTTP requests keyed by file id so that a running transfer can be found again later. A second
     * put with the same id replaces the earlier request.
     */
    private HashMap<String, RFHttpRequest> requestMap = new HashMap<String, RFHttpRequest>();
    /**
     * Set by createInstance after construction, so it is null inside the constructor. It is used
     * for string resources, the database helpers, preferences and the media content resolver.
     */
    private Context context = null;
    /**
     * The session the chat screen currently shows. It is compared by identity in loadSessionMsg,
     * handleChatMsgs and handleDisplayStatus to decide whether to load history, whether to send a
     * read receipt and whether to add unread counts. deleteMsg works on it directly.
     */
    private RFSessionBase uiSession = null;  //当前活动会话
    /**
     * Holds at most one session per contact, group URI or public URI, and at most one each of the
     * SMS, email, mass and device kinds, because every open method searches this list before
     * adding. Lookups are linear scans.
     */
    private List<RFSessionBase> sessionList = new ArrayList<RFSessionBase>();  //会话列表
    /**
     * Created in init and cancelled in clear. Every network send, forward, recall, receipt and
     * cancel in this class goes through it.
     */
    private SessionProtocolHelper protocolHelper = null;

    /**
     * Receivers of upload progress, success and failure. addUploadProgressListener keeps out nulls
     * and duplicates. The notify loops iterate this list directly, so adding or removing a
     * listener from inside a callback would throw ConcurrentModificationException.
     */
    private List<IUploadProgressListener> uploadListeners = new ArrayList<IUploadProgressListener>();
    /**
     * Size units in bytes kept as float: kb = 1024, mb = 1,048,576 and gb = 1,073,741,824. All
     * three are powers of two, so float holds them exactly, and gb*2 = 2,147,483,648 is the upper
     * file limit in sendFileMsg.
     */
    private float kb = 1024;
    private float mb = (kb * kb);
    private float gb = (kb * mb);
    /**
     * Stored and returned unchanged by setMultSeleJsonStr and getMultSeleJsonStr. Nothing else in
     * this class reads it.
     */
    private String multSelectJson;  // 多选转发时的json

    /**
     * Collaborators that handle work this class hands off: mass-session inbox and database
     * updates, smart-SMS public session loading, and receipts that match no stored message.
     * addObserver does not check for duplicates.
     */
    private List<ISessionObserver> observers = new ArrayList<>();

    /**
     * Callbacks for outgoing file transfers. onUploadProgress comes from updateUploadFileProcess,
     * which cancelMsg also calls. onUploadFileFailed comes from updateFileFailed, which
     * onSendMsgFailed calls for file messages. onUploadFileSuccess comes from onSendMsgSuccess for
     * file messages.
     */
    public interface IUploadProgressListener {
        void onUploadProgress(int progress, RFBaseMessage msg);

        void onUploadFileFailed(RFBaseMessage msg);

        void onUploadFileSuccess(RFBaseMessage msg);
    }

    /**
     * Callbacks for incoming file downloads. Only one listener is held, set by
     * setDownProgressListener, and updateDownProgress, updateDownSuccess and updateDownFailed
     * forward to it only while it is non-null.
     */
    public interface IDownProgressListener {
        void onDownProgress(int progress, RFBaseMessage msg);

        void onDownSuccess(RFBaseMessage msg, int index);

        void onDownFailed(RFBaseMessage msg, int errorCode);

    }


    /**
     * The single instance, assigned by createInstance and returned by getInstance.
     */
    private static RFSessionMgr instance = null;

    /**
     * Returns the singleton. The assertion marks a call made before createInstance as a misuse of
     * the class.
     */
    public static RFSessionMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Must run once, before any getInstance call. The assertion rejects a second creation. It only
     * stores the context: init has to be called afterwards to build the helpers.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFSessionMgr();
        instance.context = context;
    }

    /**
     * Builds the protocol helper, database helper and parser, each given this manager and/or the
     * context. Methods that use them fail with a null reference if called before init.
     */
    @Override
    public void init() {
        this.protocolHelper = new SessionProtocolHelper(this, context);
        this.dbHelper = new SessionDBHelper(context);
        this.messageParser = new MessageParser(this, context);

    }

    /**
     * Tears down per-login state. Each session clears itself before the protocol helper is
     * cancelled and the list is emptied. The four message-table utilities are cleared in every
     * build except PUBAPP. uiSession, the observers and the listeners are left as they are.
     */
    @Override
    public void clear() {
        selectedMsgList.clear();
        for (RFSessionBase session : sessionList) {
            session.clear();
        }
        protocolHelper.cancel();
        sessionList.clear();
        if (RFConfig.sdkType != RFSdkType.PUBAPP) { //PUBAPP公众号
            RFContactMsgUtil.getInstance(context).clear();
            RFClusterMsgUtil.getInstance(context).clear();
            RFContactAllMsgUtil.getInstance(context).clear();
            RFClusterAllMsgUtil.getInstance(context).clear();
        }
    }

    /**
     * Returns the stored multi-select forward JSON, or null if it was never set.
     */
    public String getMultSeleJsonStr() {
        return multSelectJson;
    }

    public void setMultSeleJsonStr(String json) {
        multSelectJson = json;
    }

    public SessionDBHelper getDBHelper() {
        return dbHelper;
    }

    /**
     * Marks a session as the one on screen and loads history only when it was already on screen
     * and still refreshable. Example: with uiSession already this session, isRefresh true and 5
     * messages held, it loads 20 - 5 = 15 older ones. With 0 held it loads 20. With 20 or more
     * held, or on the first call for a new session, it loads nothing.
     */
    public void loadSessionMsg(RFSessionBase session) {
        if (uiSession == session) {
            if (session.getMsgList().size() <= 0 && session.isRefresh()) {
                loadSessionMsg(session, PULL_MSG_COUNT);
            } else if (session.getMsgList().size() < PULL_MSG_COUNT && session.isRefresh()) {
                loadSessionMsg(session, PULL_MSG_COUNT - session.getMsgList().size());
            }
        }
        // The assignment comes after the check, so the comparison above sees the previously shown
        // session.
        uiSession = session;
    }

    /**
     * 开启单聊会话
     * @param contact 联系人
     * @return
     */
    public RFSessionContact openSessionContact(RFUriInfo contact) {
        RFAssert.rfAssert(contact != null);
        RFSessionContact session;
        session = findContactSession(contact);
        if (session == null) {
            session = new RFSessionContact(contact);
            sessionList.add(session);
        }

        return session;
    }
    /**
     * 开启群聊会话
     * @param groupuri
     * @return
     */
    public RFSessionCluster openSessiononCluster(final String groupuri) {
        RFAssert.rfAssert(!TextUtils.isEmpty(groupuri));
        RFSessionCluster session;
        session = findClusterSession(groupuri);
        if (session == null) {
            session = new RFSessionCluster(groupuri);
            sessionList.add(session);
        }

        return session;
    }
    /***
     * 开启公众号会话
     * @param puburi
     * @return
     */
    public RFSessionPublic openSessiononPub(final String puburi) {
        RFAssert.rfAssert(!TextUtils.isEmpty(puburi));
        String fullPubUri;
        // The test is indexOf > 0, not >= 0, so a URI that starts with '@' is still wrapped.
        if (puburi.indexOf("@") > 0) {
            fullPubUri = puburi;
        } else {
            fullPubUri="12520002"+puburi + RFConfig.PUBLIC_NUMBER_POSTFIX;
        }
        RFSessionPublic session;
        session = findPublicSession(fullPubUri);
        if (session == null) {
            session = new RFSessionPublic(fullPubUri);
            sessionList.add(session);
        }

        return session;
    }

    /**
     * 打开短信服务会话
     * @return 会话基类
     */
    public RFSessionSmsplus openSessionSms() {
        RFSessionSmsplus session;
        session = findSmsSession();
        if (session == null) {
            session = new RFSessionSmsplus();
            sessionList.add(session);
        }
        return session;
    }

    /**
     * 打开邮箱服务会话
     * @return 会话基类
     */
    public RFSessionEmail openSessionEmail() {
        RFSessionEmail session;
        session = findEmailSession();
        if (session == null) {
            session = new RFSessionEmail();
            sessionList.add(session);
        }
        return session;
    }

    /**
     * 打开群发消息会话
     * @return 会话基类
     */
    public RFSessionMassplus openSessionMass() {
        RFSessionMassplus session;
        session = findMassSession();
        if (session == null) {
            session = new RFSessionMassplus();
            sessionList.add(session);
        }
        return session;
    }


    /**
     * 打开设备会话
     * @return 会话基类
     */
    public RFSessionDevice openSessionDevice() {
        RFSessionDevice session;
        session = getSessionByDevice();
        if (session == null) {
            session = new RFSessionDevice();
            sessionList.add(session);
        }
        return session;
    }

    /**
     * Linear search limited to Contact sessions. The type check before the cast keeps other kinds
     * out, and a match uses RFUriInfo.equals. Returns null when nothing matches.
     */
    private RFSessionContact findContactSession(RFUriInfo contact) {

        RFSessionContact session = null;
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() != RFSessionType.Contact) {
                continue;
            }
            session = (RFSessionContact)tmpsession;
            if (contact.equals(session.getContact())) {
                return session;
            }
        }

        return null;
    }

    /**
     * Linear search limited to Cluster sessions, comparing the group URI with String.equals.
     * Returns null when nothing matches.
     */
    private RFSessionCluster findClusterSession(final String groupuri) {

        RFSessionCluster session = null;
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() != RFSessionType.Cluster) {
                continue;
            }
            session = (RFSessionCluster)tmpsession;
            if (groupuri.equals(session.getGroupURI())) {
                return session;
            }
        }

        return null;
    }

    /**
     * Linear search limited to Public sessions, comparing against the full URI built by
     * openSessiononPub.
     */
    private RFSessionPublic findPublicSession(final String puburi) {

        RFSessionPublic session = null;
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() != RFSessionType.Public) {
                continue;
            }
            session = (RFSessionPublic)tmpsession;
            if (puburi.equals(session.getUri())) {
                return session;
            }
        }

        return null;
    }

    /**
     * Returns the first SmsPlus session, or null. The open method keeps it to one.
     */
    private RFSessionSmsplus findSmsSession() {
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() == RFSessionType.SmsPlus) {
                return (RFSessionSmsplus) tmpsession;
            }
        }
        return null;
    }

    private RFSessionEmail findEmailSession() {
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() == RFSessionType.Email) {
                return (RFSessionEmail) tmpsession;
            }
        }
        return null;
    }

    private RFSessionMassplus findMassSession() {
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() == RFSessionType.MassMsg) {
                return (RFSessionMassplus) tmpsession;
            }
        }
        return null;
    }

    /**
     * Public because other callers look up the device session without creating it. Returns null
     * when none has been opened.
     */
    public RFSessionDevice getSessionByDevice() {
        RFSessionDevice deviceSession;
        for (RFSessionBase tmpsession : sessionList) {
            if (tmpsession.getSessionType() == RFSessionType.Device) {
                deviceSession = (RFSessionDevice) tmpsession;
                return deviceSession;
            }
        }
        return null;
    }

    //发消息
    public RFTextMessage sendTextMsg(RFSessionBase session, String texts, boolean isRamd, List<ExtensionAtItem> list) {
        RFSettingManager.getInstance().writeMsgTimeToFile();
        RFTextMessage textMsg = session.buildTextMessage(texts, isRamd, list);
        addMessageStatistics(context, session, textMsg);
        session.addMsg(textMsg);
        RFMessageStatistics.getInstance().sendMsg(textMsg);
        protocolHelper.sendTextMessage(session, textMsg,false);
        dbHelper.cacheMsgToDB(session, textMsg);
        updateInboxMsg(session,textMsg);
        sendEventBus(session);
        return textMsg;
    }

    //公众号菜单发送消息
    public RFTextMessage sendPublicMenuMsg(RFSessionBase session, String texts){
        RFSessionPublic mSession = (RFSessionPublic)session;
        RFTextMessage textMsg = mSession.buildPublicMenuMsg(texts);
        RFMessageStatistics.getInstance().sendMsg(textMsg);
        protocolHelper.sendTextMessage(session, textMsg,false);
        return textMsg;
    }

    //更新发送消息状态
    public void updateInboxMsg(RFSessionBase session,final RFBaseMessage msg){
        if(session instanceof RFSessionMass){
            for(ISessionObserver observer : observers){
                observer.onUpdateInboxMsg(session,msg);
            }
        }else
            RFInboxMgr.getInstance().sendMsg(session, msg);
    }
    //EventBus发送
    public void sendEventBus(RFSessionBase session){
        if (session.getSessionType() == RFSessionType.Public) {
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.SendPubMessage));
        } else {
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.SendMessage));
        }
    }

    //发送图片消息
    public RFImageMessage sendImageMsg(RFSessionBase session, List<Attachment> attachmentList) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendImageMsg");
        for (Attachment attachment : attachmentList) {
            LogObvalin.i("RF_Session_RFSessionMgr","attachment = " + attachment.toString());
            RFImageMessage msg = session.buildImageMessage(attachment);
            addMessageStatistics(context, session, msg);
            session.addMsg(msg);
            dbHelper.cacheMsgToDB(session, msg);
            protocolHelper.sendImageMessage(session, msg);
            RFMessageStatistics.getInstance().sendMsg(msg);
            updateInboxMsg(session,msg);
        }
        sendEventBus(session);
        return null;
    }

    /**
     * Same flow as the other senders, but the message is cached before it is sent. It returns
     * null.
     */
    public RFAudioMessage sendAudioMsg(RFSessionBase session, Attachment attachment) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendAudioMsg attachment = " + attachment);
        RFAudioMessage msg = session.buildAudioMessage(attachment);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendAudioMessage(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return null;
    }

    /**
     * Same flow as sendAudioMsg, using the video builder and protocol call. It returns null.
     */
    public RFVideoMessage sendVideoMsg(RFSessionBase session, Attachment attachment) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendVideoMsg attachment = " + attachment);
        RFVideoMessage msg = session.buildVideoMessage(attachment);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendVideoMessage(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return null;
    }


    /**
     * Like sendVideoMsg, but it skips addMessageStatistics and sends through
     * sendLocalVideoMessage.
     */
    public RFVideoMessage sendLocalVideoMsg(RFSessionBase session, Attachment attachment) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendVideoMsg attachment = " + attachment);
        RFVideoMessage msg = session.buildVideoMessage(attachment);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendLocalVideoMessage(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return null;
    }

    //地址消息里面携带图片
    public RFAddressMessage sendAddressMsg(RFSessionBase session, LocationBean locationBean) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendAddressMsg locationBean = " + locationBean);
        RFAddressMessage msg = session.buildAddressMessage(locationBean);
        addMessageStatistics(context, session, msg);
        //下载图片
        RFDownRichMessageMgr.getInstance().downAddressImage(session, msg);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendAddressMsg(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return null;
    }

    /**
     * Updates the inbox through RFInboxMgr.sendMsg directly rather than updateInboxMsg, so for a
     * mass session the observers are not called here. It returns the message.
     */
    public RFCardMessage sendCardMsg(RFSessionBase session, RFContactInfo rfContactInfo) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendCardMsg rfContactInfo = " + rfContactInfo);
        RFCardMessage msg = session.buildCardMessage(rfContactInfo);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendCardMessage(session, msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        sendEventBus(session);
        return msg;
    }

    /**
     * A card for a public account. Unlike sendCardMsg it records no addMessageStatistics entry,
     * and it returns null.
     */
    public RFCardMessage sendPublicCardMsg(RFSessionBase session,RFPublicPlatformInfo pubInfo) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendPublicCardMsg pubInfo = " + pubInfo);
        RFCardMessage msg = session.buildPublicCardMessage(pubInfo);
        session.addMsg(msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendCardMessage(session, msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        sendEventBus(session);
        return null;
    }


    /**
     * Each attachment is handled on its own: a bad size adds a notice and skips that file, and a
     * missing file is skipped without a notice. Files that pass are added, cached, counted, sent
     * and registered in the session's file map. One event is posted at the end, and the method
     * returns null.
     */
    public RFFileMessage sendFileMsg(final RFSessionBase session, final List<Attachment> attachmentList) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendFileMsg");
        for (Attachment attachment : attachmentList) {
            LogObvalin.e("RF_Session_RFSessionMgr", "attachment = " + attachment.toString());
            //文件不能为空文件和超2G
            if (attachment.size <= 0 || attachment.size >= gb*2) {
                String tooLargeTips = context.getString(file_too_large_tips, attachment.name);
                String emptyTips = context.getString(file_empty, attachment.name);
                // Both notices are formatted and the size picks one. Example: size 0 gives the
                // empty-file notice, and size 3,000,000,000 (at least 2,147,483,648) gives the
                // too-large notice. Either way notice status 4 is added through receivedNotifyMsg.
                String file_au_status = attachment.size >= gb*2 ? tooLargeTips : emptyTips;
                receivedNotifyMsg(session, file_au_status, 4);
                continue;
            }

            RFFileMessage msg = session.buildFileMessage(attachment);
            addMessageStatistics(context, session, msg);
            // The existence check comes after addMessageStatistics, so a missing file is still
            // counted but is never added, cached or sent.
            File file = new File(msg.filePath);
            if (!file.exists()) {
                continue;
            }
            session.addMsg(msg);
            LogObvalin.i("RF_Session_RFSessionMgr","msg status = " + msg.status);
            dbHelper.cacheMsgToDB(session, msg);
            RFMessageStatistics.getInstance().sendMsg(msg);
            protocolHelper.sendFileMessage(session, msg);
            RFInboxMgr.getInstance().sendMsg(session,msg);
            Map<String, RFFileMessage> fileMessagMap;
            fileMessagMap = session.getFileMsgList();
            // The file map is keyed by the uuid as a string. cancelMsgForDeleteSession walks this
            // map, and a message whose uuid is already present is not re-added.
            if (!fileMessagMap.containsKey(msg.uuid + ""))
                fileMessagMap.put(msg.uuid + "", msg);
        }
        sendEventBus(session);
        return null;
    }

    /**
     * Builds the notification for a downloaded file and only sends it. Nothing is added to the
     * session, database or inbox.
     */
    public void sendFileNotifyMsg(RFSessionContact session, RFFileMessage fileMessage) {
        //文件通知
        RFFileDownloadedNotificationMessage notifyMsg = session.sendFileNotifyMessage(fileMessage);
        //发送消息
        LogObvalin.i("RF_Session_RFSessionMgr","sendFileNotifyMsg = " + notifyMsg.toString());
        protocolHelper.sendFileNotifyMessage(session, notifyMsg);
    }

    /**
     * Only builds and sends the recall. The local swap happens later, when the protocol helper
     * calls replaceRecalledMsg on success or onRecallMsgFailed on failure.
     */
    public void sendRecallMsg(RFSessionBase session,RFBaseMessage msg){
        RFRecallMessage recallMsg = session.buildRecallMsg(msg);
        protocolHelper.sendRecallMsg(session, msg, recallMsg);
    }

    /**
     * Same flow as sendTextMsg, but the inbox is updated through RFInboxMgr.sendMsg directly. It
     * returns the message.
     */
    public RFRedbagMessage sendRedbagMsg(RFSessionBase session, String texts) {
        RFRedbagMessage redbagMsg = session.buildRedbagMessage(texts);
        addMessageStatistics(context, session, redbagMsg);
        session.addMsg(redbagMsg);
        RFMessageStatistics.getInstance().sendMsg(redbagMsg);
        protocolHelper.sendRedbagMessage(session, redbagMsg);
        dbHelper.cacheMsgToDB(session, redbagMsg);
        RFInboxMgr.getInstance().sendMsg(session, redbagMsg);
        sendEventBus(session);
        return redbagMsg;
    }

    /**
     * Builds and sends the notification only. It is not added to the session or stored here.
     */
    public RFRedbagNotifyMessage sendRedbagNotifyMsg(RFSessionBase session, String result) {
        RFRedbagNotifyMessage redbagNotifyMsg = session.buildRedbagNotifyMessage(result);
        protocolHelper.sendRedbagNotifyMessage(session, redbagNotifyMsg);
        return redbagNotifyMsg;
    }

    /**
     * Same add, count, send, cache, inbox and event order as sendTextMsg. It returns the message.
     */
    public RFVemoticonMessage sendVemoticonMessage(RFSessionBase session, VemoticonBean vemoticonBean) {
        RFVemoticonMessage msg = session.buildVemoticonMessage(vemoticonBean);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendVemoticonMessage(session, msg);
        dbHelper.cacheMsgToDB(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return msg;
    }

    /**
     * Builds the emoticon message from an asset file instead of a VemoticonBean, and then follows
     * the same steps as sendVemoticonMessage.
     */
    public RFVemoticonMessage sendExpressionGifMessage(RFSessionBase session, String assetFilePath, String fileName, String format, String emoticonCode){
        RFVemoticonMessage msg = session.buildExpressionGifMessage(assetFilePath, fileName, format, emoticonCode);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendVemoticonMessage(session, msg);
        dbHelper.cacheMsgToDB(session, msg);
        updateInboxMsg(session,msg);
        sendEventBus(session);
        return msg;
    }

    /**
     * Package-private holder set by setRedbagsession. Within this class only its getter reads it.
     */
    RFSessionBase redbagSession = null;

    public void setRedbagsession(RFSessionBase mSession) {
        redbagSession = mSession;
    }

    public RFSessionBase getRedbagsession() {

        return redbagSession;
    }

    /**
     * Read receipts are sent only for contact, group, public and device sessions. SMS, email and
     * mass sessions return at once. msgId names the message being reported as read.
     */
    public void sendDisplayedStatusMsg(RFSessionBase session, long msgId) {
        LogObvalin.d("RF_Session_RFSessionMgr","sendDisplayedStatusMsg ...");
        if (!(session instanceof RFSessionContact || session instanceof RFSessionCluster || session instanceof RFSessionPublic || session instanceof RFSessionDevice)) {
            return;
        }

        RFDisplayedStatusMessage statusMsg = session.buildDisplayedStatusMsg();
        protocolHelper.sendDisplayedStatusMsg(session, statusMsg, msgId);
    }

    /**
     * 转发消息的方法
     * @param session 会话对象
     * @param forwardMsg 转发消息
     */
    public RFBaseMessage sendForwardMsg(RFSessionBase session, RFBaseMessage forwardMsg,final int connectType) {
        LogObvalin.d("RF_Session_RFSessionMgr","sendForwardMsg forwardMsg " + forwardMsg);
        RFBaseMessage msg = session.buildMsgCommon(forwardMsg);
        session.addMsg(msg);
        if (msg instanceof RFTextMessage) {
            RFTextMessage textMsg = (RFTextMessage) msg;
            textMsg.isForward = true;
            // Mentions are cleared so that a forwarded text does not alert the members named in
            // the original. Text is always sent as new text, whatever its msgid.
            textMsg.atItems = null;
            textMsg.atAll = false;
            protocolHelper.sendTextMessage(session, textMsg, false);
        } else if (msg instanceof RFImageMessage) {
            RFImageMessage imageMsg = (RFImageMessage) msg;
            imageMsg.isForward = true;
            if (msg.msgid <= 0) {
                protocolHelper.sendImageMessage(session, imageMsg);
            } else {
                protocolHelper.forwardMsg(session,imageMsg,connectType);
            }
        } else if (msg instanceof RFVideoMessage) {
            RFVideoMessage videoMsg = (RFVideoMessage) msg;
            videoMsg.isForward = true;
            if (msg.msgid <= 0) {
                protocolHelper.sendVideoMessage(session, videoMsg);
            } else {
                protocolHelper.forwardMsg(session,videoMsg,connectType);
            }
        } else if (msg instanceof RFAddressMessage) {
            RFAddressMessage addressMsg = (RFAddressMessage) msg;
            addressMsg.isForward = true;
            if (msg.msgid <= 0) {
                protocolHelper.sendAddressMsg(session, addressMsg);
            } else {
                protocolHelper.forwardMsg(session,addressMsg,connectType);
            }
        } else if (msg instanceof RFLinkMessage) {
            RFLinkMessage linkMsg = (RFLinkMessage) msg;
            if (msg.msgid <= 0) {
                protocolHelper.sendLinkMessage(session, linkMsg);
            } else {
                protocolHelper.forwardMsg(session,linkMsg,connectType);
            }
        } else if (msg instanceof RFCardMessage) {
            // Cards are always forwarded by reference, whatever their msgid.
            RFCardMessage cardMsg = (RFCardMessage) msg;
            protocolHelper.forwardMsg(session,cardMsg,connectType);
        } else if (msg instanceof RFVemoticonMessage) {
            // Emoticon messages are asserted as not forwardable through this path.
            RFAssert.rfAssert(false);
        }
        dbHelper.cacheMsgToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        sendEventBus(session);
        return msg;
    }

    /**
     * 发送可回复消息
     * @param session
     * @param json
     */
    public RFReplyableMessage sendReplyableMsg(RFSessionCluster session, String json) {
        LogObvalin.i("RF_Session_RFSessionMgr","sendReplyableMsg, json = " + json);
        RFReplyableMessage msg = session.buildReplyableMessage(json);
        addMessageStatistics(context, session, msg);
        session.addMsg(msg);
        RFMessageStatistics.getInstance().sendMsg(msg);
        protocolHelper.sendReplyableMessage(session, msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        sendEventBus(session);
        return msg;
    }

    /**
     * 收到成为好友消息
     * @param session
     * @param uriInfo
     * @param time
     * @param texts
     */
    public void receivedBeFriendMsg(RFSessionBase session, RFUriInfo uriInfo, long time, String texts) {
        RFAssert.rfAssert(session != null);
        RFFriendMessage msg = session.buildBeFriendMsg(uriInfo, texts);
        String parseUri = RFUriInfo.parseUri(uriInfo);
        if (RFMsgHandler.isCacheLocalMsg(parseUri)) {
            msg.time = time;
            RFMsgHandler.cacheLocalMsg(parseUri, msg);
            return;
        }
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFInboxMgr.getInstance().updateInboxMsg(session, msg);
    }

    /**
     * 红包通知消息。
     * @param session
     * @param texts
     * @param time
     */
    public void receivedRedbagNotify(RFSessionBase session, String texts, long time) {
        RFAssert.rfAssert(session != null);
        String parseUri = session.getUri();
        RFRedbagNotifyMessage msg = session.buildRedbagNotifyMsg(parseUri, texts);
        if (RFMsgHandler.isCacheLocalMsg(parseUri)) {
            msg.time = time;
            RFMsgHandler.cacheLocalMsg(parseUri, msg);
            return;
        }
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);

        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ReceivedMessage, session));
        RFInboxMgr.getInstance().updateInboxMsg(session, msg);
    }

    /**
     * 收到群组关系改变的消息
     * @param groupUri
     * @param alterationtype
     * @param operatoruri
     * @param time
     */
    public void receivedClusterChangeMsg(String groupUri, int alterationtype, String operatoruri, long time) {
        RFSessionCluster session = openSessiononCluster(groupUri);
        if (alterationtype == 2) {
            session.getMsgList().clear();
            sessionList.remove(session);
            dropTableFromDB(session);
            RFInboxMgr.getInstance().deleteAndExitCluster(session);
        } else {
            RFNotifyMessage msg = session.receivedClusterChangeMsg(groupUri, operatoruri);
            // The server time is applied only on the cached path. The normal path keeps the time
            // set by the session's builder.
            if (RFMsgHandler.isCacheLocalMsg(groupUri)) {
                msg.time = time;
                RFMsgHandler.cacheLocalMsg(groupUri, msg);
                return;
            }
            session.addMsg(msg);
            dbHelper.cacheMsgToDB(session, msg);
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ReceivedClusterChange));
            RFInboxMgr.getInstance().updateInboxMsg(session, msg);
        }
    }

    /**
     * 用于显示通知
     * @param session
     * @param text
     * @param status
     */
    public void receivedNotifyMsg(RFSessionBase session, String text, int status) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        RFNotifyMessage msg = session.buildNotifyMsg(text, status);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ReceivedNotifyMsg));
        RFInboxMgr.getInstance().updateInboxMsg(session, msg);
    }

    /**
     * 收到群解散消息
     * @param groupUri 群聊uri
     * @param status 解散类型:主动解散或者被动解散
     * @param operatoruri 操作者的uri
     * @param quitinfo 用户主动退出状态下的退出信息(温馨提示,"你已成功退出群组[群主]/你已被群主移出群组。")
     * @param time
     */
    public void receivedClusterDismissMsg(String groupUri, int status, String operatoruri, String quitinfo, long time) {
        RFSessionCluster session = openSessiononCluster(groupUri);
        RFNotifyMessage msg = session.receivedClusterChangeMsg(groupUri, operatoruri);
        if (RFMsgHandler.isCacheLocalMsg(groupUri)) {
            msg.time = time;
            RFMsgHandler.cacheLocalMsg(groupUri, msg);
            return;
        }
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ReceivedClusterChange));
        RFInboxMgr.getInstance().updateClusterDismissMsgAndDB(session, msg, quitinfo);
    }

    /**
     * 收到群消息回复
     * @param parseGroupUri 群聊uri
     * @param args
     * @param time
     */
    public void receivedClusterReply(String parseGroupUri, ReplyableNotifyArgs args, long time) {
        RFSessionCluster session = openSessiononCluster(parseGroupUri);
        LogObvalin.i("RF_Session_RFSessionMgr","receivedClusterReply parseGroupUri = " + parseGroupUri);
        RFReplyMessage msg = session.receivedClusterReply(parseGroupUri, args);
        if (RFMsgHandler.isCacheLocalMsg(parseGroupUri)) {
            msg.time = time;
            RFMsgHandler.cacheLocalMsg(parseGroupUri, msg);
            return;
        }
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        EBSession event = new EBSession(EBSession.EBEventSession.ReceivedMessage);
        event.setSession(session);
        EventBus.getDefault().post(event);
    }

    /**
     * 红包助手回复群消息
     * @param parseGroupUri 群聊uri
     * @param args
     * @param time
     */
    public void receivedHWXRedBagClusterReply(String parseGroupUri, RedBagGrabNotify args, long time) {
        RFSessionCluster session = openSessiononCluster(parseGroupUri);
        LogObvalin.i("RF_Session_RFSessionMgr","receivedHWXRedBagClusterReply groupUri = " + parseGroupUri);
        RFRedbagNotifyMessage msg = session.buildHWXRedbagNotifyMsg(parseGroupUri,args);
        if (RFMsgHandler.isCacheLocalMsg(parseGroupUri)) {
            msg.time = time;
            RFMsgHandler.cacheLocalMsg(parseGroupUri, msg);
            return;
        }
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.ReceivedMessage, session));
        RFInboxMgr.getInstance().updateInboxMsg(session,msg);
    }

    /**
     * 发送wifi打开的通知
     * @param callid
     * @param transfer
     */
    public void sendVoWifiMsg(String callid, final boolean transfer, final boolean isffc, String callee) {
        RFUriInfo contact = new RFUriInfo();
        contact.setTel(callee);
        RFSessionContact session = openSessionContact(contact);
        RFVoWifiMessage msg = session.buildVoWifiMsg(callid, contact, transfer, isffc);
        session.addMsg(msg);
        dbHelper.cacheMsgToDB(session, msg);
        RFInboxMgr.getInstance().updateInboxMsg(session, msg);
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.SendMessage));
    }

    /**
     * 处理接收实时消息
     * @param bodytype
     * @param peeruri
     * @param messages
     */
    public void handleReceivedOnlineMsg(int bodytype, String peeruri, List<Message> messages) {
        LogObvalin.d("RF_Session_RFSessionMgr","handleReceivedMsg msgType = " + bodytype);
        switch (bodytype) {
            case 1:
            case 15:
                if (RFCoreUtils.isSingleChatMessage(peeruri)) {
                    recvOnlineMsgTwoPerson(peeruri, messages);
                }
                break;

            case 2:
                if (RFCoreUtils.isGroupChatMessage(peeruri)) {
                    recvOnlineMsgCluster(peeruri, messages);
                }
                break;
            case 3:
                if (RFCoreUtils.isPubChatMessage(peeruri)) {
                    recvOnlineMsgPub(peeruri, messages);
                }
                break;
            case 4:
                if (RFCoreUtils.isGroupChatMessage(peeruri)) {
                    recvOnlineMsgCluster(peeruri, messages);
                } else if (RFCoreUtils.isSingleChatMessage(peeruri)) {
                    recvOnlineMsgTwoPerson(peeruri, messages);
                }
                break;
            case 11:
                if (!RFCoreUtils.isGroupChatMessage(peeruri) && RFCoreUtils.isSingleChatMessage(peeruri)) {
                    recvOnlineMsgTwoPerson(peeruri, messages);
                }
                break;
            case 12:
                if (RFCoreUtils.isGroupChatMessage(peeruri)) {
                    recvOnlineMsgCluster(peeruri, messages);
                } else if (RFCoreUtils.isSingleChatMessage(peeruri)) {
                    recvOnlineMsgTwoPerson(peeruri, messages);
                } else if (RFCoreUtils.isPubChatMessage(peeruri)) {
                    recvOnlineMsgPub(peeruri, messages);
                }
                break;
            case 13:
                if (RFCoreUtils.isGroupChatMessage(peeruri)) {
                    recvOnlineMsgCluster(peeruri, messages);
                } else if (RFCoreUtils.isSingleChatMessage(peeruri)) {
                    recvOnlineMsgTwoPerson(peeruri, messages);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理接收离线消息
     * @param peeruri
     * @param parseMsgResult
     */
    public void handleReceivedOfflineMsg(String peeruri, ParseMsgResult parseMsgResult) {
        if (RFCoreUtils.isGroupChatMessage(peeruri)) {
            recvMsgCluster(peeruri, parseMsgResult, false);
        } else if (RFCoreUtils.isPubChatMessage(peeruri)) {
            recvMsgPub(peeruri, parseMsgResult, false);
        } else if (RFCoreUtils.isSingleChatMessage(peeruri)) {
            recvMsgTwoPerson(peeruri, parseMsgResult, false);
        } else if (!RFCoreUtils.isMassMessage(peeruri)) {
            LogObvalin.d("RF_Session_RFSessionMgr","handleReceivedOfflineMsg peeruri = " + peeruri);
        }
    }

    /**
     * Scans backwards and returns the latest message whose isown is 0, or null for an empty list
     * or when none match. recvChatMsgs and recvDeviceMsgs pass the result to the inbox as the last
     * received message.
     */
    private RFBaseMessage findLastOwnMessage(List<RFBaseMessage> msgList) {
        RFBaseMessage msg = null;


        for (int i = msgList.size() - 1; i >= 0; i--) {
            msg = msgList.get(i);
            if (msg.isown == 0) {
                return msg;
            }
        }

        return null;
    }

    /**
     * Merges a parsed batch into a session, caches it, sends a read receipt when needed and posts
     * a refresh event. An empty batch does nothing at all. SMS and email sessions get no event
     * here.
     */
    private void handleChatMsgs(RFSessionBase session, List<RFBaseMessage> chatMsgList, Object uriInfo, boolean bSave) {
        boolean bNeedSort = false;


        LogObvalin.i("RF_Session_RFSessionMgr","handleChatMsg list,size = " + chatMsgList.size());
        if (chatMsgList.size() > 0) {
            int count = session.getMsgList().size();
            // Sorting is needed only when the session already holds messages, bSave is false, and
            // the batch starts before the last held message. Example: 10 held with the last at
            // time 200, bSave false, first new at 100 gives a sort. With 0 held, or with bSave
            // true, there is no sort.
            if (!(count > 0 && !bSave)) {
                bNeedSort = false;
            } else if (chatMsgList.get(0).time < session.getMsgList().get(count - 1).time) {
                bNeedSort = true;
            }
            LogObvalin.d("RF_Session_RFSessionMgr","handleReceivedMsg bNeedSort = " + bNeedSort);
            // Example: 201 messages trips this branch and 200 does not. An off-screen session then
            // drops its memory list and image list and is marked refreshable, so the next open
            // reloads from the database. The batch is still written to the database below.
            if (chatMsgList.size() > PULL_MSG_COUNT*10) {
                //如果用户进入会话，则拉取全部的消息，并刷页。否则清空当前list，下次进入刷新页面
                if (session == uiSession) {
                    session.addMsg(chatMsgList);
                    if (bNeedSort) {session.sortMsgList();}
                } else {
                    session.getMsgList().clear();
                    session.setIsRefresh(true);
                    session.getImageMsgList().clear();
                }
            } else {
                session.addMsg(chatMsgList);
                if (bNeedSort) {
                    session.sortMsgList();
                }
            }

            dbHelper.cacheMsgListToDB(session, chatMsgList, bSave);
            // A read receipt for the newest message goes out only when the session is on screen
            // and bSave is false. getInstance() here is this same singleton.
            if (uiSession == session) {
                //如果是实时消息推送
                if (!bSave) {
                    int len = chatMsgList.size();
                    if (len > 0) {
                        getInstance().sendDisplayedStatusMsg(session, chatMsgList.get(len - 1).msgid);
                    }
                }
            }
            if ((session instanceof RFSessionContact) || (session instanceof RFSessionCluster) || (session instanceof
                    RFSessionDevice)) {
                EBSession event = new EBSession(EBSession.EBEventSession.ReceivedMessage);
                event.setSession(session);
                //界面会话刷新
                EventBus.getDefault().post(event);
            } else if (session instanceof RFSessionPublic) {
                EBSession event = new EBSession(EBSession.EBEventSession.ReceivedPubMessage);
                event.setSession(session);
                //界面会话刷新,公众号
                EventBus.getDefault().post(event);
            }else if(session instanceof RFSessionMass){
                EBMass event = new EBMass(EBMass.EBEventMass.ReceivedMessage);
                //界面会话刷新,群发
                EventBus.getDefault().post(event);
            }
        }

    }

    /**
     * Thin public wrappers that let other callers parse protocol messages into a result they pass
     * in. The result is filled in place and nothing is stored.
     */
    public void parseMsgTwoPerson(ParseMsgResult result, List<Message> rfProtoMsgList){
        messageParser.parseMsgTwoPerson(result,rfProtoMsgList);
    }

    public void parseMsgCluster(ParseMsgResult result, List<Message> rfProtoMsgList){
        messageParser.parseMsgCluster(result,rfProtoMsgList);
    }

    public void parseMsgPub(ParseMsgResult result, List<Message> rfProtoMsgList){
        messageParser.parseMsgPub(result,rfProtoMsgList);
    }

    public void parseMsgMass(ParseMsgResult result, List<Message> rfProtoMsgList){
        messageParser.parseMsgMass(result,rfProtoMsgList);
    }

    /**
     * For each recall, the target is first removed from memory to get its msgid. If it is not held
     * there (msgid <= 0), the id is looked up in the database by the recalled uuid. The database
     * row is deleted either way. With a positive id, the flagged uuid is removed from the inbox
     * and the unread count drops by one when the inbox's first unread id is positive and not after
     * the recalled id. Example: unread id 500 with recalled 520 decrements, and recalled 480 does
     * not.
     */
    private void handleRecallMsgs(RFSessionBase session, ParseMsgResult parseMsgResult, boolean bSave) {
        LogObvalin.i("RF_Session_RFSessionMgr","handleRecallMsg beg,parseMsgResult = " + parseMsgResult);
        RFRecallMessage rMsg = null;
        for (int i = 0; i < parseMsgResult.recallMsgList.size(); i++) {
            rMsg = (RFRecallMessage) parseMsgResult.recallMsgList.get(i);
            long msgId = session.removeRecallMsg(rMsg);
            //如果消息id不存在，则查找uuid
            if (msgId <= 0) {
                msgId = dbHelper.getMsgidByUUID(session, rMsg.recallUuId);
            }
            LogObvalin.i("RF_Session_RFSessionMgr","handleRecallMsg recallMsgId = " + msgId);
            deleteRecallMsgFromDB(session, rMsg);
            if (msgId > 0) {
                //查找收信箱信息
                RFInbox inbox = RFInboxMgr.getInstance().findInbox(session);
                RFInboxMgr.getInstance().removeFlagMsgUuid(inbox,rMsg.recallUuId,msgId);
                if (inbox != null) {
                    LogObvalin.e("RF_Session_RFSessionMgr","handleRecallMsg inbox.getUnreadMsgId() = " + inbox.getUnreadMsgId());
                    if (inbox.getUnreadMsgId() > 0 && inbox.getUnreadMsgId() <= msgId) {
                        RFInboxMgr.getInstance().removeUnreadCount(session, 1, inbox);
                    }
                }
            }
        }
    }

    /**
     * Any display-status message means the peer read the chat elsewhere, so the unread count is
     * cleared first. The batch's unread count is then added unless the session is on screen, the
     * app is in front, the matching chat activity is showing and the screen is unlocked. When the
     * app is in front but no current activity is known, nothing is added.
     */
    public void handleDisplayStatus(RFSessionBase session,ParseMsgResult parseMsgResult){
        LogObvalin.i("RF_Session_RFSessionMgr","handleDisplayStatus parseMsgResult = " + parseMsgResult);
        if (parseMsgResult.displayStatusMsgList.size() > 0) {
            RFInboxMgr.getInstance().clearInboxUnreadCount(session, null);
        }
        RFInbox inbox = RFInboxMgr.getInstance().findInbox(session);
        if(session != uiSession){
            RFInboxMgr.getInstance().addUnreadCount(session,parseMsgResult.unReadCount,inbox);
        }else if(NotificationUtils.isFrontRunning(context)) {
            Activity activity = ActivityMgrUtils.getInstance().currentActivity();
            if(session instanceof RFSessionPublic){
                if((activity != null && !activity.getClass().equals(RFCoreUtils.getUiMgr().getPublicChatActClass()))){
                    RFInboxMgr.getInstance().addUnreadCount(session, parseMsgResult.unReadCount, inbox);
                }
            }else if(activity != null && !activity.getClass().equals(RFCoreUtils.getUiMgr().getChatMainActClass())
                    ){
                RFInboxMgr.getInstance().addUnreadCount(session, parseMsgResult.unReadCount, inbox);
            }else if(activity != null && activity.getClass().equals(RFCoreUtils.getUiMgr().getChatMainActClass()) &&
                    NotificationUtils.isScreenLock(context)) {
                //当手机屏幕锁住是，也要加未读消息数
                RFInboxMgr.getInstance().addUnreadCount(session,parseMsgResult.unReadCount,inbox);
            }
        }else {
            RFInboxMgr.getInstance().addUnreadCount(session, parseMsgResult.unReadCount, inbox);
        }
    }

    /**
     * Handles delivery receipts for contact sessions only. Each receipt is matched to a stored
     * message by uuid. An unmatched receipt is reported to the observers in MAIN builds and then
     * skipped, and a matched one goes to updateDispositionStatus.
     */
    public void handleDispositionStatus(RFSessionBase session,ParseMsgResult parseMsgResult){
        LogObvalin.i("RF_Session_RFSessionMgr","handleDispositionStatus  beg  parseMsgResult = " + parseMsgResult);
        List<RFBaseMessage> dispList = parseMsgResult.dispositionStatusMsgList;
        if (dispList.size() > 0) {
            switch (session.getSessionType()) {
                case Contact:
                    for (RFBaseMessage msg2 : dispList) {
                        RFDispositionNotificationMessage statusMsg = (RFDispositionNotificationMessage) msg2;
                        long msgId = dbHelper.getMsgidByUUID(session, statusMsg.uuid);
                        //如果不是自己的消息，则不处理
                        if (msgId <= 0) {
                            if(RFConfig.sdkType == RFSdkType.MAIN){
                                //消息回执异常
                                for(ISessionObserver observer : observers){
                                    observer.onHandleReceiveMessage(statusMsg,parseMsgResult.uriInfo);
                                }
                            }
                            continue;
                        }
                        updateDispositionStatus(session, statusMsg, msgId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //处理设备消息
    void recvDeviceMsgs(RFSessionBase sessionTwo,ParseMsgResult parseMsgResult,boolean bSave){
        //先处理消息，同时显示时间
        List<RFBaseMessage> deviceMsgList = parseMsgResult.deviceMsgList;
        RFUriInfo uriInfo = parseMsgResult.uriInfo;
        if (deviceMsgList.size() > 0) {
            for (RFBaseMessage msg : deviceMsgList) {
                // A message shows its time when it is more than 60 s from the last shown time, and
                // that time then moves to it. Example: last shown 10:00:00, then 10:00:30 has no
                // label, 10:01:05 has one and becomes the last shown, and 10:01:50 has none.
                if (Math.abs(msg.time - sessionTwo.lastMsgTime) > 60000L) {
                    msg.isTimeShow = true;
                    sessionTwo.lastMsgTime = msg.time;
                } else {
                    msg.isTimeShow = false;
                }
            }
        }
        handleChatMsgs(sessionTwo, deviceMsgList, uriInfo, bSave);

        //同时处理最后交流的消息
        RFBaseMessage lastReceviedMsg = null;
        RFBaseMessage lastMsg = null;
        if (deviceMsgList.size() > 0) {
            lastReceviedMsg = findLastOwnMessage(deviceMsgList);
            lastMsg = deviceMsgList.get(deviceMsgList.size() - 1);
            RFInbox inbox = RFInboxMgr.getInstance().findInbox(sessionTwo);
            RFInboxMgr.getInstance().addUnreadCount(sessionTwo, deviceMsgList.size(), inbox);
        }

        RFInboxMgr.getInstance().receivedMsg(sessionTwo, deviceMsgList, lastReceviedMsg, lastMsg, uiSession, uriInfo, bSave, false);
        LogObvalin.i("RF_Session_RFSessionMgr","recvDeviceMsg:" + lastReceviedMsg + "lastMsg:" + lastMsg);

    }

    //处理收到的聊天消息
    void recvChatMsgs(RFSessionBase sessionTwo,ParseMsgResult parseMsgResult,boolean bSave){
        //先处理消息，同时显示时间
        RFBaseMessage lastReceviedMsg = null;
        RFBaseMessage lastMsg = null;
        boolean bDispstatus = false;
        //未读消息id
        if (sessionTwo.getUnreadMsgId() <= 0) {
            sessionTwo.setUnreadMsgId(parseMsgResult.unreadMsgId);
        }
        if (parseMsgResult.msgList.size() > 0) {
            for (RFBaseMessage msg : parseMsgResult.msgList) {
                if (Math.abs(msg.time - sessionTwo.lastMsgTime) > 60000L) {
                    msg.isTimeShow = true;
                    sessionTwo.lastMsgTime = msg.time;
                } else {
                    msg.isTimeShow = false;
                }
            }
        }
        handleRecallMsgs(sessionTwo, parseMsgResult, bSave);

        handleChatMsgs(sessionTwo, parseMsgResult.msgList, parseMsgResult.uriInfo, bSave);
        //同时处理最后交流的消息
        handleDisplayStatus(sessionTwo,parseMsgResult);
        handleDispositionStatus(sessionTwo,parseMsgResult);
        if (parseMsgResult.msgList.size() > 0) {
            lastReceviedMsg = findLastOwnMessage(parseMsgResult.msgList);
            lastMsg = parseMsgResult.msgList.get(parseMsgResult.msgList.size() - 1);
        } else if (parseMsgResult.displayStatusMsgList.size() > 0) {
            bDispstatus = true;
        }
        LogObvalin.i("RF_Session_RFSessionMgr","lastReceviedMsg:" + lastReceviedMsg + "lastMsg:" + lastMsg);
        if (sessionTwo instanceof RFSessionPublic) {
            RFSessionPublic mpublicSession = (RFSessionPublic) sessionTwo;
            RFInboxMgr.getInstance().receivedMsg(sessionTwo, parseMsgResult.msgList, lastReceviedMsg, lastMsg, uiSession, mpublicSession.getUri(), bSave, bDispstatus);
        } else {
            RFInboxMgr.getInstance().receivedMsg(sessionTwo, parseMsgResult.msgList, lastReceviedMsg, lastMsg, uiSession, parseMsgResult.uriInfo, bSave, bDispstatus);
        }
    }

    /**
     * A result without uriInfo is dropped whole, device messages included. Device messages go to
     * the single device session before the contact session handles the chat messages. VoWifi is
     * told about the peer only when bSave is true, which is the online path.
     */
    void recvMsgTwoPerson(String peerUri,ParseMsgResult parseMsgResult,boolean bSave) {
        LogObvalin.i("RF_Session_RFSessionMgr","recvMsgTwoPerson beg,parseMsgResult = " + parseMsgResult);

        long beg = System.currentTimeMillis();
        RFUriInfo uriinfo = parseMsgResult.uriInfo;
        if (uriinfo == null) {
            LogObvalin.e("RF_Session_RFSessionMgr","recvMsgTwoPerson uriinfo is null ");
            return;
        }
        //先处理设备消息
        if(parseMsgResult.deviceMsgList!=null && parseMsgResult.deviceMsgList.size() > 0) {
            RFSessionDevice sessionDevice = openSessionDevice();
            recvDeviceMsgs(sessionDevice, parseMsgResult, bSave);
        }

        //先处理普通消息同时显示时间
        RFSessionContact sessionTwo = openSessionContact(uriinfo);
        recvChatMsgs(sessionTwo,parseMsgResult,bSave);
        // The elapsed time is taken before the VoWifi call, so the logged duration leaves that
        // call out.
        long end = System.currentTimeMillis() - beg;
        //最后处理vowifi操作。
        if(bSave){
            RFVoWifiMgr.getInstance().onRecvTwoPersonMsg(uriinfo.getTel());
        }
        LogObvalin.i("RF_Session_RFSessionMgr","recvMsgTwoPerson end,consume = " + end);
    }

    //端上消息实时推送
    void recvOnlineMsgTwoPerson(String peerUri, List<Message> rfProtoMsgList) {


        LogObvalin.i("RF_Session_RFSessionMgr","recvOnlineMsgTwoPerson list,size = " + rfProtoMsgList.size());
        ParseMsgResult parseMsgResult = new ParseMsgResult();
        messageParser.parseMsgTwoPerson(parseMsgResult, rfProtoMsgList);
        recvMsgTwoPerson(peerUri,parseMsgResult,true);
    }

    /**
     * Opens or creates the group session and runs the shared chat flow on it. There is no null
     * check on the result here, unlike the single-chat path.
     */
    void recvMsgCluster(String groupUri,ParseMsgResult parseMsgResult,boolean bSave) {
        LogObvalin.i("RF_Session_RFSessionMgr","----recvMsgCluster beg,parseMsgResult = " + parseMsgResult);

        long beg = System.currentTimeMillis();
        RFSessionCluster session = openSessiononCluster(groupUri);
        recvChatMsgs(session,parseMsgResult,bSave);
        long end = System.currentTimeMillis() - beg;
        LogObvalin.i("RF_Session_RFSessionMgr","----recvMsgCluster end,consume = " + end);

    }

    /**
     * Online group batches are parsed fresh and processed with bSave true.
     */
    void recvOnlineMsgCluster(String groupUri, List<Message> rfProtoMsgList) {


        ParseMsgResult parseMsgResult = new ParseMsgResult();
        messageParser.parseMsgCluster(parseMsgResult, rfProtoMsgList);
        recvMsgCluster(groupUri,parseMsgResult,true);
    }
    //bSave用于标识：收消息，数据库获取的消息
    void recvMsgPub(final String puburi,ParseMsgResult parseMsgResult,boolean bSave) {
        LogObvalin.i("RF_Session_RFSessionMgr","recvMsgPub beg,puburi = " + puburi + ";parseMsgResult = " + parseMsgResult);
        long beg = System.currentTimeMillis();
        String fullPubUri = "12520002" + puburi.replace("pub:", "") + RFConfig.PUBLIC_NUMBER_POSTFIX;
        RFSessionPublic session = openSessiononPub(fullPubUri);
        recvChatMsgs(session, parseMsgResult, bSave);
        long end = System.currentTimeMillis() - beg;
        LogObvalin.e("RF_Session_RFSessionMgr","recvMsgPub end,consume = " + end);
    }

    /**
     * Online public batches are parsed fresh and processed with bSave true.
     */
    void recvOnlineMsgPub(String puburi, List<Message> rfProtoMsgList) {

        LogObvalin.i("RF_Session_RFSessionMgr","recvOnlineMsgPub list,size = " + rfProtoMsgList.size());
        ParseMsgResult parseMsgResult = new ParseMsgResult();
        messageParser.parseMsgPub(parseMsgResult, rfProtoMsgList);
        recvMsgPub(puburi,parseMsgResult,true);

    }

    //发送消息成功
    void onSendMsgSuccess(RFSessionBase session, RFBaseMessage msg, int code) {

        addSendMsgResponseStatistics(session, code, msg, true);
        msg.status = RFMessageStatus.Success;

        updateAndNotifySendResult(session,msg, false, code, null);
        if (msg.msgtype == RFMessageType.File) {
            notifyUploadFileSuccess(msg);
        }
    }

    //发送消息失败
    void onSendMsgFailed(RFSessionBase session, RFBaseMessage msg, int code,String mesg) {

        addSendMsgResponseStatistics(session, code, msg, false);
        msg.status = RFMessageStatus.Failed;
        if (code != -2) {
            updateAndNotifySendResult(session,msg, false, code, mesg);
        }

        if (code == 430) {
            mesg = context.getResources().getString(rf_str_session_chat_reject_msg);
            receivedNotifyMsg(session, mesg, 1);
        } else if (code == -3) {
            //你还不是TA的好友，请先发送好友验证请求
            mesg = "你还不是TA的好友，请先发送好友验证请求";
            receivedNotifyMsg(session, mesg, 8);
        }else if(code == 429){
            //回执有可能是超出配额
            LogObvalin.d("RF_Session_RFSessionMgr","doSendMsgFailed reason " +mesg);
            if(!TextUtils.isEmpty(mesg)){
                // mesg is parsed as a QuotaResult with Gson, which throws JsonSyntaxException on
                // malformed JSON. Quota code 480 gives the send-failed notice. 481 gives the
                // at-all notice only for a text message with atAll set and msgServerType 2. Any
                // other value adds no notice.
                QuotaResult bean = new Gson().fromJson(mesg,QuotaResult.class);
                if(bean.getQuotaCode() == 480){
                    mesg = context.getResources().getString(rf_str_session_chat_send_msg_failed);
                    receivedNotifyMsg(session, mesg, 5);
                }else if(bean.getQuotaCode() == 481){
                    if(msg.msgServerType == 2){
                        if(msg instanceof RFTextMessage && ((RFTextMessage) msg).atAll){//@全部
                            mesg = context.getResources().getString(rf_str_session_chat_at_all_msg_failed);
                            receivedNotifyMsg(session, mesg, 5);
                        }
                    }
                }
            }
        }
        if (msg.msgtype == RFMessageType.File) {
            updateFileFailed(msg);
        }
    }

    /**
     * Writes "code$type" entries, for example code 200 gives "200$" followed by the type text,
     * under an action id chosen by session kind and build. MAIN records successes and failures,
     * and PAD records only contact and group failures. Public sessions use getStrForStatistics,
     * and mass sessions log the receiver count instead of the type. An empty type text records
     * nothing.
     */
    public void addSendMsgResponseStatistics(RFSessionBase session, int code, RFBaseMessage msg, boolean sucess) {
        String messageTypeContent = RFMessageTypeContentUtils.getMessageTypeContent(context, msg);
        if(TextUtils.isEmpty(messageTypeContent)){
            return;
        }
        if (session instanceof RFSessionContact) {
            if (sucess) {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeMessageActionToFile("00023", code
                            + "$" + messageTypeContent);
                }
            } else {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeMessageActionToFile("00024", code
                            + "$" + messageTypeContent);
                }else if(RFConfig.sdkType == RFSdkType.PAD){
                    RFStatisticsManager.writeMessageActionToFile("00002", code
                            + "$" + messageTypeContent);
                }
            }
        } else if (session instanceof RFSessionCluster) {
            if (sucess) {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeClusterChatActionToFile("00052", code + "$"
                            + messageTypeContent);
                }
            } else {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeClusterChatActionToFile("00053", code +
                            "$" + messageTypeContent);
                }else if(RFConfig.sdkType == RFSdkType.PAD){
                    RFStatisticsManager.writeClusterChatActionToFile("00002", code + "$"
                            + messageTypeContent);
                }
            }
        } else if (session instanceof RFSessionPublic) {
            if(RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.writePublicActionToFile("00008", RFPublicPlatformMgr.getStrForStatistics(session.getUri(), code + "", messageTypeContent));
            }
        } else if (session instanceof RFSessionMass){
            MsgReceiverInfos infos = msg.infos;
            if(infos != null && infos.getReceivers() != null){
                int size = infos.getReceivers().size();
                if (RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeMassActionToFile("00015", code + "$" + size);
                }
            }

        }
    }
    //上传文件失败
    public void doUploadFileFailed(RFSessionBase session, RFBaseMessage msg) {
        msg.status = RFMessageStatus.Failed;
        updateAndNotifySendResult(session,msg, false, 0, null);

    }

    /**
     * Writes the status to the message table and the inbox, records the response, then posts a
     * screen event that depends on the session kind. Public sessions get SendPubMessageResponse.
     * Mass sessions call the observers and then get SendMessageResponse with code and reason but
     * no session. Others get SendMessageResponse with the session but no code. An inbox NotifyData
     * event always follows. Every call in this class passes false for bSendBigImgFailed.
     */
    private void updateAndNotifySendResult(RFSessionBase session, RFBaseMessage msg, boolean bSendBigImgFailed, int code,String errorTxt) {
        updateMsgToDB(session, msg);
        RFInboxMgr.getInstance().updateInboxStatusToDB(session, msg);
        RFMessageStatistics.getInstance().sendMsgResponse(msg);
        //界面刷新
        if (session.getSessionType() == RFSessionType.Public) {
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.SendPubMessageResponse));
        }else if(session.getSessionType() == RFSessionType.MassMsg){
            for(ISessionObserver observer : observers){
                observer.onDoUpdateDBAndView(session,msg);
            }
            EBSession event = new EBSession(EBSession.EBEventSession.SendMessageResponse);
            event.setbSendBigImgFailed(bSendBigImgFailed);
            event.setStatusCode(code);
            event.setReason(errorTxt);
            EventBus.getDefault().post(event);
        } else {
            EBSession event = new EBSession(EBSession.EBEventSession.SendMessageResponse);
            event.setbSendBigImgFailed(bSendBigImgFailed);
            event.setSession(session);
            EventBus.getDefault().post(event);
        }
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.NotifyData));
    }

    /**
     * Called by the protocol helper when a recall succeeds. The recalled message is removed from
     * memory and the database before its replacement is cached and added, so the two never sit
     * side by side, and the inbox then shows the replacement.
     */
    void replaceRecalledMsg(RFSessionBase session, RFBaseMessage msgcancelled, RFBaseMessage msg) {
        session.deleteMsg(msgcancelled);
        deleteOneMsgFromDB(session, msgcancelled);
        dbHelper.cacheMsgToDB(session, msg);
        session.addMsg(msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.RecallMesssageSucess));
    }

    /**
     * Only posts the failure event. Neither message is changed.
     */
    void onRecallMsgFailed(RFSessionBase session, RFBaseMessage msgcancelled, RFBaseMessage newmsg) {
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.RecallMesssageFailed));
    }

    /**
     * Only SMS_POSITIVE_DELIVERY changes the message, replacing any earlier extension field with a
     * new one. Other statuses leave it as it is. The database write and the event run whether or
     * not the message was found in memory, and the event carries what getMsgById returned.
     */
    void updateDispositionStatus(RFSessionBase session, RFDispositionNotificationMessage statusMsg, long msgId) {
        RFBaseMessage m = session.getMsgById(msgId);
        LogObvalin.i("RF_Session_RFSessionMgr","handleDispositionStatus  find m = " + m);
        if (m != null) {
            switch (statusMsg.status) {
                case SMS_POSITIVE_DELIVERY:
                    ExtensionField field = new ExtensionField();
                    field.dispositionStatus = DispositionNotification.DispositionStatus.SMS_POSITIVE_DELIVERY;
                    m.extensionField = field;
                    break;
                default:
                    break;
            }

        }
        updateFieldbodyToDB(session, m);
        EBSession event = new EBSession(EBSession.EBEventSession.ReceivedDispositionStatus, m);
        event.setSession(session);
        EventBus.getDefault().post(event);
    }

    /**
     * Forwards progress to each registered listener in order. cancelMsg also calls it to push the
     * current progress after a cancel.
     */
    public void updateUploadFileProcess(int endindex, RFBaseMessage msg) {
        if (uploadListeners.size() > 0) {
            for (IUploadProgressListener listener : uploadListeners) {
                LogObvalin.i("RF_Session_RFSessionMgr","进度条 遍历:" + listener.toString());
                listener.onUploadProgress(endindex, msg);
            }
        }

    }

    /**
     * Public so the protocol layer can report upload failures directly. onSendMsgFailed calls it
     * for file messages.
     */
    public void updateFileFailed(RFBaseMessage msg) {
        if (uploadListeners.size() > 0) {
            for (IUploadProgressListener listener : uploadListeners) {
                listener.onUploadFileFailed(msg);
            }
        }

    }

    /**
     * Called from onSendMsgSuccess for file messages only.
     */
    private void notifyUploadFileSuccess(RFBaseMessage msg) {
        if (uploadListeners.size() > 0) {
            for (IUploadProgressListener listener : uploadListeners) {
                listener.onUploadFileSuccess(msg);
            }
        }
    }

    //获取头像成功
    public void onGetPortraitSuccess(RFSessionBase session, final String uri) {
        EBSession event = new EBSession(EBSession.EBEventSession.UpdatePortrait);
        event.setSession(session);
        EventBus.getDefault().post(event);
    }

    /**
     * Thin wrappers over the database helper. Each selects the session's own table and updates a
     * different part of the stored message: status, body, extension field, or the whole row.
     */
    public void updateMsgToDB(RFSessionBase session,RFBaseMessage msgcancelled){
        dbHelper.updateMsgToDB(session,msgcancelled);
    }

    public RFBaseMessage getMsgByUuidFromDB(RFSessionBase session, String uuid) {
        return dbHelper.getMsgByUuidFromDB(session, uuid);
    }

    //更新数据库消息状态
    public void updateMsgBobyToDB(RFSessionBase session,RFBaseMessage msgcancelled){
        dbHelper.updateMsgBobyToDB(session,msgcancelled);
    }
    //更新数据库状态
    public void updateFieldbodyToDB(RFSessionBase session, RFBaseMessage msgcancelled) {
        dbHelper.updateFieldbodyToDB(session, msgcancelled);
    }

    public void updateMsgAllToDB(RFSessionBase session, RFBaseMessage msgcancelled) {
        dbHelper.updateMsgAllToDB(session, msgcancelled);
    }

    //删除一条消息
    public void deleteOneMsgFromDB(RFSessionBase session, RFBaseMessage msgcancelled) {
        LogObvalin.i("RF_Session_RFSessionMgr","删除一条消息 session:" + session.getDisplayName() + " msg = " + msgcancelled);
        dbHelper.deleteOneMsgFromDB(session, msgcancelled);
    }

    //删除多条消息
    public void deleteMultiMsgFromDB(RFSessionBase session, List<RFBaseMessage> msgs) {
        LogObvalin.i("RF_Session_RFSessionMgr","删除多条消息 session:" + session.getDisplayName());
        dbHelper.deleteMultiMsgFromDB(session, msgs);
    }

    //删除全部消息
    public void deleteAllMsgFromDB(RFSessionBase session) {
        LogObvalin.i("RF_Session_RFSessionMgr","删除所有消息 session:" + session.getDisplayName());
        dbHelper.deleteAllMsgFromDB(session);
    }

    //删除消息表
    public void dropTableFromDB(RFSessionBase session) {

        LogObvalin.i("RF_Session_RFSessionMgr","删除消息表 session:" + session.getDisplayName());
        dbHelper.dropTableFromDB(session);
    }

    //通讯录进入搜索会话页面的搜索
    public List<RFBaseMessage> searchSessionMsg(RFSessionBase session, String content) {

        return dbHelper.searchSessionMsg(session, content);
    }

    public RFBaseMessage getLastMessageFromDB(RFSessionBase session) {

        return dbHelper.getLastMessageFromDB(session);
    }

    //空间文件列表
    public void getStorageFromDB() {
        FileStorageInfo.FileInfoComparator comparator = new FileStorageInfo.FileInfoComparator();
        fileStorageInfos.clear();
        fileStorageInfos.addAll(dbHelper.getStorageFileMsgFromDB());
        PrinofenUtils.sortList(fileStorageInfos, comparator);
    }

    public List<FileStorageInfo> getFileStorageInfos() {
        return fileStorageInfos;
    }

    /**
     * Returns the helper's result, which handleRecallMsgs ignores.
     */
    int deleteRecallMsgFromDB(RFSessionBase session, RFRecallMessage rfmsg) {
       return dbHelper.deleteRecallMsgFromDB(session, rfmsg);
    }

    /**
     * Ignores any other session and works on uiSession, which must be set. File messages are
     * cancelled first without a screen refresh. The message is then removed from the database,
     * memory and protocol helper. The inbox shows the new last message, or empty content when none
     * remain, and public sessions use the public inbox manager for the empty case.
     */
    public void deleteMsg(RFBaseMessage delMsg) {
        RFSessionMgr sessionmgr = RFSessionMgr.getInstance();
        RFSessionBase curSession = sessionmgr.getUISession();
        if(delMsg instanceof RFFileMessage){
            cancelMsg(curSession,delMsg,false);
        }
        sessionmgr.deleteOneMsgFromDB(curSession, delMsg);
        curSession.deleteMsg(delMsg);
        protocolHelper.deleteMsg(delMsg);
        List<RFBaseMessage> msgList = curSession.getMsgList();

        if(curSession instanceof RFSessionPublic){
            //更新公众号收信箱信息
            if (msgList != null && msgList.size() > 0) {
                RFInboxMgr.getInstance().updateInboxMsg(curSession, msgList.get(msgList.size() - 1));
            } else {
                RFPublicInboxMgr.getInstance().updateInboxNullContent(curSession);
            }
        }else {
            if (msgList != null && msgList.size() > 0) {
                RFInboxMgr.getInstance().updateInboxMsg(curSession, msgList.get(msgList.size() - 1));
            } else {
                RFInboxMgr.getInstance().updateInboxNullContent(curSession);
            }
        }


        if (curSession instanceof RFSessionPublic) {
            EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.UpdatePublic));
        }
        final EBSession session = new EBSession(EBSession.EBEventSession.DeleteMessage);
        EventBus.getDefault().post(session);
    }

    /**
     * Public sessions with a nonzero SMS number are handed to the observers, and no event is
     * posted. Otherwise up to num messages older than the first held one are read; with nothing
     * held the bound is Long.MAX_VALUE, so the newest are read. They are reversed and put at the
     * front to keep oldest-first order. An empty result marks the session not refreshable, which
     * stops loadSessionMsg(session) from topping it up again.
     */
    public void loadSessionMsg(RFSessionBase session,final int num) {
        if(session instanceof  RFSessionPublic && ((RFSessionPublic) session).getSmsNumber() != 0 ){//公众号短信拉取数据操作
             LogObvalin.d("RF_Session_RFSessionMgr", "loadSessionMsg 加载智能短信公众号数据 start");
            for (ISessionObserver observer : observers) {
                observer.onloadSessionMsg(session);
            }
        }else {
            LogObvalin.d("RF_Session_RFSessionMgr", "loadSessionMsg beg");
            List<RFBaseMessage> msgList = session.getMsgList();
            long msgfirsttime = Long.MAX_VALUE;
            if (msgList != null && msgList.size() > 0) {
                RFBaseMessage lastmsg = msgList.get(0);
                msgfirsttime = lastmsg.time;
                LogObvalin.d("RF_Session_RFSessionMgr", "lastmsg.time =" + lastmsg.time);
            }
            List<RFBaseMessage> tmplist = dbHelper.getMsgFromDB(session, msgfirsttime, num);
            if (tmplist != null && tmplist.size() > 0) {
                LogObvalin.d("RF_Session_RFSessionMgr", "tmplist.size 加载 db=" + tmplist.size());
                session.setIsRefresh(true);
                Collections.reverse(tmplist);
                msgList.addAll(0, tmplist);
            } else {
                session.setIsRefresh(false);
            }
            LogObvalin.d("RF_Session_RFSessionMgr", "loadSessionMsg end");
            //界面会话刷新
            EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.LoadMessage));
        }

    }

    /**
     * Runs the same paged query as loadSessionMsg but only returns the rows, in database order.
     * The session, its flags and the screen are left untouched.
     */
    public List<RFBaseMessage> loadPublicSmsSessionMsg(RFSessionBase session, final int num){
        List<RFBaseMessage> msgList = session.getMsgList();
        long msgfirsttime = Long.MAX_VALUE;
        if(msgList != null && msgList.size() > 0){
            RFBaseMessage lastmsg = msgList.get(0);
            msgfirsttime = lastmsg.time;
            LogObvalin.d("RF_Session_RFSessionMgr","lastmsg.time ="+lastmsg.time);
        }
        return dbHelper.getMsgFromDB(session,msgfirsttime,num);
    }

    //未读
    public void loadSessionUnreadMsg(RFSessionBase session, final long unreadMsgId) {
        long beg = System.currentTimeMillis();
        LogObvalin.e("RF_Session_RFSessionMgr","loadSessionUnreadMsg beg = " + beg);
        List<RFBaseMessage> msgList = session.getMsgList();
        List<RFBaseMessage> tmplist = dbHelper.getUnreadMsgFromDB(session, unreadMsgId);
        if (tmplist != null && tmplist.size() > 0) {
            Collections.reverse(tmplist);

            msgList.clear();
            msgList.addAll(tmplist);
            //界面会话刷新
            EBSession event = new EBSession(EBSession.EBEventSession.LoadMessage);
            event.setMsgId(unreadMsgId);
            EventBus.getDefault().post(event);
        }
        long end = System.currentTimeMillis() - beg;
        LogObvalin.e("RF_Session_RFSessionMgr","loadSessionUnreadMsg end consume = " + end);
    }

    //加载搜索结果所在的会话消息
    public void loadSearchSessionMsg(RFSessionBase session, long afterTime) {
        LogObvalin.e("RF_Session_RFSessionMgr", " loadSessionContactMsg  beg afterTime = " + afterTime);
        List<RFBaseMessage> msgList = session.getMsgList();
        List tmplist = dbHelper.getSearchSessionMsgFromDB(session, afterTime, Long.MAX_VALUE);
        if (tmplist != null && tmplist.size() > 0) {
            LogObvalin.e("RF_Session_RFSessionMgr", " loadSessionContactMsg  beg  tmplist.size()= " + tmplist.size());
            session.setIsRefresh(true);
            msgList.clear();
            msgList.addAll(0, tmplist);
        } else {
            session.setIsRefresh(false);
        }
        LogObvalin.e("RF_Session_RFSessionMgr", " loadSessionContactMsg  end ");
        //界面会话刷新
        EventBus.getDefault().post(new EBSession(EBSession.EBEventSession.LoadMessage));
    }

    /**
     * 消息重发，先从发送列表中删除，获取最新的时间后再加入发送列表
     * @param session 会话
     * @param waitingFailedList 重发列表
     * @param msg 重发消息
     */
    public void resendMessage(RFSessionBase session, List<RFBaseMessage> waitingFailedList, RFBaseMessage msg) {
        LogObvalin.e("RF_Session_RFSessionMgr", "resendMessage msg = " + msg);

        RFAssert.rfAssert(session != null);

        List<RFBaseMessage> msgList = session.getMsgList();
        if (waitingFailedList.contains(msg) && msgList.contains(msg)) {
            LogObvalin.e("RF_Session_RFSessionMgr","resendMessage contain ");

            waitingFailedList.remove(msg);
            msgList.remove(msg);
            msg.status = RFMessageStatus.Sending;
            msg.time = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();

            //加这个成员给时间显示用
            long timespan = 0;
            // The time label is measured against the last message still held. Example: last at
            // 10:00:00 and resend at 10:05:00 is 300 s apart, so the label shows. With no messages
            // left, the comparison is against 0 and the label shows.
            if (msgList != null && msgList.size() > 0) {
                RFBaseMessage m = msgList.get(msgList.size() - 1);
                timespan = m.time;
            }
            if (Math.abs(msg.time - timespan) > 60000L) {
                msg.isTimeShow = true;
                session.setLastMsgTime(msg.time);
            } else {
                msg.isTimeShow = false;
            }
            msgList.add(msg);

            waitingFailedList.add(msg);
        }

        updateMsgToDB(session,msg);
        RFInboxMgr.getInstance().sendMsg(session, msg);
        if(session instanceof RFSessionMass){
            for(ISessionObserver observer : observers){
                observer.onUpdateInboxMsg(session,msg);
            }
        }

        if (msg instanceof RFTextMessage) {
            RFTextMessage textMsg = (RFTextMessage) msg;
            // true marks this as a resend for the protocol helper, unlike the false passed by
            // sendTextMsg.
            protocolHelper.sendTextMessage(session, textMsg,true);
        } else if (msg instanceof RFImageMessage) {
            RFImageMessage imgMsg = (RFImageMessage) msg;
            protocolHelper.sendImageMessage(session, imgMsg);
        } else if(msg instanceof RFAudioMessage) {
            RFAudioMessage audioMsg = (RFAudioMessage) msg;
            protocolHelper.sendAudioMessage(session, audioMsg);
        } else if (msg instanceof RFVideoMessage) {
            RFVideoMessage videoMsg = (RFVideoMessage) msg;
            protocolHelper.sendVideoMessage(session, videoMsg);
        } else if(msg instanceof RFCardMessage){
            RFCardMessage cardMSg = (RFCardMessage)msg;
            protocolHelper.sendCardMessage(session,cardMSg);
        } else if(msg instanceof RFAddressMessage) {
            RFAddressMessage address = (RFAddressMessage) msg;
            if (TextUtils.isEmpty(address.addressImgPath)
                    && address.thumbnaildowning != 1
                    && !FileUtil.isExists(address.addressImgPath)) {
                RFDownRichMessageMgr.getInstance().downAddressImage(session, address);
            }
            protocolHelper.sendAddressMsg(session, address);
        } else if (msg instanceof RFFileMessage) {
            RFFileMessage fileMsg = (RFFileMessage) msg;
            // Set to Waiting before the send, overriding the Sending status set above for file
            // messages.
            fileMsg.status = RFMessageStatus.Waiting;
            protocolHelper.sendFileMessage(session, fileMsg);
        } else if(msg instanceof RFRedbagMessage) {
            RFRedbagMessage redbagMsg= (RFRedbagMessage) msg;
            protocolHelper.sendRedbagMessage(session, redbagMsg);
        }
    }

    /**
     * Acts on file messages only. A file sent by this user is marked Cancel and its upload
     * stopped. A file received from someone else gets thumbnaildowning set to 2. With isrefreshui,
     * the current progress goes to the upload listeners and the status is written to the inbox.
     */
    public void cancelMsg(RFSessionBase session,RFBaseMessage msg ,boolean isrefreshui) {
        LogObvalin.i("RF_Session_RFSessionMgr"," cancelMsg  message =  "+msg);
        switch (msg.msgtype) {
            case File:
                RFFileMessage filemsg = (RFFileMessage) msg;
                if (filemsg.isOwen()) {
                    filemsg.status = RFMessageStatus.Cancel;
                    protocolHelper.cancelMsg(filemsg);
                } else {
                    //如果是别人分享的文件，就取消下载
                    filemsg.thumbnaildowning = 2;
                }

                if (isrefreshui) {
                    updateUploadFileProcess(filemsg.progress, filemsg);
                    RFInboxMgr.getInstance().updateInboxStatusToDB(session, filemsg);
                }
                break;
            default:
                break;
        }
    }
    //删除会话，清空所有的未发送的文件消息
    public void cancelMsgForDeleteSession(RFSessionBase session){
        for (String key : session.getFileMsgList().keySet()) {
            RFFileMessage filemsg = session.getFileMsgList().get(key);
            cancelMsg(session,filemsg,true);
        }
    }
    //会话界面搜索
    public List<RFContactMsgDBBean>  globalSearch(String key, int limit) {
        List<RFContactMsgDBBean> lst_msgs = null;
        List<RFContactMsgDBBean> lst_RFContactMsgs = null;
        Map<String, List<RFContactMsgDBBean>> group_msgs = null;

        try {
            QueryBuilder builder = RFDatabase.getInstance().getDao(RFContactMsgDBBean.class).queryBuilder();

            Where where = builder.where();
            where.and(where.eq("sessiontype",1),
                    where.like("content", "%"+key+"%"));
            lst_RFContactMsgs = builder.query();

            group_msgs = new HashMap<String, List<RFContactMsgDBBean>>();
            if (lst_RFContactMsgs != null) {
                for (RFContactMsgDBBean msg : lst_RFContactMsgs) {
                    msg.matchKey= key;
                    // Each row builds a new list holding the group's earlier rows plus itself,
                    // then replaces the map entry. The effect is the same as appending, and rows
                    // keep their query order inside each group.
                    List<RFContactMsgDBBean> tmp_group_msgs = new ArrayList<RFContactMsgDBBean>();
                    tmp_group_msgs.clear();
                    if (group_msgs.get(msg.toid) == null) {
                        tmp_group_msgs.add(msg);
                        group_msgs.put(msg.toid, tmp_group_msgs);
                    } else {
                        tmp_group_msgs.addAll(group_msgs.get(msg.toid));
                        tmp_group_msgs.add(msg);
                        group_msgs.put(msg.toid, tmp_group_msgs);
                    }
                }

                lst_msgs = new ArrayList<>();
                for (Map.Entry<String, List<RFContactMsgDBBean>> entry : group_msgs.entrySet()) {
                    RFContactMsgDBBean msg = new RFContactMsgDBBean();
                    // This local list shadows the sessionList field and holds the matched rows of
                    // one toid.
                    List<RFContactMsgDBBean> sessionList = entry.getValue();
                    msg.sameuidcount = sessionList.size();
                    // Only a one-row group copies that row's fields into the summary. Larger
                    // groups carry just the count and the attached list.
                    if(msg.sameuidcount == 1){

                        msg.content = sessionList.get(0).content;
                        msg.fromid = sessionList.get(0).fromid;
                        msg.fromname = sessionList.get(0).fromname;
                        msg.fromid = sessionList.get(0).fromid;
                        msg.id = sessionList.get(0).id;
                        msg.isown = sessionList.get(0).isown;
                        msg.msgbody = sessionList.get(0).msgbody;
                        msg.msgid = sessionList.get(0).msgid;
                        msg.msgtype = sessionList.get(0).msgtype;
                        msg.status = sessionList.get(0).status;
                        msg.time = sessionList.get(0).time;
                        msg.toid = sessionList.get(0).toid;
                    }
                    msg.setSessionList(sessionList);
                    LogObvalin.i("RF_Session_RFSessionMgr", "search session select item:" + msg.toString());
                    lst_msgs.add(msg);
                    if(limit != 0 && lst_msgs.size() == limit){
                        break;
                    }
                }
            }

        } catch (Exception e) {
            LogObvalin.e("RF_Session_RFSessionMgr", "seaerch session Exception ", e);
        }

        return lst_msgs;

    }

    /**
     * Pass-through for paged file-message reads, starting from time and returning at most pageSize
     * rows as the helper chooses.
     */
    public List<RFBaseMessage> getFileMsgFromDB(RFSessionBase session, long time, int pageSize) {

        return dbHelper.getFileMsgFromDB(session, time, pageSize);
    }

    /**
     * A null listener is ignored, and a listener already registered is not added twice, so it is
     * called once per event.
     */
    public void addUploadProgressListener(IUploadProgressListener listener) {
        if (null != listener) {
            if (!uploadListeners.contains(listener)) {
                LogObvalin.i("RF_Session_RFSessionMgr","进度条 addUploadProgressListener = " + listener.toString());
                uploadListeners.add(listener);
            }
        }

    }

    public void removeUploadProgressListener(IUploadProgressListener listener) {

        if (null != listener) {
            uploadListeners.remove(listener);
        }

    }

    /**
     * Forwards download progress to the single listener if one is set. Otherwise the update is
     * dropped.
     */
    public void updateDownProgress(int endIndex, RFBaseMessage msg) {
        if(downProgressListener != null){
            downProgressListener.onDownProgress(endIndex, msg);
        }
    }

    /**
     * 进度条
     * @param msg
     */
    public void updateDownSuccess(RFBaseMessage msg, int msgid) {
        if(downProgressListener != null){
            downProgressListener.onDownSuccess(msg, msgid);
        }
    }

    public void updateDownFailed(RFBaseMessage msg, int code) {
        if(downProgressListener != null){
            downProgressListener.onDownFailed(msg, code);
        }
    }

    /**
     * Replaces any earlier download listener. Passing null turns the download callbacks off.
     */
    public void setDownProgressListener(IDownProgressListener downProgressListener) {
        this.downProgressListener = downProgressListener;
    }

    /**
     * Returns the live session list, so callers that change it affect every lookup in this class.
     */
    public List<RFSessionBase> getmSessionList() {
        return sessionList;
    }

    public SessionProtocolHelper getProtocolHelper() {
        return protocolHelper;
    }

    /**
     * Sets the on-screen session without loading history, unlike loadSessionMsg(session).
     */
    public void setUISession(RFSessionBase session) {
        uiSession = session;
    }

    public RFSessionBase getUISession() {
        return uiSession;
    }

    public List<RFBaseMessage> getSelectedMsgList() {
        return selectedMsgList;
    }

    public void clearSelectedMsgList() {
        selectedMsgList.clear();
    }

    /**
     * Later puts with the same fileid replace the earlier request.
     */
    public void putRequstToMap(String fileid, RFHttpRequest request) {

        requestMap.put(fileid, request);
    }

    public void removeRequstFromMap(String fileid) {
        requestMap.remove(fileid);
    }

    public RFHttpRequest getRequstFromMap(String fileid) {
        return requestMap.get(fileid);
    }

    /**
     * 仅获取当前时间三分钟内最后一张照片路径
     */
    @SuppressLint("InlinedApi")
    public String getLastImageFromDB() {
        String path = "";
        String[] STORE_IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        SharedPreferenceUtils sp = SharedPreferenceUtils.getAccountSharedPreference(context, "setting_session_chat_last_image_path");
        String lastImagePath = sp.getValue("setting_session_chat_last_image_path", "");
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(context);
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(mPermissionsChecker.lacksPermissions(permission).size() == 0){
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, STORE_IMAGES, null, null, "date_added desc");
            if (cursor != null) {
                try {
                if(cursor.moveToFirst()){
                    String tmpPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Images in the fixed camera folder under external storage are recorded as the
                    // last path but not returned. They fall outside the recent-image offer.
                    if (tmpPath.startsWith(Environment.getExternalStorageDirectory() + "/PrinofenX/PrinofenX/camera/")) {
                        sp.setValue("setting_session_chat_last_image_path", tmpPath);
                    } else {
                        long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        long l = currentTimeMillis - time;

                        LogObvalin.i("RF_Session_RFSessionMgr","getLastImageFromDB  time = " + time + " currentTimeMillis  = " + currentTimeMillis + " l  = " + l);
                        // DATE_ADDED is in seconds, so the current time is divided by 1000.
                        // Example: now 1,000,180 and added 1,000,050 gives 130 < 180, so it is
                        // returned. Added 1,000,000 gives 180, which is not returned.
                        if (!lastImagePath.equals(tmpPath) && l < 180) {
                            path = tmpPath;
                            sp.setValue("setting_session_chat_last_image_path", path);
                        }
                        LogObvalin.i("RF_Session_RFSessionMgr","getLastImageFromDB  path = " + tmpPath + " l  = " + l);
                    }
                }
                } finally {
                    // The cursor is closed in finally, so an exception while reading rows does not
                    // leave it open.
                    cursor.close();
                }
            }
        }

        return path;
    }

    /**
     * Records one send action per message in MAIN builds. Contact and group sessions log the type
     * text. Mass sessions log a fixed id for text, audio or image messages only. Public and other
     * sessions record nothing, nor does any message whose type text is empty.
     */
    private void addMessageStatistics(Context context,RFSessionBase session,RFBaseMessage msg){
        String messageTypeContent = RFMessageTypeContentUtils.getMessageTypeContent(context,msg);
        if(!TextUtils.isEmpty(messageTypeContent)){
            if (session instanceof RFSessionContact) {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeMessageActionToFile("00045", messageTypeContent);
                }
            } else if (session instanceof RFSessionCluster) {
                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.writeClusterChatActionToFile("00067", messageTypeContent);
                }
            }else if(session instanceof RFSessionMass){
                if(msg instanceof RFTextMessage){
                    if(RFConfig.sdkType == RFSdkType.MAIN) {
                        RFStatisticsManager.writeMassActionToFile("00016");
                    }
                }else if(msg instanceof RFAudioMessage){
                    if(RFConfig.sdkType == RFSdkType.MAIN) {
                        RFStatisticsManager.writeMassActionToFile("00017");
                    }
                }else if(msg instanceof RFImageMessage){
                    if (RFConfig.sdkType == RFSdkType.MAIN) {
                        RFStatisticsManager.writeMassActionToFile("00018");
                    }
                }
            }
        }

    }

    //缓存群发短信到数据库
    public void cacheMassMsgToDB(RFSessionBase messageSession,RFBaseMessage msg){
        for(ISessionObserver observer : observers){
            LogObvalin.d("RF_Session_RFSessionMgr","cacheMassMsgToDB");
            observer.onCacheMassMsgToDB(messageSession,msg);
        }
    }

    //重发数据库
    public void updateMassMsgToDB(RFBaseMessage msg){
        for(ISessionObserver observer : observers){
            LogObvalin.d("RF_Session_RFSessionMgr","updateMassMsgToDB");
            observer.onUpdateMassMsgToDB(msg);
        }
    }

    //更新短信迁移字段
    public void updateMigrateWriteInfo(RFBaseMsgDBBean msg){
        for(ISessionObserver observer : observers){
            LogObvalin.d("RF_Session_RFSessionMgr","updateMigrateWriteInfo");
            observer.onUpdateMigrateWriteInfo(msg);
        }
    }

    //缓存群发短信到数据库
    public void cacheMassMsgListToDB(RFSessionBase messageSession,List<RFBaseMessage> msgs){
        for(ISessionObserver observer : observers){
            LogObvalin.d("RF_Session_RFSessionMgr","cacheMassMsgListToDB");
            observer.onCacheMassMsgListToDB(messageSession,msgs);
        }
    }

    /**
     * No duplicate check is made, so an observer added twice receives every callback twice.
     */
    public void addObserver(ISessionObserver observer){
        observers.add(observer);
    }

    public void removeObserver(ISessionObserver observer){
        observers.remove(observer);
    }

    //获取批量红包口令
    public void getRegBagSnagCode(int requestPurpose,String receiverId,String packageid,String type){
        protocolHelper.getRegBagSnag(requestPurpose,receiverId,packageid,type);
    }

    /**
     * The chat's search: the messages whose text holds content, from the database (fromDB) or
     * from those given (the ones the chat holds), oldest first.
     */
    public List<RFBaseMessage> searchSessionMsgs(RFSessionBase session, String content, List<RFBaseMessage> msgs, boolean fromDB) {
        // The database path ignores msgs and uses the helper's search and order. The in-memory
        // path returns an empty list for null or empty content and keeps the order of msgs.
        if (fromDB) {
            return searchSessionMsg(session, content);
        }
        List<RFBaseMessage> found = new ArrayList<RFBaseMessage>();
        for (RFBaseMessage msg : msgs) {
            if (content != null && content.length() > 0 && msg.content != null && msg.content.contains(content)) {
                found.add(msg);
            }
        }
        return found;
    }

    /** The public chat's check boxes keep the selected messages (getSelectedMsgList) through it. */
    public final ChatMoreUI chatMoreUI = new ChatMoreUI();

    /**
     * An inner class, not static, so it changes this manager's own selectedMsgList, which
     * getSelectedMsgList exposes.
     */
    public class ChatMoreUI {
        /** The message joins the selection (once) when checked and leaves it when not. */
        public void msgListSet(RFBaseMessage msg, boolean checked) {
            if (!checked) {
                selectedMsgList.remove(msg);
            } else if (!selectedMsgList.contains(msg)) {
                selectedMsgList.add(msg);
            }
        }
    }
}
