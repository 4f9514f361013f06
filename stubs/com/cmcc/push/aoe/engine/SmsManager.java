/*
 * Stand-in for the AOE engine, the client of the AOI push gateway (over the network and data SMS).
 * The gateway cannot be had and its protocol is not in the project, so the engine is plain: it takes
 * the service's events on its own thread and logs them; it never answers, so it is never busy.
 * Only the members the AOE service calls.
 */
package com.cmcc.push.aoe.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cmcc.push.aoe.event.Event;
import com.cmcc.push.aoe.event.EventMessage;
import com.cmcc.push.aoe.log.Logger;

public class SmsManager {
    private final Handler serviceHandler;
    private HandlerThread thread;
    private Handler handler;

    public SmsManager(Handler serviceHandler, Context context) {
        this.serviceHandler = serviceHandler;
    }

    public synchronized void start() {
        thread = new HandlerThread("AOEEngine");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof EventMessage) {
                    EventMessage event = (EventMessage) msg.obj;
                    Logger.info("AOEENGINE", "state event " + event.type + " " + event.body);
                } else if (msg.obj instanceof Event) {
                    Event event = (Event) msg.obj;
                    Logger.info("AOEENGINE", "gateway event " + event.type + " " + event.body);
                }
            }
        };
    }

    public boolean isBusy() {
        return false;
    }

    public synchronized Handler getHandler() {
        return handler;
    }
}
