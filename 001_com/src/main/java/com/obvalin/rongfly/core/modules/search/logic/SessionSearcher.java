/*
 * Wraps chat-record search as a Searcher under type code 3, delegating to RFSessionMgr instead of
 * RFSearchMgr.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.db.contact.RFContactMsgDBBean;

import java.util.List;

public class SessionSearcher implements Searcher<RFContactMsgDBBean> {

    private Context context;

    public SessionSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "session";
    }

    @Override
    public String desc() {
        return "聊天记录";
    }

    @Override
    public int type() {
        return 3;
    }

    @Override
    public List<RFContactMsgDBBean> search(String key, int limit) {
        // Uses the session manager's globalSearch, so results come back as RFContactMsgDBBean
        // entries; key and limit pass through unchanged.
        return RFSessionMgr.getInstance().globalSearch(key, limit);
    }
}
