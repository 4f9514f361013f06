/*
 * Stand-in for the Umeng push SDK. The registry serves it (com.umeng.umsdk:push, :common), but its
 * classes fail the Java bytecode verifier (no stack map frames), so they cannot load outside Android.
 * The Umeng push cloud is not reachable from here: registration answers with a failure, and the
 * handlers the app sets are kept for messages that never come. Only the members the project calls.
 */
package com.umeng.message;

/** The SDK's constants; callers look it up to see whether the SDK is in the app. */
public class MsgConstant {
    public MsgConstant() {
    }
}
