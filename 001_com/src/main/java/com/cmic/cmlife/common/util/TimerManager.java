/*
 * Keeps per-owner listeners as a lazily created singleton and cancels any CountDownTimer among
 * them when an owner's entries are cleared.
 */
package com.cmic.cmlife.common.util;

import android.os.CountDownTimer;

import java.util.ArrayList;

public class TimerManager extends ListenerRegistry {

    private static TimerManager instance;

    public static TimerManager getInstance() {
        if (instance==null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * Cancels each CountDownTimer stored under the owner before the base class drops the entries,
     * so no timer keeps ticking; null entries and other listeners are skipped.
     */
    @Override
    public void clearKey(Object owner) {
        ArrayList<Object> listeners = getList(owner);
        if (listeners!=null) {
            for (int i=0; i<listeners.size(); i++) {
                Object listener = listeners.get(i);
                if (listener!=null) {
                    if (listener instanceof CountDownTimer) {
                        ((CountDownTimer)listener).cancel();
                    }
                }
            }
        }
        super.clearKey(owner);
    }
}
