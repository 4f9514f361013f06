package com.obvalin.rongfly.core.modules.inbox;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublicPlus;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.setting.model.RFConcernMemberInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: one inbox entry per session that holds messages, with its last message, time,
 * send status and unread count, kept in memory and in the "inbox" table. Public accounts have
 * their own list (the subscription entries). Each change posts EBInbox NotifyData, a received
 * message ReceivedMsg.
 */
public class RFInboxMgr extends RFBaseManager {

    private static final String TAG = "RF_Inbox_RFInboxMgr";
    private static RFInboxMgr instance = null;

    private Context context;
    private InboxDBHelper dbHelper = new InboxDBHelper();
    private final List<RFInbox> inboxList = new ArrayList<RFInbox>();
    private final List<RFInbox> mPublicInboxList = new ArrayList<RFInbox>();

    public static RFInboxMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFInboxMgr();
        instance.context = context;
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized void clear() {
        inboxList.clear();
        mPublicInboxList.clear();
    }

    public synchronized List<RFInbox> getInboxList() {
        return new ArrayList<RFInbox>(inboxList);
    }

    public synchronized List<RFInbox> getmPublicInboxList() {
        return new ArrayList<RFInbox>(mPublicInboxList);
    }

    private List<RFInbox> listOf(RFSessionType type) {
        return type == RFSessionType.Public ? mPublicInboxList : inboxList;
    }

    /** The inbox entry of the session, or null while it has none. */
    public synchronized RFInbox findInbox(RFSessionBase session) {
        if (session == null) {
            return null;
        }
        for (RFInbox inbox : listOf(session.getSessionType())) {
            if (inbox.getSession() == session) {
                return inbox;
            }
        }
        return null;
    }

    private RFInbox findOrCreateInbox(RFSessionBase session) {
        RFInbox inbox = findInbox(session);
        if (inbox == null) {
            inbox = new RFInbox(session);
            if (session instanceof RFSessionContact) {
                RFUriInfo contact = ((RFSessionContact) session).getContact();
                inbox.setUserid(contact.getUid());
                inbox.setMobilenum(RFUriInfo.parseTel(contact.getTel()));
            }
            listOf(session.getSessionType()).add(0, inbox);
        }
        return inbox;
    }

    /** The entry shows msg as its last message and moves to the top of its list. */
    private void showLastMsg(RFInbox inbox, RFBaseMessage msg) {
        inbox.setLastMessageContent(msg.content);
        inbox.setTime(msg.time);
        inbox.setStatus(msg.status);
        inbox.setDisplayName(inbox.getSession().getDisplayName());
        List<RFInbox> list = listOf(inbox.getSessionType());
        list.remove(inbox);
        list.add(0, inbox);
        if (inbox.getSessionType() == RFSessionType.Public) {
            showInSubscribeInbox(inbox);
        }
    }

    private void saveAndNotify(RFInbox inbox) {
        if (!(inbox.getSession() instanceof RFSessionPublicPlus)) {
            dbHelper.updateOrCreateDB(inbox);
        }
        notifyData();
    }

