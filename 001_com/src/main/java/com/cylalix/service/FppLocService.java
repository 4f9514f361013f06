/*
 * Polls a location SDK every ten seconds on a background thread. Each fix is stored in the
 * application object and as a "lon,lat" string in preferences, and a broadcast is sent after every
 * attempt. onCreate resets locState, and startLocation configures LocationParam, starts
 * SecurityLogin and launches the loop. The loop runs while the volatile running flag is true.
 * onUnbind and onDestroy clear it, and onDestroy also interrupts the thread and stops the SDK.
 */
package com.cylalix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.cylalix.WicityApplication;
import com.cylalix.util.Preferences;

/**
 * 获取定位信息 的service
 */
public class FppLocService extends Service {
    private LocationParam locParam = null;
    private SecurityLogin securityLogin = null;
    private CmccLocation location;
    /**
     * Static progress marker: 0 after onCreate, 1 once the SDK is started, 2 after any polling
     * attempt, whether it succeeded or failed.
     */
    public static int locState = 0;
    public HandlerThread locThread;
    /**
     * Volatile because the main thread clears it in onUnbind or onDestroy while the polling thread
     * reads it.
     */
    public volatile boolean running = true;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("HandlerThread", "onBind");
        running = true;
        return new LocBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locState = 0;
        Log.i("HandlerThread", "onCreate");

        startLocation(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is the value of START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // The interrupt wakes the thread from its sleep so it sees running is false. If onUnbind
        // has already dropped the reference, the thread instead ends after its current sleep.
        if (locThread != null) locThread.interrupt();

        if (securityLogin != null)
            securityLogin.stop();
    }

    private void startLocation(final Context context) {

        Log.i("HandlerThread","fppLocation");

        Log.i("HandlerThread","excutCmcc");
        securityLogin = new SecurityLogin(context);

        FppLocService.locState = 1;
        locParam=new LocationParam();
        locParam.setUseCache(true);
        locParam.setOffSet(false);
        locParam.setLocType("1");
        locParam.setServiceId("YOUR_FPP_SERVICE_ID");
        securityLogin.setLocationParam(locParam);

        securityLogin.start();

        locThread = new HandlerThread("handlerthread") {
            @Override
            public void run() {
                Log.i("HandlerThread", "  " + running);
                while (running) {
                    // Cleared at the start of each pass, so a failed fix leaves an empty value
                    // instead of older coordinates.
                    Preferences.getInstance().putString("fpp_lon_lat", "");

                    try {
                        location = securityLogin.locCapability();

                        WicityApplication.getInstance().setCmccLocation(location);
                        saveLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Set in finally, so listeners are notified after every attempt, including
                        // ones where locCapability threw.
                        FppLocService.locState = 2;
                        Intent intent = new Intent("com.cylalix.wicity.china.fpp.loc");
                        context.sendBroadcast(intent);
                        Log.i("HandlerThread", "sendBroadcast");
                        try {
                            // 10000 ms between polls.
                            HandlerThread.sleep(10000);
                        } catch (InterruptedException e) {
                            Log.i("HandlerThread", "sleep falied");
                            e.printStackTrace();

                        }
                    }
                }
            }
        };
        locThread.start();

    }

    private boolean saveLocation() {
        boolean flag = false;
        CmccLocation location = WicityApplication.getInstance().getCmccLocation();
        if (location != null) {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            // Only a positive longitude is saved; e.g. lon 116.4 and lat 39.9 store "116.4,39.9".
            // A value of 0 or below leaves the cleared empty string and returns false.
            if (lon > 0) {
                Preferences.getInstance().putString("fpp_lon_lat", lon
                        + "," + lat);
                flag = true;
            }
        }
        return flag;
    }

    // 创建绑定服务的内部类，在内部类 定义方法
    public class LocBinder extends Binder {
        /**
         * Hands bound clients the service itself, so they can read its public fields such as
         * running and locThread.
         */
        public FppLocService getService() {
            return FppLocService.this;
        }
    }

    // 当服务 解绑的时调用这个方法
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("HandlerThread", "onUnbind");
        locThread = null;
        running = false;
        return super.onUnbind(intent);
    }
}
