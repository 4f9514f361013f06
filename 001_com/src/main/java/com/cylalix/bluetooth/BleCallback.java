package com.cylalix.bluetooth;

/**
 * What a BleGattClient reports of its connection: connected, disconnected, the services found, and
 * the data that a characteristic notifies (its text and bytes).
 */
public interface BleCallback {

    void onConnected();

    void onDisconnected();

    void onServicesDiscovered();

    void onDataReceived(String serviceUuid, String characteristicUuid, String asciiStr, byte[] datas);
}
