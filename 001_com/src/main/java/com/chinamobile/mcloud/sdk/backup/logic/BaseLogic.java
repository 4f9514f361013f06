package com.chinamobile.mcloud.sdk.backup.logic;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;

/**
 * The base of the backup module's logic objects, which LogicBuilder makes once per process: the
 * context they work in, and their messages to the screens through MessageCenter.
 */
public abstract class BaseLogic {
    protected Context mContext;

    /** Called by LogicBuilder once the logic is made. */
    protected void init(Context context) {
        mContext = context;
    }

    public void sendEmptyMessage(int what) {
        MessageCenter.getInstance().sendEmptyMessage(what);
    }

    public void sendMessage(android.os.Message message) {
        MessageCenter.getInstance().sendMessage(message);
    }

    public void sendMessage(int what, Object obj) {
        MessageCenter.getInstance().sendMessage(what, obj);
    }
}
