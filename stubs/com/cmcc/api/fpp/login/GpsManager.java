/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: GPS positions from
 * Android's LocationManager.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class GpsManager {

    private static GpsManager instance;
    private final LocationManager manager;
    private Location location;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            location = l;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private GpsManager(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsManager getInstance(Context context) {
        if (instance == null) {
            instance = new GpsManager(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Follows GPS positions (nothing comes without the location permission). */
    public void startGps() {
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtil.getInstance().log("gps: " + e);
        }
    }

    public void stopGps() {
        manager.removeUpdates(listener);
    }

    public void requestUpdates() {
        startGps();
    }

    public void removeUpdates() {
        stopGps();
    }

    /** The last GPS position that Android knows, or null. */
    public Location getLastKnown() {
        try {
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public boolean hasFix() {
        return location != null || getLastKnown() != null;
    }

    /** The last GPS position received, else the last known one. */
    public Location getLocation() {
        return location != null ? location : getLastKnown();
    }
}
