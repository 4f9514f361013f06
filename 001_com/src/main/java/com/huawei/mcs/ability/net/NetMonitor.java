/*
 * Keeps one shared network detector behind static methods. reg(callback) resets NetParam, stores
 * the callback and the runtime context, and starts a fresh detector, stopping any earlier one
 * first; reg(null) only stops the current detector. monitor, ping and refresh forward to that
 * detector, or create it lazily once an earlier reg has left a context and a callback, and
 * otherwise just log. The query methods return null until a detector exists.
 */
package com.huawei.mcs.ability.net;

import android.content.Context;
import android.util.Log;

import com.huawei.mcs.base.McsRuntime;

public class NetMonitor
{

    private static Context appContext;

    /**
     * Null until reg or a lazy create; after that it is replaced only by reg and never cleared, so
     * reg(null) leaves a stopped detector in place.
     */
    private static NetDetector netDetector;

    private static NetMonitorCallback netCallback;

    public static void cancel()
    {
        if (netDetector != null)
        {
            netDetector.cancel();
        }
    }

    public static NetInfo getLast()
    {
        return netDetector != null ? netDetector.netInfo : null;
    }

    public static String getResult()
    {
        return netDetector != null ? netDetector.getResult() : null;
    }

    public static String getStatics()
    {
        return netDetector != null ? netDetector.getStatics() : null;
    }

    public static synchronized void monitor(boolean flag)
    {
        if (netDetector != null)
        {
            netDetector.monitor(flag);
        } else
        if (appContext != null && netCallback != null)
        {
            netDetector = new NetDetector(appContext, netCallback);
            netDetector.start();
        } else
        {
            Log.d("refresh", "conflict");
        }
    }

    public static synchronized void ping()
    {
        if (netDetector != null)
        {
            netDetector.startPing();
        } else
        if (appContext != null && netCallback != null)
        {
            netDetector = new NetDetector(appContext, netCallback);
            // Unlike monitor and refresh, a detector created lazily here runs only startPing, not
            // start.
            netDetector.startPing();
        } else
        {
            Log.d("refresh", "conflict");
        }
    }

    public static synchronized void refresh(boolean flag)
    {
        if (netDetector != null)
        {
            netDetector.refresh(flag);
        } else
        if (appContext != null && netCallback != null)
        {
            netDetector = new NetDetector(appContext, netCallback);
            netDetector.start();
        } else
        {
            Log.d("refresh", "conflict");
        }
    }

    public static synchronized boolean reg(NetMonitorCallback netmonitorcallback)
    {
        // A null callback unregisters and stops the running detector
        if (netmonitorcallback == null)
        {
            if (netDetector != null)
            {
                return netDetector.stop();
            }
            return false;
        }
        NetParam.reset();
        // The callback is stored before the context check, so a reg that fails on a null context
        // still replaces the callback used by later lazy creation.
        netCallback = netmonitorcallback;
        Context context = McsRuntime.getContext();
        if (context == null)
        {
            Log.e("NetMonitor", "reg, context is null");
            return false;
        }
        appContext = context;
        if (netDetector == null)
        {
            netDetector = new NetDetector(context, netmonitorcallback);
            return netDetector.start();
        }
        // A repeated reg stops the old detector and builds a new one bound to the new callback
        // rather than reusing it.
        netDetector.stop();
        netDetector = new NetDetector(appContext, netmonitorcallback);
        return netDetector.start();
    }

}
