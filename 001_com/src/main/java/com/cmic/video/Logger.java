/*
 * Writes any object, null included, to the Android debug log under one fixed tag.
 */
package com.cmic.video;

import android.util.Log;

import java.util.Objects;

public class Logger {
    public static void log(Object msg) {
        Log.d("CMIC_VIDEO", Objects.toString(msg));
    }
}
