/*
 * Handles the answer to a red bag grab notification that sendRedbagNotifyMessage sends directly,
 * outside the queues and gates. A transport failure reports -1. Otherwise status 202 reports
 * success and records the elapsed time, and any other status reports failure with the server's
 * reason.
 */
package com.obvalin.rongfly.core.modules.session;

import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;

class SessionProtocolHelper$14 extends OnProtocolResponse {
    final SessionProtocolHelper helper;
    final RFSessionBase session;
    final RFRedbagNotifyMessage msg;
    final  long sendTime;

    SessionProtocolHelper$14(SessionProtocolHelper helper, RFSessionBase session, RFRedbagNotifyMessage message, long sendTime) {
        this.helper = helper;
        this.session = session;
        this.msg = message;
        this.sendTime = sendTime;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        if (!bResult) {
            helper.sessionMgr.onSendMsgFailed(session, msg, -1, null);
            return;
        }

        int statusCode = rsp.getCode();
        // The id is stored before the status is checked, so it is kept even when the send failed.
        msg.msgid = rsp.getMsgId();
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRedbagNotifyMessage statusCode = " + statusCode +
                ";msgid = " + msg.msgid + ";content = " + msg.content);

        if (202 == statusCode) {
            helper.sessionMgr.onSendMsgSuccess(session, msg, statusCode);
            long sendTimeEnd = SystemClock.elapsedRealtime();
            // The elapsed time is measured from the sendTime taken just before the request went
            // out, not from any queue.
            RFMessageStatistics.getInstance().setmSendMsgSucessAllTime(sendTimeEnd - sendTime);
        } else {
            helper.sessionMgr.onSendMsgFailed(session, msg, statusCode, rsp.getReason());
        }
    }


}
