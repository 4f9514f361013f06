/*
 * Handles the answer to a recall request from sendRecallMsg. On status 202 the session manager
 * replaces the recalled message; a non-202 status is reported as a recall failure. Both paths pass
 * session, recallMessage and msg in that same order.
 */
package com.obvalin.rongfly.core.modules.session;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

class SessionProtocolHelper$2 extends OnProtocolResponse {
    final  SessionProtocolHelper helper;
    final  RFSessionBase session;
    final  RFBaseMessage msg;
    final  RFBaseMessage recallMessage;

    SessionProtocolHelper$2(SessionProtocolHelper helper, RFSessionBase session, RFBaseMessage msg, RFBaseMessage recallMessage) {
        this.helper = helper;
        this.session = session;
        this.msg = msg;
        this.recallMessage = recallMessage;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        // A transport failure is reported as a recall failure.
        if (!bResult) {
            helper.sessionMgr.onRecallMsgFailed(session, recallMessage, msg);
            return;
        }

        // There is no finally block: recalls go outside the queues, so no gate needs reopening.
        int statusCode = rsp.getCode();
        LogObvalin.e("RF_Session_SessionProtocolHelper", "recallMessage statusCode = " + statusCode);
        if (202 == statusCode) {
            // Only 202 is accepted; 200 or 451 are treated as failure here.
            helper.sessionMgr.replaceRecalledMsg(session, recallMessage, msg);
        } else {
            helper.sessionMgr.onRecallMsgFailed(session, recallMessage, msg);
        }
    }
}
