package com.minofen.papa.bluetooth.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * A BLE scan that lasts timeoutMs. Each device is collected once; when the time is up BleManager
 * stops the scan and hands the list to onScanFinished.
 */
public abstract class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    private final long timeoutMs;
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public BleScanCallback(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        synchronized (devices) {
            for (BluetoothDevice found : devices) {
                if (found.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            devices.add(device);
        }
    }

    /** Called by BleManager when the scan time is over. */
    public void finish() {
        List<BluetoothDevice> result;
        synchronized (devices) {
            result = new ArrayList<>(devices);
        }
        onScanFinished(result);
    }

    public abstract void onScanFinished(List<BluetoothDevice> devices);
}
