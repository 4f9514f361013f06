package com.cylalix.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for Bluetooth LE devices in rounds: each round runs for the scan period, and the next one
 * starts at once, until stopScan.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanner {

    private final BluetoothAdapter adapter;
    private final BluetoothAdapter.LeScanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scanPeriod = 1000L;
    private boolean scanning;

    private final Runnable nextRound = new Runnable() {
        @Override
        public void run() {
            if (scanning) {
                adapter.stopLeScan(callback);
                adapter.startLeScan(callback);
                handler.postDelayed(this, scanPeriod);
            }
        }
    };

    public BleScanner(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public synchronized void startScan() {
        if (!scanning) {
            scanning = true;
            adapter.startLeScan(callback);
            handler.postDelayed(nextRound, scanPeriod);
        }
    }

    public synchronized void stopScan() {
        if (scanning) {
            scanning = false;
            handler.removeCallbacks(nextRound);
            adapter.stopLeScan(callback);
        }
    }
}
