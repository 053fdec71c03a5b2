package com.minofen.papa.bluetooth.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import com.minofen.papa.bluetooth.ble.exception.BleException;

/**
 * Result of a characteristic write, read or notification. For a notification, onSuccess runs for
 * each value the device sends.
 */
public interface BleCharacteristicCallback {

    void onSuccess(BluetoothGattCharacteristic characteristic);

    void onFailure(BleException exception);
}
