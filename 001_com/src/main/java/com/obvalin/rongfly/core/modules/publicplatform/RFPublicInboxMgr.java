package com.obvalin.rongfly.core.modules.publicplatform;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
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

    /**
     * The account's messages are deleted. Clearing the history (deleteType 0) keeps its inbox
     * empty; unsubscribing (1 from its chat, 2 from elsewhere) removes it. A subscription account
     * (subscribe) has its inbox here, any other in the chat list.
     */
    public void deletePublicInboxOrClearMsg(RFSessionPublic session, int deleteType, boolean subscribe) {
        if (!subscribe) {
            RFInboxMgr.getInstance().deleteInboxOrClearMsg(session, deleteType != 0);
            return;
        }
        RFSessionMgr.getInstance().cancelMsgForDeleteSession(session);
        RFSessionMgr.getInstance().deleteAllMsgFromDB(session);
        session.clear();
        RFPublicInbox inbox = inboxOf(session);
        if (deleteType == 0) {
            inbox.setLastMessageContent("");
            inbox.setUnReadCount(0);
            dbHelper.updateOrCreateDB(inbox);
        } else {
            inboxes.remove(session.getUri());
            dbHelper.deleteFromDB(inbox);
        }
    }

    /** The account's chat was read. */
    public void updateUnreadCount(RFSessionPublic session) {
        RFPublicInbox inbox = inboxOf(session);
        inbox.setUnReadCount(0);
        dbHelper.updateOrCreateDB(inbox);
    }

    /** Whether the inbox's last audio message is unplayed (1) or played (2). */
    public void updateInboxAudioStatus(RFSessionPublic session, int isPlay) {
        RFPublicInbox inbox = inboxOf(session);
        inbox.setIsPlay(isPlay);
        dbHelper.updateOrCreateDB(inbox);
    }

    /** Keeps the input that the account's chat left unsent. */
    public void saveSessionDraft(RFSessionPublic session, String draft) {
        session.setDraft(draft);
        RFPublicInbox inbox = inboxOf(session);
        inbox.setDraft(draft);
        inbox.setIsHasDraft(draft != null && draft.length() > 0);
        dbHelper.updateOrCreateDB(inbox);
    }
}
