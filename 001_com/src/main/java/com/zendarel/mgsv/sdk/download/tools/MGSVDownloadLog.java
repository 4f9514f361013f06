package com.zendarel.mgsv.sdk.download.tools;

import android.util.Log;

/**
 * The download SDK's log.
 */
public class MGSVDownloadLog {

    private static final String TAG = "MGSVDownload";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
