/*
 * Handles the answer to one text request from realSendTextMessage. A transport failure reports -1.
 * Otherwise the server msgid is stored and the message uuid is written out through
 * RFSettingManager before the status is checked. Statuses 200, 202 and 451 count as success and
 * record the send duration; others report failure with the server's reason. The finally block
 * always reopens the text gate and posts ResetTextQueueTask, which sends the next queued text.
 */
package com.obvalin.rongfly.core.modules.session;

import android.os.SystemClock;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;

/**
 * 消息发送完成的回调
 */
class SessionProtocolHelper$7 extends OnProtocolResponse {
    final SessionProtocolHelper helper;
    final RFSessionBase session;
    final RFTextMessage msg;
    final long sendTime;
    final boolean needRecall;

    SessionProtocolHelper$7(SessionProtocolHelper helper, RFSessionBase session, RFTextMessage msg, long sendTime, boolean needRecall) {
        this.helper = helper;
        this.session = session;
        this.msg = msg;
        this.sendTime = sendTime;
        this.needRecall = needRecall;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        try {
            if (!bResult) {
                LogObvalin.e("RF_Session_SessionProtocolHelper", "realSendTextMsg statusCode = -1");
                helper.sessionMgr.onSendMsgFailed(session, msg, -1, null);
                return;
            }

            int statusCode = rsp.getCode();
            // Stored and written out even when the status then counts as failure.
            msg.msgid = rsp.getMsgId();
            RFSettingManager.getInstance().writeMsgIdToFile(msg.uuid);
            LogObvalin.e("RF_Session_SessionProtocolHelper", "realSendTextMsg statusCode = " + statusCode + ";msgid = " + msg.msgid + ";content = " + msg.content);

            // These three codes are all reported as success, together with the actual code so the
            // manager can tell them apart.
            if (202 == statusCode || 451 == statusCode || 200 == statusCode) {
                helper.sessionMgr.onSendMsgSuccess(session, msg, statusCode);
                long sendTimeEnd = SystemClock.elapsedRealtime();
                RFMessageStatistics.getInstance().setmSendMsgSucessAllTime(sendTimeEnd - sendTime);
                // A text deleted while in flight is recalled by uuid once it has been sent.
                if (msg.isdelete && msg.isNeedRecall) {
                    helper.handler.post(new RecallAfterSendTask(this));
                }
            } else {
                helper.sessionMgr.onSendMsgFailed(session, msg, statusCode, rsp.getReason());
            }
        } catch (Throwable e) {
            // Swallowed so that the finally block still releases the text gate.
            LogObvalin.e("RF_Session_SessionProtocolHelper", "realSendTextMsg OnProtocolResponse ", e);
        } finally {
            // The gate opens before the pump task is posted, so when the task runs the pump is not
            // blocked by the flag.
            helper.bLastTextResponse = true;
            helper.handler.post(new ResetTextQueueTask(this));
        }
    }

    /** The text was deleted while in flight: it is recalled now that it is sent. */
    static class RecallAfterSendTask implements Runnable {
        final SessionProtocolHelper$7 response;

        RecallAfterSendTask(SessionProtocolHelper$7 response) {
            this.response = response;
        }

        @Override
        public void run() {
            response.helper.sendRecallMsgForDelete(response.msg);
        }
    }

    /** The text gate is open again: the next text goes. */
    static class ResetTextQueueTask implements Runnable {
        final SessionProtocolHelper$7 response;

        ResetTextQueueTask(SessionProtocolHelper$7 response) {
            this.response = response;
        }

        @Override
        public void run() {
            // The next text goes with bLongSession false.
            response.helper.sendMsgFromQueue(false);
        }
    }
}
