/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import android.app.Service;
import android.content.Intent;

/** A daemon the keep-alive host runs: it gets the host's life cycle and a periodic heartbeat. */
public interface IDaemonService {
    void init(Service service);

    void onCreate();

    void onStartCommand(Intent intent, int flags, int startId);

    Intent onBind(Intent intent);

    void onUnbind();

    void heartCallBack();

    void onDestroy();
}
