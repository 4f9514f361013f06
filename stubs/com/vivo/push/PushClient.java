/*
 * Stand-in for the vivo push SDK, which no registry serves. The push service exists only on vivo
 * devices: isSupport is true only there, and turning push on answers with a failure state when the
 * device has no such service. Only the members the project calls.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {
    /** The state turnOnPush answers with when the device has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("vivo");
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }

    /** Subscribing needs the vivo push service: answered with the same failure state. */
    public void setTopic(String topic, IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }
}
