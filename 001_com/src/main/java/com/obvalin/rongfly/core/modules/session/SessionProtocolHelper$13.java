/*
 * Handles the answer to a red bag message that sendRedbagMessage sends straight away, outside
 * every queue, so no gate flag is touched and nothing is pumped afterwards. A transport failure
 * reports -1. Otherwise status 202 reports success and then records the time since sendTime, and
 * any other status reports failure with the server's reason.
 */
package com.obvalin.rongfly.core.modules.session;

import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;

class SessionProtocolHelper$13 extends OnProtocolResponse {
    final SessionProtocolHelper helper;
    final RFSessionBase session;
    final RFRedbagMessage msg;
    final  long sendTime;

    SessionProtocolHelper$13(SessionProtocolHelper helper, RFSessionBase session, RFRedbagMessage message, long sendTime) {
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
        // The id is stored before the status check, so a refused message still carries whatever id
        // the server returned.
        msg.msgid = rsp.getMsgId();
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRedbagMessage statusCode = " + statusCode +
                ";msgid = " + msg.msgid + ";content = " + msg.content);

        if (202 == statusCode) {
            helper.sessionMgr.onSendMsgSuccess(session, msg, statusCode);
            long sendTimeEnd = SystemClock.elapsedRealtime();
            // E.g. sent at 5,000 ms and answered at 5,300 ms records 300.
            RFMessageStatistics.getInstance().setmSendMsgSucessAllTime(sendTimeEnd - sendTime);
        } else {
            helper.sessionMgr.onSendMsgFailed(session, msg, statusCode, rsp.getReason());
        }
    }

}
