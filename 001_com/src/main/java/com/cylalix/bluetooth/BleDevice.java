package com.cylalix.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by the LE scan, with its latest signal strength and scan record.
 */
public class BleDevice {

    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        update(device, rssi, scanRecord);
    }

    /** Takes the values of a newer sighting of the same device. */
    public void update(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** A sighting with a device and a scan record. */
    public boolean isValid() {
        return device != null && scanRecord != null && scanRecord.length > 0;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
