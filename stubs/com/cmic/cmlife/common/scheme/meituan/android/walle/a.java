/*
 * Stand-in for the app's copy of the Walle channel reader (com.meituan.android.walle): whether an
 * APK carries a v2 signing block with a channel payload.
 */
package com.cmic.cmlife.common.scheme.meituan.android.walle;

import java.io.File;

/** Checks the APK. */
public final class a {
    private a() {
    }

    public static boolean a(String apkPath) {
        return apkPath != null && c.payload(new File(apkPath), c.CHANNEL_ID) != null;
    }
}
