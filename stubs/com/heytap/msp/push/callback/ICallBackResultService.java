/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry serves. The push service exists only
 * on OPPO devices, so isSupportPush is true only there, and register answers through the callback
 * with an error code when the device has no such service. Only the members the project calls.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetNotificationStatus(int responseCode, int status);
}
