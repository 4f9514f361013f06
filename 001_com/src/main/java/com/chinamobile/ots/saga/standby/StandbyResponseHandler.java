/*
 * Receives the result of the asynchronous standby request sent by StandbyRequester and forwards it
 * to the StandbyCallback, which may be null. Failure bodies and exception messages are passed on
 * unchanged and are not decrypted.
 */
package com.chinamobile.ots.saga.standby;

import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.Map;

import app.log.LogManager;
import app.probe.UserIdHolder;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.standby.callback.StandbyCallback;

/**
 * Response listener for the standby request. The encrypted payload is decrypted
 * with UserIdHolder.userId before the callback is notified.
 */
public final class StandbyResponseHandler extends ResponseHandler {

    /**
     * Holds the status code from the last response; onSuccess passes it to the callback.
     */
    private int statusCode;
    private StandbyCallback callback;

    public StandbyResponseHandler(StandbyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Map headers, String encryptedBody) {
        // The code is stored, but the failure callback receives only the body.
        this.statusCode = statusCode;
        if (callback != null) {
            callback.onFailure(encryptedBody);
        }
        LogManager.log("", "11--DeviceStandbyMsgDispatch-onFailure->" + encryptedBody);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        if (callback != null) {
            // The callback gets only the exception's localized message, which may be null.
            callback.onFailure(throwable.getLocalizedMessage());
        }
        LogManager.log("", "11--DeviceStandbyMsgDispatch-onFailure->" + throwable.getLocalizedMessage());
    }

    @Override
    public final void onSuccess(int statusCode, Map headers, String encryptedBody) {
        this.statusCode = statusCode;
        // A null body is replaced with an empty string before decrypting, so a missing body
        // reaches the callback as a decrypted empty string.
        if (encryptedBody == null) {
            encryptedBody = "";
        }
        String body = StringUtils2.decrypt(UserIdHolder.userId, encryptedBody);
        LogManager.log("", "11--DeviceStandbyMsgDispatch-onSuccess->" + body);
        if (callback != null) {
            callback.onSuccess(this.statusCode, body);
        }
    }
}
