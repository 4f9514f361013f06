/*
 * Stand-in for the Umeng push SDK. The registry serves it (com.umeng.umsdk:push, :common), but its
 * classes fail the Java bytecode verifier (no stack map frames), so they cannot load outside Android.
 * The Umeng push cloud is not reachable from here: registration answers with a failure, and the
 * handlers the app sets are kept for messages that never come. Only the members the project calls.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: title, text, ticker, image and the extra key-value pairs. */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String img;
    public Map<String, String> extra = new HashMap<>();
}
