/*
 * Receives the results of push SDK operations; each method gets an error code, plus an id or
 * returned bytes where relevant.
 */
package com.cmcc.push.aoe.aoeSDK;

public interface AoiCallback {
    public abstract void onInit(int errCode, String runId);

    public abstract void onSetTags(int errCode);

    public abstract void onUnregister(int errCode);

    public abstract void onPostData(int errCode, byte[] responseDows);

    public abstract void onSetPushState(int errCode);

    public abstract void onNotifyData(int errCode, byte[] data);
}
