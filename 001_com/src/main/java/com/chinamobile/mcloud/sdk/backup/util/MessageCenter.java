package com.chinamobile.mcloud.sdk.backup.util;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backup module's message bus: each message sent is handed, as its own copy, to every
 * handler added and not yet removed.
 */
public class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();

    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public void sendEmptyMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        sendMessage(msg);
    }

    public void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        sendMessage(msg);
    }

    public void sendMessage(Message msg) {
        for (Handler handler : mHandlers) {
            Message copy = Message.obtain(msg);
            handler.sendMessage(copy);
        }
    }
}
