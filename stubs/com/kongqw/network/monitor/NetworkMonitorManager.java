package com.kongqw.network.monitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kongqw.network.monitor.enums.NetworkState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetworkMonitor library (a library that no registry serves), with the members that
 * the video SDK calls: after init, each change of the connection is told to the registered objects'
 * annotated methods that take a NetworkState.
 */
public class NetworkMonitorManager {

    private static final NetworkMonitorManager INSTANCE = new NetworkMonitorManager();
    private final List<Object> receivers = new ArrayList<>();
    private Application application;

    public static NetworkMonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                post(state(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    private static NetworkState state(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.CELLULAR;
    }

    private void post(NetworkState state) {
        List<Object> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        for (Object receiver : copy) {
            for (Method method : receiver.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 1 && types[0] == NetworkState.class && method.getAnnotations().length > 0) {
                    try {
                        method.invoke(receiver, state);
                    } catch (Exception e) {
                        android.util.Log.e("NetworkMonitorManager", "post: " + e);
                    }
                }
            }
        }
    }
}
