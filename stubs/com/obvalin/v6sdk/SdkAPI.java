/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which runs Lua scripts and is not
 * to be had). init loads no library and copies no scripts; it returns 0.
 */
package com.obvalin.v6sdk;

import android.content.Context;

public class SdkAPI {
    public static int init(Context context) {
        return 0;
    }

    public static void start() {
    }
}
