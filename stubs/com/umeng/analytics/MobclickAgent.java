package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent (com.umeng.analytics), whose served classes cannot load
 * outside Android (see stubs/com/umeng): only the members that the project calls. Nothing is
 * counted or sent (the Umeng cloud cannot be reached).
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKVEventBegin(Context context, String eventId, Map<String, String> map, String flag) {
    }

    public static void onKVEventEnd(Context context, String eventId, String flag) {
    }
}
