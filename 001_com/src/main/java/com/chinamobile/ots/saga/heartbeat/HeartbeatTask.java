/*
 * Performs one heartbeat per timer tick: it reads the session id as the target address, builds a
 * HeartbeatPayload from the shared ClientInfoProvider, and passes it to the service's
 * HeartbeatSender. A tick with a null or empty address logs and sends nothing, and the timer keeps
 * running.
 */
package com.chinamobile.ots.saga.heartbeat;

import com.chinamobile.ots.saga.client.ClientInfoHolder;
import com.chinamobile.ots.saga.notify.HeartbeatNotifier;

import java.util.TimerTask;

import app.log.LogManager;

final class HeartbeatTask extends TimerTask {

    private HeartbeatService manager = null;
    private String address = null;

    private HeartbeatTask(HeartbeatService mgr) {
        super();
        manager = mgr;
    }

    HeartbeatTask(HeartbeatService mgr, byte unused) {
        this(mgr);
    }

    @Override
    public final void run() {
        address = ClientInfoHolder.getInstance().provider.getSessionId();
        if (address == null || address.equals("")) {
            LogManager.log("", "111---心跳地址为null，无法发送心跳信息！");
            return;
        }
        // A fresh notifier carries the current listener; HeartbeatSender binds it to this
        // request's response handler.
        HeartbeatNotifier notifier = new HeartbeatNotifier();
        notifier.setListener(manager.listener);
        manager.sender.setNotifier(notifier);

        HeartbeatPayload payload = new HeartbeatPayload();
        payload.setAuthCookie(ClientInfoHolder.getInstance().provider.getAuthCookie());
        payload.setLatitude(ClientInfoHolder.getInstance().provider.getLatitude());
        payload.setLongitude(ClientInfoHolder.getInstance().provider.getLongitude());
        payload.setProbeId(ClientInfoHolder.getInstance().provider.getMsisdn());
        payload.setVelocity(ClientInfoHolder.getInstance().provider.getVelocity());
        // device_status is always sent as an empty string.
        payload.setDeviceStatus("");
        payload.setUid(ClientInfoHolder.getInstance().provider.getUid());
        manager.sender.send(address, payload.toString());
    }

}
