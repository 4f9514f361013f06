/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: logs the errors met
 * while a request is sent.
 */
package com.cmcc.api.fpp.bean;

import android.util.Log;

public class CellErrorReporter {

    public void report(String error) {
        Log.w("SecurityLogin", error);
    }
}
