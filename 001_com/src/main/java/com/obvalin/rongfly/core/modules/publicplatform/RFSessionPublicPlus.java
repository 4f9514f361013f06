/*
 * Wraps another session as a public-type list entry. copySessionPublic copies the wrapped
 * session's state into this object's own fields and keeps a reference to it so the display name
 * can be looked up later.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;

public class RFSessionPublicPlus extends RFSessionBase {

    private RFSessionBase sessionPublic;
    private RFBaseMessage lastReceivedMsg;

    public  RFSessionPublicPlus(){
        setSessionType(RFSessionType.Public);
    }

    /**
     * Values are copied once, so later changes to the source session do not show here. The
     * exception is getDisplayName, which queries the stored session on each call.
     */
    public void copySessionPublic(RFSessionBase session) {
        this.sessionPublic = session;
        this.redHint = session.isRedHint();
        this.isRefresh = session.isRefresh();
        this.uri = session.getUri();
        this.draft = session.getDraft();
        this.unreadCount = session.getUnreadCount();
        this.lastMsgTime = session.getLastMsgTime();
        this.unreadMsgId = session.getUnreadMsgId();
        this.lastReceivedMsg = session.getLastReceivedMsg();
    }


    @Override
    public String getDisplayName() {
        // Until copySessionPublic has been called, the fixed label is shown instead.
        return sessionPublic!=null?sessionPublic.getDisplayName():"订阅号";
    }

    public void setLastReceivedMsg(RFBaseMessage lastReceivedMsg) {
        this.lastReceivedMsg = lastReceivedMsg;
    }

    @Override
    public String getPortraitpath() {
        // Always null; no portrait is resolved for this entry.
        return null;
    }
}
