package com.obvalin.androidbase.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock that keeps the CPU up for network work, held until released or until its
 * timeout runs out.
 */
public class WakeLockUtil {
    /** Milliseconds; the protocol's packet timeout (60 s) bounds a ping and a connect. */
    public static final long KeepAlive_Timeout = 60 * 1000L;
    public static final long Connect_Timeout = 60 * 1000L;
    /** The provisioning (login) HTTP exchange is bounded the same way. */
    public static final long Provision_Timeout = 60 * 1000L;

    private final PowerManager.WakeLock mWakeLock;

    public WakeLockUtil(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "obvalin:WakeLockUtil");
        mWakeLock.setReferenceCounted(false);
    }

    public void acquireWakeLock(long timeout) {
        mWakeLock.acquire(timeout);
    }

    public void releaseWakeLock() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
