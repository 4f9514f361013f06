package com.obvalin.rongfly.core.modules.session;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

import java.util.List;

/** Writes a long list of a session's messages to its table on the helper's worker. */
class PublicListCallback implements Runnable {
    private final SessionDBHelper helper;
    private final RFSessionBase session;
    private final List<RFBaseMessage> messages;

    PublicListCallback(SessionDBHelper helper, RFSessionBase session, List<RFBaseMessage> messages) {
        this.helper = helper;
        this.session = session;
        this.messages = messages;
    }

    @Override
    public void run() {
        helper.cacheMsgListToDB(session, messages);
    }
}
