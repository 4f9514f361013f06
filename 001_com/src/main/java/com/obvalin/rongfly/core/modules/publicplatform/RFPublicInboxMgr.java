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
}
