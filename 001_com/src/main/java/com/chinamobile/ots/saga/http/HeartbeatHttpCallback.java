/*
 * Adapts the HTTP client's ResponseHandler callbacks into StandbyCallback calls, decrypting a
 * successful body with the key given at construction. HeartbeatSender passes the heartbeat address
 * as that key, the same value it encrypts the request body with.
 */
package com.chinamobile.ots.saga.http;

import com.chinamobile.ots.saga.standby.callback.StandbyCallback;
import com.chinamobile.ots.util.jhttp.ResponseHandler;

import app.log.LogManager;
import app.util.StringUtils2;

import java.util.Map;

public final class HeartbeatHttpCallback extends ResponseHandler {

    private int statusCode;
    private String responseBody;
    private StandbyCallback listener = null;
    private String encryptionKey;

    public HeartbeatHttpCallback(String encryptionKey, StandbyCallback callback) {
        this.encryptionKey = encryptionKey;
        this.listener = callback;
    }

    @Override
    public void onFailure(int code, Map map, String content) {
        this.statusCode = code;
        // Failure text is prefixed and passed on; with no listener the outcome is dropped.
        this.responseBody = "errotMsg content: " + content;
        if (listener != null) {
            listener.onFailure(responseBody);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // statusCode is left unchanged here since no response arrived.
        this.responseBody = "errotMsg Throwable: " + e.getMessage();
        if (listener != null) {
            listener.onFailure(responseBody);
        }
    }

    @Override
    public void onSuccess(int code, Map map, String content) {
        this.statusCode = code;
        this.responseBody = (content == null) ? "" : content;
        LogManager.log("", "111---heartbeat--onsuccess-response-encryption->" + this.responseBody);
        // The listener receives the decrypted text; HeartbeatNotifier ignores it when empty.
        this.responseBody = StringUtils2.decrypt(encryptionKey, responseBody);
        if (listener != null) {
            listener.onSuccess(statusCode, this.responseBody);
        }

    }

}
