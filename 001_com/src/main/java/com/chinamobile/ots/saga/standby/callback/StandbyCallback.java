package com.chinamobile.ots.saga.standby.callback;

/**
 * Result callback for the device-standby notification.
 */
public interface StandbyCallback {

    /** Called when the status successfully notified with the server. */
    void onSuccess(int succ, String standby);

    /** Called when the notification has an abnormal return. */
    void onFailure(String message);
}
