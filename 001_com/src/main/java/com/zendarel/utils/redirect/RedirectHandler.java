package com.zendarel.utils.redirect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands RedirectRequest's result to its listener on the main thread: 4368 the resolved address
 * (with "redirect_url" and "old_url" in the data), 4369 an error message.
 */
public class RedirectHandler extends Handler {

    private final RedirectListener listener;

    public RedirectHandler(RedirectListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        if (msg.what == 4368) {
            listener.onBack(msg.getData().getString("redirect_url"), msg.getData().getString("old_url"));
        } else if (msg.what == 4369) {
            listener.onError(String.valueOf(msg.obj));
        }
    }
}
