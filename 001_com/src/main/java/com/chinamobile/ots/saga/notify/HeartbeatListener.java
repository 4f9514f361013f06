/*
 * Receives each heartbeat's outcome: decrypted reply text or an error message.
 */
package com.chinamobile.ots.saga.notify;

public interface HeartbeatListener {
    void onFailure(String errorMsg);

    void onSuccess(String result);
}
