/*
 * Handles the answer to a read-receipt publish: it only logs the server status, and nothing is
 * retried or reported.
 */
package com.obvalin.rongfly.core.modules.session;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.protobuffer.args.SendMessageRsp;

class SessionProtocolHelper$4 extends OnProtocolResponse {
    final SessionProtocolHelper helper;

    SessionProtocolHelper$4(SessionProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public void OnProtocolResponse(boolean bResult, Object response, int param) {
        SendMessageRsp rsp = (SendMessageRsp) response;
        // A transport failure is dropped without a log.
        if (!bResult) {

            return;
        }

        int statusCode = rsp.getCode();
        LogObvalin.e("RF_Session_SessionProtocolHelper", "sendDisplayedStatusMsg statusCode = " + statusCode);

    }
}
