package com.cylalix.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

/**
 * A GATT connection to one Bluetooth LE device: connects by address, discovers its services once
 * connected, writes and subscribes to characteristics, and tells its BleCallback what happens.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleGattClient {

    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BleCallback callback;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (callback != null) {
                    callback.onConnected();
                }
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && callback != null) {
                callback.onDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && callback != null) {
                callback.onServicesDiscovered();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (callback != null) {
                byte[] data = c.getValue() == null ? new byte[0] : c.getValue();
                callback.onDataReceived(c.getService().getUuid().toString(), c.getUuid().toString(),
                        new String(data, Charset.forName("US-ASCII")), data);
            }
        }
    };

    /** False when the device has no Bluetooth adapter. */
    public boolean initialize(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public void setCallback(BleCallback callback) {
        this.callback = callback;
    }

    public boolean connect(Context context, String address) {
        if (adapter == null && !initialize(context)) {
            return false;
        }
        close();
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? Collections.<BluetoothGattService>emptyList() : gatt.getServices();
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        return gatt != null && c != null && gatt.setCharacteristicNotification(c, enabled);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic c) {
        return gatt != null && c != null && gatt.writeCharacteristic(c);
    }
}
