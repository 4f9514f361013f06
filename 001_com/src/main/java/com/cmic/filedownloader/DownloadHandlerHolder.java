/*
 * Starts a HandlerThread named DownloadManager on construction and hands out a Handler bound to
 * its looper, so posted work runs in order there.
 */
package com.cmic.filedownloader;

import android.os.Handler;
import android.os.HandlerThread;

public class DownloadHandlerHolder {
    private Handler handler;

    public DownloadHandlerHolder() {
        HandlerThread ht = new HandlerThread("DownloadManager");
        ht.start();
        this.handler = new Handler(ht.getLooper());
    }

    public Handler getHandler() {
        return this.handler;
    }

}
