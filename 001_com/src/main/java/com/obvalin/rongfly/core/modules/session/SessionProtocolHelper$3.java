/*
 * Handles the answer to the recall that follows a deleted message: it only logs the status, so the
 * session is left as it is.
 */
package com.obvalin.rongfly.core.modules.session;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;

class SessionProtocolHelper$3 extends OnProtocolResponse {
    final SessionProtocolHelper helper;

    SessionProtocolHelper$3(SessionProtocolHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        // A transport failure ends here without any log or report.
        if (!bResult) {
            return;
        }
        int statusCode = rsp.getCode();
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendRecallMsgForDelete statusCode = " + statusCode);
    }
}
