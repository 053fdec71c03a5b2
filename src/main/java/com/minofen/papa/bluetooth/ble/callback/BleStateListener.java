package com.minofen.papa.bluetooth.ble.callback;

/**
 * Told when BleManager's connect state changes.
 */
public interface BleStateListener {

    void onStateNotify();
}
