package com.obvalin.rongfly.core.modules.publicplatform;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public accounts' inbox: one RFPublicInbox per account (by uri), kept in memory and in the
 * "publicinbox" table.
 */
public class RFPublicInboxMgr extends RFBaseManager {
    private static RFPublicInboxMgr instance = null;

    private final Context context;
    private final PublicInboxDBHelper dbHelper = new PublicInboxDBHelper();
    private final Map<String, RFPublicInbox> inboxes = new HashMap<String, RFPublicInbox>();

    private RFPublicInboxMgr(Context context) {
        this.context = context;
    }

    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new RFPublicInboxMgr(context);
        }
    }

    public static RFPublicInboxMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /** Loads the stored inboxes of the account whose database is open (none before a first sign-in). */
    @Override
    public void init() {
        inboxes.clear();
        if (!RFDataBaseManager.getInstance().isCanLoadDB()) {
            return;
        }
        try {
            List<RFPublicInbox> stored = RFDatabase.getInstance().getDao(RFPublicInbox.class).queryForAll();
            for (RFPublicInbox inbox : stored) {
                inboxes.put(inbox.getUri(), inbox);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Public_RFPublicInboxMgr", "init exception ", e);
        }
    }

    @Override
    public void clear() {
        inboxes.clear();
    }

    /** The account's last message was deleted: its inbox stays, with an empty preview. */
    public void updateInboxNullContent(RFSessionBase session) {
        RFPublicInbox inbox = inboxes.get(session.getUri());
        if (inbox == null) {
            inbox = new RFPublicInbox(session);
            inboxes.put(session.getUri(), inbox);
        }
        inbox.setSession(session);
        inbox.setLastMessageContent("");
        dbHelper.updateOrCreateDB(inbox);
    }

    private RFPublicInbox inboxOf(RFSessionBase session) {
        RFPublicInbox inbox = inboxes.get(session.getUri());
        if (inbox == null) {
            inbox = new RFPublicInbox(session);
            inboxes.put(session.getUri(), inbox);
        }
        inbox.setSession(session);
        return inbox;
    }

    /** The subscription account's unsent input is kept with its inbox. */
    public void saveSessionDraft(RFSessionBase session, String draft) {
        session.setDraft(draft);
        RFPublicInbox inbox = inboxOf(session);
        inbox.setDraft(draft);
        inbox.setIsHasDraft(draft != null && draft.length() > 0);
        dbHelper.updateOrCreateDB(inbox);
    }

    /** The account was read: its inbox has no unread. */
    public void updateUnreadCount(RFSessionBase session) {
        RFPublicInbox inbox = inboxes.get(session.getUri());
        if (inbox != null && inbox.getUnReadCount() != 0) {
            inbox.setUnReadCount(0);
            dbHelper.updateOrCreateDB(inbox);
        }
    }

    /** Whether the account's last voice message was played (2) or not (1), as the inbox list shows it. */
    public void updateInboxAudioStatus(RFSessionBase session, int status) {
        com.obvalin.rongfly.core.modules.inbox.model.RFInbox inbox =
                com.obvalin.rongfly.core.modules.inbox.RFInboxMgr.getInstance().findInbox(session);
        if (inbox != null) {
            inbox.setIsPlay(status);
            com.obvalin.rongfly.core.modules.inbox.RFInboxMgr.getInstance().updateOneColumnValueToDB("isPlay", inbox.get_id(), status);
        }
    }

    /**
     * The account's messages are deleted; deleteType 0 only clears the history, 1 and 2 (a cancelled
     * subscription) also drop its inbox, and for an account that is no subscription its session too.
     */
    public void deletePublicInboxOrClearMsg(RFSessionBase session, int deleteType, boolean isSubscribe) {
        com.obvalin.rongfly.core.modules.session.RFSessionMgr sessionMgr =
                com.obvalin.rongfly.core.modules.session.RFSessionMgr.getInstance();
        sessionMgr.deleteAllMsgFromDB(session);
        session.getMsgList().clear();
        if (deleteType == 0) {
            updateInboxNullContent(session);
            return;
        }
        RFPublicInbox inbox = inboxes.remove(session.getUri());
        if (inbox != null) {
            dbHelper.deleteFromDB(inbox);
        }
        if (!isSubscribe) {
            com.obvalin.rongfly.core.modules.inbox.RFInboxMgr.getInstance().deletePublicInbox(session, true, true);
        }
    }
}
