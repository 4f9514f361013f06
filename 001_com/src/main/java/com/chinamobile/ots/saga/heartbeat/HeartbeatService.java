/*
 * Runs the repeating heartbeat on a java.util.Timer through one shared instance. withProvider must
 * store a ClientInfoProvider before start, because start reads the period from it and every
 * HeartbeatTask tick reads it again. HeartbeatTask reads the sender and listener fields on each
 * run, so setListener applies from the next tick.
 */
package com.chinamobile.ots.saga.heartbeat;

import com.chinamobile.ots.saga.client.ClientInfoHolder;
import com.chinamobile.ots.saga.client.ClientInfoProvider;
import com.chinamobile.ots.saga.notify.HeartbeatListener;
import com.chinamobile.ots.saga.transport.HeartbeatSender;

import java.util.Timer;

public class HeartbeatService {
    private static HeartbeatService instance = null;
    HeartbeatSender sender = null;
    HeartbeatListener listener = null;
    private Timer timer = null;

    private HeartbeatService() {
        sender = new HeartbeatSender();
    }

    public static HeartbeatService getInstance() {
        if (instance == null) {
            synchronized (HeartbeatService.class) {
                if (instance == null) {
                    instance = new HeartbeatService();
                }
            }
        }
        return instance;
    }

    public static HeartbeatService withProvider(ClientInfoProvider provider) {
        ClientInfoHolder.getInstance().provider = provider;
        return getInstance();
    }

    public static void reset() {
        // Only clears the singleton; the next getInstance builds a new service with a new sender
        // and no timer.
        instance = null;
    }

    public static void stop(){
        if (HeartbeatService.getInstance().timer != null){
            HeartbeatService.getInstance().timer.cancel();
            HeartbeatService.getInstance().timer = null;
        }
        ClientInfoHolder.getInstance();
    }

    public final boolean isStopped() {
        return timer == null;
    }

    public final void setListener(HeartbeatListener listener) {
        this.listener = listener;
    }

    public final void start() {
        // Cancelling an earlier timer first keeps a second start from running two heartbeat loops.
        if (getInstance().timer != null) {
            getInstance().timer.cancel();
            getInstance().timer = null;
        }
        getInstance().timer = new Timer();
        // First tick after 30 ms, then every getHeartbeatInterval() ms.
        getInstance().timer.schedule(new HeartbeatTask(this, (byte) 0), 30L,
                ClientInfoHolder.getInstance().provider.getHeartbeatInterval());
        ClientInfoHolder.getInstance();
    }
}
