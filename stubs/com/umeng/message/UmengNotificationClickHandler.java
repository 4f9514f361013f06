/*
 * Stand-in for the Umeng push SDK. The registry serves it (com.umeng.umsdk:push, :common), but its
 * classes fail the Java bytecode verifier (no stack map frames), so they cannot load outside Android.
 * The Umeng push cloud is not reachable from here: registration answers with a failure, and the
 * handlers the app sets are kept for messages that never come. Only the members the project calls.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Receives taps on the SDK's notifications. */
public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
