package com.cmcc.aoe.sdk;

import android.content.Context;

/**
 * Stand-in for the AOE push SDK (com.cmcc.aoe.sdk, not served): what the SDK tells the app. Codes
 * are 0 on success and -1 on failure.
 */
public abstract class AoiCallback {

    public abstract void onInit(int code, String token);

    public abstract void onNotifyData(int code, byte[] data);

    public abstract void onPostData(int code, byte[] data);

    public abstract void onUnregister(int code);

    public abstract void onState(int code);

    public abstract void onFindToken(int code, String token);

    public void setContext(Context context) {
    }
}
