/*
 * Handles the server's answer to a rich message sent by SessionProtocolHelper.sendRichMessage. A
 * transport failure is reported as code -1. Status 202 stores the server msgid, records the
 * elapsed send time and reports success. Any other status reports failure with the server's
 * reason. Whatever the outcome, including an early return or a thrown error, the finally block
 * marks the gate of the message's queue (file or other) as answered and posts SendNextMessageTask
 * on the helper's handler, so the next queued message of that kind can go.
 */
package com.obvalin.rongfly.core.modules.session;

import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;

class SessionProtocolHelper$12 extends OnProtocolResponse {
    final  SessionProtocolHelper helper;
    final  RFSessionBase session;
    final  RFBaseMessage msg;
    final  long sendTime;

    SessionProtocolHelper$12(SessionProtocolHelper helper, RFSessionBase session, RFBaseMessage msg, long sendTime) {
        this.helper = helper;
        this.session = session;
        this.msg = msg;
        this.sendTime = sendTime;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        try {
            if (!bResult) {
                LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRichMessage statusCode = -1");
                // -1 stands for "no response"; the server reason is unknown here, so null is
                // passed.
                helper.sessionMgr.onSendMsgFailed(session, msg, -1, null);
                return;
            }

            int statusCode = rsp.getCode();
            LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRichMessage statusCode = " + statusCode + ";msgid = " + rsp.getMsgId());
            // Only 202 counts as success here; the text response also accepts 200 and 451.
            if (202 == statusCode) {
                msg.msgid = rsp.getMsgId();
                long sendTimeEnd = SystemClock.elapsedRealtime();
                // The duration runs from the queued sendTime to now, e.g. queued at 10,000 ms and
                // answered at 10,420 ms records 420.
                RFMessageStatistics.getInstance().setmSendMsgSucessAllTime(sendTimeEnd - sendTime);
                helper.sessionMgr.onSendMsgSuccess(session, msg, statusCode);
                // A message deleted while it was in flight is recalled now that it has a server
                // id, on the handler so it follows this callback.
                if (msg.isdelete && msg.isNeedRecall) {
                    helper.handler.post(new RecallDeletedTask(this));
                }
            } else {
                helper.sessionMgr.onSendMsgFailed(session, msg, statusCode, rsp.getReason());
            }
        } catch (Throwable e) {
            // Every throwable is swallowed so the finally block still reopens the gate; otherwise
            // the queue would stay blocked.
            LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRichMessage OnProtocolResponse ", e);
        } finally {
            // The same type test picks the flag here and the queue in SendNextMessageTask, so the
            // gate that is reopened belongs to the queue that is pumped.
            if (msg.msgtype == RFMessageType.File){
                helper.bLastFileMsgResponse = true;
            } else {
                helper.bLastOtherResponse = true;
            }
            helper.handler.post(new SendNextMessageTask(this));
        }
    }

    /** The message was deleted while in flight: it is recalled now that it is sent. */
    static class RecallDeletedTask implements Runnable {
        final SessionProtocolHelper$12 response;

        RecallDeletedTask(SessionProtocolHelper$12 response) {
            this.response = response;
        }

        @Override
        public void run() {
            // Runs after success was already reported, so the recall targets a message that has
            // reached the server.
            response.helper.sendRecallMsgForDelete(response.msg);
        }
    }

    /** The gate of the message's queue is open again: the next message of that queue goes. */
    static class SendNextMessageTask implements Runnable {
        final SessionProtocolHelper$12 response;

        SendNextMessageTask(SessionProtocolHelper$12 response) {
            this.response = response;
        }

        @Override
        public void run() {
            // Pumps with long-session false whatever flag the message was first sent with.
            if (response.msg.msgtype == RFMessageType.File) {
                response.helper.sendFileMsgFromQueue(false);
            } else {
                response.helper.sendOtherMsgFromQueue(false);
            }
        }
    }
}
