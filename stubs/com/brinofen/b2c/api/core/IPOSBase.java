/*
 * Stand-in for the CMPay IPOS SDK's base (com.brinofen.b2c.api.core), which no registry serves: the
 * caller's context, the progress dialog shown while a request runs (message 401: title and text),
 * and the hand-over of results to the caller's Handler.
 */
package com.brinofen.b2c.api.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinofen.b2c.api.util.IPOSHelper;

public abstract class IPOSBase {

    protected String tagName;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ProgressDialog progress;

    public IPOSBase(Context context) {
        this.context = context;
    }

    protected abstract String getTag();

    public Context getContext() {
        return context;
    }

    /** 401 shows the progress dialog with {title, text}. */
    protected void sendMessage(final int what, final String[] texts) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == 401 && progress == null) {
                    progress = IPOSHelper.showProgress(context, texts[0], texts[1], true, false);
                }
            }
        });
    }

    protected void sendMessage(int what, String result, Handler callback) {
        if (callback != null) {
            callback.obtainMessage(what, result).sendToTarget();
        }
    }

    protected void closeProgress() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.dismiss();
                    progress = null;
                }
            }
        });
    }
}
