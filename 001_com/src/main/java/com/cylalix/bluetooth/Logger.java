package com.cylalix.bluetooth;

import android.util.Log;

/**
 * Log of the door lock services.
 */
public class Logger {

    public static void log(String msg) {
        Log.i("bluetooth", String.valueOf(msg));
    }
}
