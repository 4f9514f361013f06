package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's "close system dialogs" broadcast between startWatch and stopWatch, and tells
 * its listener when the user pressed the home key or the recent-apps key.
 */
public class MGSVHomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentKeyPressed();

        void onRecentKeyGoBack();
    }

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public MGSVHomeWatcher(Context context) {
        mContext = context;
    }

    public MGSVHomeWatcher setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if (mListener == null || reason == null) {
                    return;
                }
                if ("homekey".equals(reason)) {
                    mListener.onHomePressed();
                } else if ("recentapps".equals(reason)) {
                    mListener.onRecentKeyPressed();
                }
            }
        };
        return this;
    }

    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                MGSVLogUtil.i("MGSVHomeWatcher", "stopWatch: not watching");
            }
        }
    }
}
