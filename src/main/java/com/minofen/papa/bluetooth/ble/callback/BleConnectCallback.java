package com.minofen.papa.bluetooth.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.minofen.papa.bluetooth.ble.exception.BleException;

/**
 * Steps of a GATT connection: connected, services discovered, or failed / lost.
 */
public interface BleConnectCallback {

    void onConnectSuccess(BluetoothGatt gatt, int status);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onConnectFailure(BleException exception);

    void onNotFoundDevice();
}
