package com.zendarel.bussiness.videoad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdListener;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Hands the answer of a video ad request to the host's listener on the main thread: 0 the ads,
 * 1 the failure, 2 the time slots.
 */
public class VideoHandler extends Handler {

    private MIGUVideoAdListener outListener;

    public VideoHandler() {
        super(Looper.getMainLooper());
    }

    public void setOutListener(MIGUVideoAdListener listener) {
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
        switch (msg.what) {
            case 0:
                outListener.onAdLoaded((ArrayList<MIGUVideoAdDataRef>) msg.obj);
                break;
            case 1:
                outListener.onAdFailed((MIGUAdError) msg.obj);
                break;
            case 2:
                outListener.onAdLoadedTimeslots((JSONArray) msg.obj);
                break;
            default:
                break;
        }
    }
}
