/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: follows whether the
 * device's location providers are on while the SDK runs.
 */
package com.cmcc.api.fpp.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class LocationStatusManager {

    private static final LocationStatusManager INSTANCE = new LocationStatusManager();
    private Context context;
    private boolean gpsOn;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update();
        }
    };

    public static LocationStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            update();
        }
    }

    public synchronized void stop() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    private void update() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsOn = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isGpsOn() {
        return gpsOn;
    }
}
