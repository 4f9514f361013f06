package com.zendarel.bussiness.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGURenderAdListener;

import java.util.List;

/**
 * Hands the answer of a template ad request to the host's listener on the main thread: 0 the ads,
 * 1 the failure.
 */
public class RenderHandler extends Handler {

    private MIGURenderAdListener outListener;

    public RenderHandler(Context context) {
        super(Looper.getMainLooper());
    }

    public void setOutListener(MIGURenderAdListener listener) {
        outListener = listener;
    }

    public void sendMsg(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (outListener == null) {
            return;
        }
        if (msg.what == 0) {
            outListener.onAdLoaded((List<MIGURenderViewRef>) msg.obj);
        } else if (msg.what == 1) {
            outListener.onAdFailed((MIGUAdError) msg.obj);
        }
    }
}
