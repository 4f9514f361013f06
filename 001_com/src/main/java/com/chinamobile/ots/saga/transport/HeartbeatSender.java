/*
 * Encrypts a heartbeat body and posts it asynchronously to the encrypted address, routing the
 * reply back through a HeartbeatResponseHandler to the current notifier.
 */
package com.chinamobile.ots.saga.transport;

import com.chinamobile.ots.saga.http.HeartbeatConstants;
import com.chinamobile.ots.saga.http.HeartbeatHttpCallback;
import com.chinamobile.ots.saga.notify.HeartbeatNotifier;

import java.util.HashMap;
import java.util.Map;

import app.log.LogManager;
import app.util.StringUtils2;
import net.jalvovia.HttpClients;

public final class HeartbeatSender {

    private HeartbeatNotifier notifier = null;
    private HeartbeatConstants config = null;
    private HeartbeatResponseHandler responseHandler = null;

    public final void setNotifier(HeartbeatNotifier notifier) {
        this.notifier = notifier;
    }

    public final void send(String address, String inputContent) {
        config = new HeartbeatConstants();
        // A new handler per call captures the notifier set now, so a later setNotifier does not
        // redirect a reply still in flight.
        responseHandler = new HeartbeatResponseHandler();
        responseHandler.notifier = notifier;

        LogManager.log("", "111---HeartBeat url encryption-->" + StringUtils2.encryptUrl(address));
        LogManager.log("", "111---HeartBeat body--encrypt->" + StringUtils2.encryptBody(address, inputContent));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Connection", "Close");
        // The address is also the key HeartbeatHttpCallback uses to decrypt the reply; Connection:
        // Close signals that the connection ends after this response.
        HttpClients.getAsyncClient().post(StringUtils2.encryptUrl(address), headers,
                StringUtils2.encryptBody(address, inputContent), new HeartbeatHttpCallback(address, responseHandler));
    }
}
