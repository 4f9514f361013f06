package com.cmic.cmlife.common.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client with its listener: each start asks for one position with its address (the
 * city), in Baidu's coordinates.
 */
public class LocationManager {
    private LocationClient client;

    private LocationManager(Context context, BDAbstractLocationListener listener) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    public static LocationManager getInstance(Context context, BDAbstractLocationListener listener) {
        return new LocationManager(context.getApplicationContext() == null ? context : context.getApplicationContext(), listener);
    }

    public void start() {
        if (client != null) {
            client.start();
        }
    }

    public void stop() {
        if (client != null) {
            client.stop();
        }
    }

    /** Stops the client; this manager asks for no more positions. */
    public void release() {
        stop();
        client = null;
    }
}
