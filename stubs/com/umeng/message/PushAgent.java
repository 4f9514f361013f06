/*
 * Stand-in for the Umeng push SDK. The registry serves it (com.umeng.umsdk:push, :common), but its
 * classes fail the Java bytecode verifier (no stack map frames), so they cannot load outside Android.
 * The Umeng push cloud is not reachable from here: registration answers with a failure, and the
 * handlers the app sets are kept for messages that never come. Only the members the project calls.
 */
package com.umeng.message;

import android.content.Context;

/** The app's handle on Umeng push. */
public class PushAgent {
    public static boolean DEBUG = true;
    private static PushAgent instance;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** The push cloud cannot be reached, so registration fails at once. */
    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "Umeng push service not reachable");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }
}
