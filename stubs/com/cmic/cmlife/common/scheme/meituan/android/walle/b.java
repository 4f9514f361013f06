/*
 * Stand-in for the app's copy of the Walle channel reader (com.meituan.android.walle): the channel
 * payload read from an APK.
 */
package com.cmic.cmlife.common.scheme.meituan.android.walle;

/** The payload's text. */
public final class b {
    private final String text;

    b(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