    private void notifyData() {
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.NotifyData));
    }

    /** A message that this account sent in the session. */
    public synchronized void sendMsg(RFSessionBase session, RFBaseMessage msg) {
        RFInbox inbox = findOrCreateInbox(session);
        showLastMsg(inbox, msg);
        saveAndNotify(inbox);
    }

    /** A message or notice that the session got outside the send path. */
    public synchronized void updateInboxMsg(RFSessionBase session, RFBaseMessage msg) {
        RFInbox inbox = findOrCreateInbox(session);
        showLastMsg(inbox, msg);
        saveAndNotify(inbox);
    }

    /** The send status of msg changed; the entry shows it if msg is its last message. */
    public synchronized void updateInboxStatusToDB(RFSessionBase session, RFBaseMessage msg) {
        RFInbox inbox = findInbox(session);
        if (inbox == null || inbox.getTime() != msg.time) {
            return;
        }
        inbox.setStatus(msg.status);
        saveAndNotify(inbox);
    }

    /** The session's last message was deleted and none is left. */
    public synchronized void updateInboxNullContent(RFSessionBase session) {
        RFInbox inbox = findInbox(session);
        if (inbox == null) {
            return;
        }
        inbox.setLastMessageContent("");
        saveAndNotify(inbox);
    }

    /** The group was dismissed or left: the entry shows the quit notice when there is one. */
    public synchronized void updateClusterDismissMsgAndDB(RFSessionCluster session, RFNotifyMessage msg, String quitinfo) {
        RFInbox inbox = findOrCreateInbox(session);
        showLastMsg(inbox, msg);
        if (quitinfo != null && quitinfo.length() > 0) {
            inbox.setLastMessageContent(quitinfo);
        }
        saveAndNotify(inbox);
    }

    /** The group is gone: its entry and cached follow messages are removed. */
    public synchronized void deleteAndExitCluster(RFSessionCluster session) {
        RFInbox inbox = findInbox(session);
        if (inbox != null) {
            inboxList.remove(inbox);
            dbHelper.deleteClusterFromDB(inbox);
        }
        dbHelper.clearConcernMsgToDB(session.getUri());
        notifyData();
    }

    /**
     * Messages received for the session: the entry (made when the session has none) shows the
     * last one, remembers the others' messages for the image preview and whether one names all;
     * the last one from the other side is notified (NotificationUtils), and ReceivedMsg is posted.
     */
    public synchronized void receivedMsg(RFSessionBase session, List<RFBaseMessage> msgs, RFBaseMessage lastReceivedMsg,
                                         RFBaseMessage lastMsg, RFSessionBase uiSession, Object uriInfo, boolean bSave,
                                         boolean bDispstatus) {
        if (lastMsg == null && !bDispstatus) {
            return;
        }
        RFInbox inbox = findOrCreateInbox(session);
        if (uriInfo instanceof RFUriInfo) {
            RFUriInfo info = (RFUriInfo) uriInfo;
            inbox.setUserid(info.getUid());
            inbox.setMobilenum(RFUriInfo.parseTel(info.getTel()));
        }
        if (lastMsg != null) {
            showLastMsg(inbox, lastMsg);
        }
        for (RFBaseMessage msg : msgs) {
            if (!msg.isOwen()) {
                inbox.addMsgToReceviedMsgList(msg);
            }
        }
        LogObvalin.d(TAG, "receivedMsg inbox = " + inbox + " ui = " + (session == uiSession));
        if (bSave) {
            dbHelper.updateOrCreateDB(inbox);
        }
        // a message from the other side that is not read (its chat is not in view) is notified, unless the chat is set to no remind
        if (lastReceivedMsg != null && inbox.getUnReadCount() > 0 && getNotifyStatus(session)) {
            NotificationUtils.notification(context, lastReceivedMsg, uriInfo, session);
        }
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.ReceivedMsg)); // the chat list reloads its rows
    }

    public synchronized void addUnreadCount(RFSessionBase session, int count, RFInbox inbox) {
        if (count <= 0) {
            return;
        }
        if (inbox == null) {
            inbox = findOrCreateInbox(session);
        }
        inbox.setUnReadCount(inbox.getUnReadCount() + count);
        RFInbox subscribe = findPublicSubscribeInbox();
        if (session.getSessionType() == RFSessionType.Public && subscribe != null) {
            subscribe.setUnReadCount(subscribe.getUnReadCount() + count);
        }
        if (inbox.getUnreadMsgId() <= 0) {
            inbox.setUnreadMsgId(session.getUnreadMsgId());
        }
        saveAndNotify(inbox);
    }

    public synchronized void removeUnreadCount(RFSessionBase session, int count, RFInbox inbox) {
        if (inbox == null) {
            inbox = findInbox(session);
        }
        if (inbox == null) {
            return;
        }
        inbox.setUnReadCount(Math.max(0, inbox.getUnReadCount() - count));
        saveAndNotify(inbox);
    }

    /** The session's chat is open: its entry shows no unread count. */
    public synchronized void updateUnreadCount(RFSessionBase session) {
        RFInbox inbox = findInbox(session);
        if (inbox == null || inbox.getUnReadCount() == 0) {
            return;
        }
        inbox.setUnReadCount(0);
        saveAndNotify(inbox);
    }

    /** Keeps the input that the chat left unsent, with its @ items as JSON; an empty draft makes no entry. */
    public synchronized void saveSessionDraft(RFSessionBase session, String draft, String draftAt) {
        session.setDraft(draft);
        RFInbox inbox = findInbox(session);
        if (inbox == null) {
            if (draft == null || draft.length() == 0) {
                return;
            }
            inbox = findOrCreateInbox(session);
        }
        inbox.setDraft(draft);
        inbox.setDraftAt(draftAt);
        saveAndNotify(inbox);
    }

    /** Whether the session's messages are notified (not set to no remind). */
    public synchronized boolean getNotifyStatus(RFSessionBase session) {
        RFInbox inbox = findInbox(session);
        return inbox == null || !inbox.isNotNotify();
    }

    /** The session was read: no unread, no @ mark. */
    public synchronized void clearInboxUnreadCount(RFSessionBase session, RFInbox inbox) {
        if (inbox == null) {
            inbox = findInbox(session);
        }
        if (session != null) {
            session.setUnreadMsgId(0);
        }
        if (inbox == null) {
            return;
        }
        inbox.setUnReadCount(0);
        inbox.setUnreadMsgId(0);
        inbox.setIshasAt(false);
        inbox.getAtMsgUuidList().clear();
        inbox.clearFlagMsgIdBean();
        saveAndNotify(inbox);
    }

    /** A recalled message no longer marks the entry (@, key word, reply). */
    public synchronized void removeFlagMsgUuid(RFInbox inbox, String uuid, long msgId) {
        if (inbox == null) {
            return;
        }
        inbox.getAtMsgUuidList().remove(uuid);
        inbox.getFlagMsgIdBean().atMsgIdList.remove(Long.valueOf(msgId));
        inbox.getFlagMsgIdBean().keyWardMsgIdList.remove(Long.valueOf(msgId));
        inbox.getFlagMsgIdBean().replayMsgIdList.remove(Long.valueOf(msgId));
        inbox.setIshasAt(!inbox.getAtMsgUuidList().isEmpty());
        dbHelper.updateOrCreateDB(inbox);
    }

    public synchronized int getUnreadSum() {
        int sum = 0;
        for (RFInbox inbox : inboxList) {
            sum += inbox.getUnReadCount();
        }
        return sum;
    }

    public synchronized int getPublicUnreadSum() {
        int sum = 0;
        for (RFInbox inbox : mPublicInboxList) {
            sum += inbox.getUnReadCount();
        }
        return sum;
    }

    /** {entries with unread messages that notify, their unread messages}. */
    public synchronized Integer[] getNotifyInboxUnreadCount() {
        int inboxes = 0;
        int msgs = 0;
        for (RFInbox inbox : inboxList) {
            if (inbox.getUnReadCount() > 0 && !inbox.isNotNotify()) {
                inboxes++;
                msgs += inbox.getUnReadCount();
            }
        }
        return new Integer[]{inboxes, msgs};
    }

    public int queryInboxIdFromDB(String columnName, Object value) {
        return dbHelper.queryInboxIdFromDB(columnName, value);
    }

    /** Whether the mobile number is one of the members this account follows. */
    public boolean containsFromConcernMemberList(long mobilenum) {
        try {
            Dao<RFConcernMemberInfo, String> dao = RFDatabase.getInstance().getDao(RFConcernMemberInfo.class);
            return !dao.queryForEq("mobilenum", mobilenum).isEmpty();
        } catch (Exception e) {
            LogObvalin.e(TAG, "containsFromConcernMemberList exception " + e.getMessage(), e);
            return false;
        }
    }

    /** Reads the stored entries back and opens each one's session. */
    @SuppressWarnings("unchecked")
    public synchronized void initInboxInfoFromDb() {
        inboxList.clear();
        mPublicInboxList.clear();
        List<RFInbox> stored;
        try {
            Dao<RFInbox, String> dao = RFDatabase.getInstance().getDao(RFInbox.class);
            stored = dao.queryBuilder().orderBy("time", false).query();
        } catch (Exception e) {
            LogObvalin.e(TAG, "initInboxInfoFromDb exception " + e.getMessage(), e);
            return;
        }
        RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
        for (RFInbox inbox : stored) {
            RFSessionBase session = openSession(sessionMgr, inbox);
            if (session == null) {
                continue;
            }
            inbox.setSession(session);
            session.setUnreadMsgId(inbox.getUnreadMsgId());
            if (inbox.getMsgbody() != null && inbox.getMsgbody().length > 0) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(inbox.getMsgbody()));
                    inbox.setReceviedMsgList((List<List<RFBaseMessage>>) in.readObject());
                } catch (Exception e) {
                    LogObvalin.e(TAG, "initInboxInfoFromDb msgbody exception " + e.getMessage(), e);
                }
            }
            listOf(inbox.getSessionType()).add(inbox);
        }
        if (!mPublicInboxList.isEmpty()) {
            showInSubscribeInbox(mPublicInboxList.get(0));
        }
        notifyData();
    }

    private RFSessionBase openSession(RFSessionMgr sessionMgr, RFInbox inbox) {
        if (inbox.getSessionType() == null) {
            return null;
        }
        switch (inbox.getSessionType()) {
            case Contact:
                RFUriInfo contact = new RFUriInfo();
                contact.setUid(inbox.getUserid());
                if (inbox.getMobilenum() > 0) {
                    contact.setTel(String.valueOf(inbox.getMobilenum()));
                }
                return sessionMgr.openSessionContact(contact);
            case Cluster:
                return inbox.getUri() == null ? null : sessionMgr.openSessiononCluster(inbox.getUri());
            case Public:
                return inbox.getUri() == null ? null : sessionMgr.openSessiononPub(inbox.getUri());
            case Device:
                return sessionMgr.openSessionDevice();
            case MassMsg:
                return sessionMgr.openSessionMass();
            case SmsPlus:
                return sessionMgr.openSessionSms();
            case Email:
                return sessionMgr.openSessionEmail();
            default:
                return null;
        }
    }

    /** Set when the open chat is switched to another session (the chat list's tab changes with it). */
    public boolean isChangTab;

    /**
     * The chat list's one entry for the public accounts ("订阅号", RFSubscribeActivity): made by the
     * first public message, it shows the latest account's message and time and sits in time
     * order among the chats. It is kept in memory only and rebuilt from the public entries.
     */
    private void showInSubscribeInbox(RFInbox publicInbox) {
        RFInbox subscribe = findPublicSubscribeInbox();
        if (subscribe == null) {
            subscribe = new RFInbox(new RFSessionPublicPlus());
            for (RFInbox inbox : mPublicInboxList) { // counted before the entry was made
                subscribe.setUnReadCount(subscribe.getUnReadCount() + inbox.getUnReadCount());
            }
        }
        ((RFSessionPublicPlus) subscribe.getSession()).copySessionPublic(publicInbox.getSession());
        subscribe.setUri(publicInbox.getUri());
        subscribe.setLastMessageContent(publicInbox.getLastMessageContent());
        subscribe.setTime(publicInbox.getTime());
        subscribe.setStatus(publicInbox.getStatus());
        subscribe.setDisplayName(subscribe.getSession().getDisplayName());
        inboxList.remove(subscribe);
        int index = 0;
        while (index < inboxList.size() && inboxList.get(index).getTime() > subscribe.getTime()) {
            index++;
        }
        inboxList.add(index, subscribe);
    }

    /** The chat list's entry of the public accounts, or null before any public message. */
    public synchronized RFInbox findPublicSubscribeInbox() {
        for (RFInbox inbox : inboxList) {
            if (inbox.getSession() instanceof RFSessionPublicPlus) {
                return inbox;
            }
        }
        return null;
    }

    /** The peers (mobile numbers and uris, "my_device" for the PC chat) of the chats set on top. */
    public synchronized List<String> getmTopChatList() {
        List<String> top = new ArrayList<String>();
        for (RFInbox inbox : inboxList) {
            if (inbox.getTop() == 1) {
                if (inbox.getMobilenum() > 0) {
                    top.add(String.valueOf(inbox.getMobilenum()));
                }
                if (inbox.getUri() != null) {
                    top.add(inbox.getUri());
                }
                if (inbox.getSessionType() == RFSessionType.Device) {
                    top.add("my_device");
                }
            }
        }
        return top;
    }

    /** Sets the session's chat on top of the list or takes it off. */
    public synchronized void setSessionToTop(RFSessionBase session, boolean top) {
        RFInbox inbox = findOrCreateInbox(session);
        inbox.setTop(top ? 1 : 0);
        inbox.setTopTime(top ? System.currentTimeMillis() : 0);
        saveAndNotify(inbox);
    }

    /** The chat with this uri (a group) is set to no remind (notNotify) or back. */
    public synchronized void saveSessionNotifyStatus(boolean notNotify, String uri) {
        for (RFInbox inbox : inboxList) {
            if (uri != null && uri.equals(inbox.getUri())) {
                inbox.setIsNotNotify(notNotify);
                saveAndNotify(inbox);
            }
        }
    }

    /** The session's chat is set to no remind (notNotify) or back. */
    public synchronized void saveSessionNotifyStatus(boolean notNotify, RFSessionBase session) {
        RFInbox inbox = findOrCreateInbox(session);
        inbox.setIsNotNotify(notNotify);
        saveAndNotify(inbox);
    }

    /** The session's messages are deleted; its entry goes too (deleteInbox) or stays empty. */
    public synchronized void deleteInboxOrClearMsg(RFSessionBase session, boolean deleteInbox) {
        RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
        sessionMgr.cancelMsgForDeleteSession(session);
        sessionMgr.deleteAllMsgFromDB(session);
        session.clear();
        RFInbox inbox = findInbox(session);
        if (inbox == null) {
            return;
        }
        if (deleteInbox) {
            listOf(inbox.getSessionType()).remove(inbox);
            dbHelper.deleteFromDB(inbox);
            notifyData();
        } else {
            inbox.setLastMessageContent("");
            inbox.setUnReadCount(0);
            saveAndNotify(inbox);
        }
    }

    /** Whether the entry's last audio message is playing (1) or not (0). */
    public synchronized void updateInboxAudioStatus(RFSessionBase session, int isPlay) {
        RFInbox inbox = findInbox(session);
        if (inbox != null) {
            inbox.setIsPlay(isPlay);
            saveAndNotify(inbox);
        }
    }

    /**
     * A public account's entry goes from the subscription list (cancel: unsubscribed) or shows no
     * message; the chat list's subscription entry then shows the latest account left, or goes.
     * closeChat tells whether the account's open chat is to close, which the screens do.
     */
    public synchronized void deletePublicInbox(RFSessionBase session, boolean cancel, boolean closeChat) {
        RFInbox inbox = findInbox(session);
        if (inbox != null && cancel) {
            mPublicInboxList.remove(inbox);
            dbHelper.deleteFromDB(inbox);
        } else if (inbox != null) {
            inbox.setLastMessageContent("");
            dbHelper.updateOrCreateDB(inbox);
        }
        RFInbox subscribe = findPublicSubscribeInbox();
        if (mPublicInboxList.isEmpty()) {
            inboxList.remove(subscribe);
        } else {
            showInSubscribeInbox(mPublicInboxList.get(0));
        }
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.DeleteInboxPublic));
        notifyData();
    }

    /** A subscription account's chat was read: its unread messages leave the subscription entry's count. */
    public synchronized void clearPublicInboxUnreadCount(RFSessionBase session, RFInbox subscribe) {
        RFInbox own = findInbox(session);
        if (own != null) {
            subscribe.setUnReadCount(Math.max(0, subscribe.getUnReadCount() - own.getUnReadCount()));
            clearInboxUnreadCount(session, own);
        }
        notifyData();
    }

    public void updateOneColumnValueToDB(String columnName, int id, Object value) {
        dbHelper.updateOneColumnValueToDB(columnName, id, value);
    }
}
