package com.minofen.papa.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.minofen.papa.util.PreferenceUtil;

import java.util.List;

/**
 * What the app knows about the alarm device, shared by BleBlueToothService and the screens.
 * <p>
 * Connect state: 2 not bound, 3 scanning, 4 binding, 5 bound but not connected, 6 connecting,
 * 7 connected, 8 syncing. Connect mode: 1 while the phone's Bluetooth is on, else 0.
 */
public class BleDevice {

    private static BleDevice instance;

    private int connectState = 2;
    private int savedState = 2;
    private int connectMode;
    private BluetoothDevice bluetoothDevice;
    private String mac;
    private PapaDevice papaDevice;
    private PapaDevice queryDevice;
    private List<ScanDevice> scanDevices;
    private int battery;
    private String chargeState;
    private String version;
    private String configData;
    private String disconnectLocation;

    private BleDevice() {
    }

    public static synchronized BleDevice getInstance() {
        if (instance == null) {
            instance = new BleDevice();
        }
        return instance;
    }

    /** Forgets the connected device: the live handle, its MAC (also the saved one) and readings. */
    public void clearDevice(Context context) {
        bluetoothDevice = null;
        mac = null;
        battery = 0;
        chargeState = null;
        version = null;
        configData = null;
        PreferenceUtil.putString(context, "ble_bluetooth_mac", "");
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    /** The state to go back to when a sync or an unbind fails. */
    public int getSavedState() {
        return savedState;
    }

    public void setSavedState(int savedState) {
        this.savedState = savedState;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /** The device's MAC without colons; falls back to the one saved when it was bound. */
    public String getMac(Context context) {
        if (TextUtils.isEmpty(mac)) {
            return PreferenceUtil.getString(context, "ble_bluetooth_mac");
        }
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public PapaDevice getPapaDevice() {
        return papaDevice;
    }

    public void setPapaDevice(PapaDevice papaDevice) {
        this.papaDevice = papaDevice;
    }

    /** The server's answer about one scanned device (who it is bound to). */
    public void setQueryDevice(PapaDevice queryDevice) {
        this.queryDevice = queryDevice;
    }

    public List<ScanDevice> getScanDevices() {
        return scanDevices;
    }

    public void setScanDevices(List<ScanDevice> scanDevices) {
        this.scanDevices = scanDevices;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** "0" not charging, "1" charging, "2" full, "3" low. */
    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    /** Where the phone was when the device was lost, shown on the alarm screens. */
    public void setDisconnectLocation(String disconnectLocation) {
        this.disconnectLocation = disconnectLocation;
    }
}
