/*
 * Moves ad outcomes onto the main thread: messages posted from any thread are handled on the main
 * looper. There they become onAdLoaded or onAdFailed calls on the listener given to
 * setOutListener.
 */
package com.zendarel.bussiness.rendernative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGURenderNativeDataRef;

import java.util.List;

public class RenderNativeHandler extends Handler {
    public static final int MSG_OUT_AD_RECEIVE = 0;
    public static final int MSG_OUT_AD_FAILED = 1;
    /**
     * No case in handleMessage handles this code, so such a message falls to default and is
     * dropped.
     */
    public static final int MSG_OUT_AD_DOWNPRECENT = 2;

    private Context mContext;
    private MIGURenderNativeDataRef mOutListener;

    public RenderNativeHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // mOutListener is used without a null check, so setOutListener must run before the first
        // message is handled.
        switch (msg.what) {
            case MSG_OUT_AD_RECEIVE:
                @SuppressWarnings("unchecked")
                List<MIGURenderNativeViewRef> list = (List<MIGURenderNativeViewRef>) msg.obj;

                mOutListener.onAdLoaded(list);
                break;
            case MSG_OUT_AD_FAILED:
                // obj must be a MIGUAdError, or the cast throws ClassCastException on the main
                // thread.
                MIGUAdError mobError = (MIGUAdError) msg.obj;
                mOutListener.onAdFailed(mobError);
                break;
            default:
                break;
        }
    }

    /**
     * 发送消息
     */
    public void sendMsg(int what) {
        Message msg = this.obtainMessage(what);
        this.sendMessage(msg);
    }

    public void setOutListener(MIGURenderNativeDataRef mOutListener) {
        this.mOutListener = mOutListener;
    }

    public void sendMsg(int what, Object obj) {
        Message msg = this.obtainMessage(what, obj);
        this.sendMessage(msg);
    }
}
