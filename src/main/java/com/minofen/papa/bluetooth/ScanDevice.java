package com.minofen.papa.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan with its binding state: 0 not known (no bind records), 1 in the
 * user's bind records, 2 not in them.
 */
public class ScanDevice {

    private final BluetoothDevice bluetoothDevice;
    private final int bindState;

    public ScanDevice(BluetoothDevice bluetoothDevice, int bindState) {
        this.bluetoothDevice = bluetoothDevice;
        this.bindState = bindState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getBindState() {
        return bindState;
    }
}
