package com.cylalix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

/**
 * The door service's timer: while started, it asks the door screen every few seconds to look for
 * doors (message 4), or tells it that Bluetooth is off (message 5). The service's state ("1" on,
 * "0" off) is kept in the "config" settings.
 */
public class DoorController {

    public static final long SCAN_INTERVAL = 3000L;

    private final Handler handler;
    private final BluetoothAdapter adapter;
    private final Context context;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                handler.sendEmptyMessage(adapter.isEnabled() ? 4 : 5);
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        }
    };

    public DoorController(Handler handler, BluetoothAdapter adapter, Context context) {
        this.handler = handler;
        this.adapter = adapter;
        this.context = context;
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, SCAN_INTERVAL);
        }
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void setServiceState(String state) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("door_service_state", state).apply();
    }
}
