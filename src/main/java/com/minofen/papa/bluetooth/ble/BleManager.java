package com.minofen.papa.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.bluetooth.ble.callback.BleCharacteristicCallback;
import com.minofen.papa.bluetooth.ble.callback.BleConnectCallback;
import com.minofen.papa.bluetooth.ble.callback.BleStateListener;
import com.minofen.papa.bluetooth.ble.exception.BleException;
import com.minofen.papa.bluetooth.ble.scan.BleScanCallback;
import com.minofen.papa.util.LogUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One GATT connection to the alarm device over android.bluetooth: scan, connect, and one pending
 * write or read per characteristic. Results come back on the main thread. The connect state it
 * keeps is BleDevice's.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    // the standard Client Characteristic Configuration descriptor
    private static final UUID NOTIFY_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private boolean connected;
    private BleConnectCallback connectCallback;
    private BleStateListener stateListener;
    // characteristic UUID -> callback of the write or read waiting for it
    private final Map<UUID, BleCharacteristicCallback> pending = new ConcurrentHashMap<>();
    // characteristic UUID -> callback for its notifications
    private final Map<UUID, BleCharacteristicCallback> notifying = new ConcurrentHashMap<>();

    public BleManager(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    public boolean isSupportBle() {
        return adapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** Re-reads whether the phone's Bluetooth is on (BleDevice connect mode 1) or off (0). */
    public void refreshBluetooth() {
        BleDevice.getInstance().setConnectMode(isBluetoothEnabled() ? 1 : 0);
    }

    /** The state without a connection: 5 when a device was bound (its MAC is saved), else 2. */
    public int getDefaultState() {
        return TextUtils.isEmpty(BleDevice.getInstance().getMac(context)) ? 2 : 5;
    }

    public int getState() {
        return BleDevice.getInstance().getConnectState();
    }

    public void setState(int state) {
        BleDevice.getInstance().setConnectState(state);
        if (stateListener != null) {
            stateListener.onStateNotify();
        }
    }

    /**
     * Sets who is told about state changes, and asks the phone to turn Bluetooth on if it is off
     * (the "open Bluetooth" buttons of the binding screen come here).
     */
    public void setStateListener(BleStateListener listener) {
        this.stateListener = listener;
        if (adapter != null && !adapter.isEnabled()) {
            try {
                adapter.enable();
            } catch (SecurityException e) {
                LogUtil.e(TAG, "cannot turn Bluetooth on: " + e.getMessage());
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Scans for BLE devices for the callback's time, then reports what was found. */
    public void scan(final BleScanCallback callback) {
        if (adapter == null || !adapter.isEnabled()) {
            callback.finish();
            return;
        }
        adapter.startLeScan(callback);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(callback);
                callback.finish();
            }
        }, callback.getTimeoutMs());
    }

    public void connect(BluetoothDevice device, boolean autoConnect, BleConnectCallback callback) {
        if (device == null) {
            callback.onNotFoundDevice();
            return;
        }
        closeGatt();
        connectCallback = callback;
        gatt = device.connectGatt(context, autoConnect, gattCallback);
        if (gatt == null) {
            connectCallback = null;
            callback.onConnectFailure(new BleException(BleException.ERROR_GATT, "connectGatt returned null"));
        }
    }

    public void disconnect() {
        connectCallback = null;
        if (gatt != null) {
            gatt.disconnect();
        }
        closeGatt();
    }

    public void writeCharacteristic(String serviceUuid, String characteristicUuid, byte[] data,
                                    BleCharacteristicCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(data);
        pending.put(characteristic.getUuid(), callback);
        if (!gatt.writeCharacteristic(characteristic)) {
            pending.remove(characteristic.getUuid());
            callback.onFailure(new BleException(BleException.ERROR_GATT, "write not started: " + characteristicUuid));
        }
    }

    public void readCharacteristic(String serviceUuid, String characteristicUuid, BleCharacteristicCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        pending.put(characteristic.getUuid(), callback);
        if (!gatt.readCharacteristic(characteristic)) {
            pending.remove(characteristic.getUuid());
            callback.onFailure(new BleException(BleException.ERROR_GATT, "read not started: " + characteristicUuid));
        }
    }

    /** Turns notifications on; the callback then gets each value the device sends. */
    public void enableNotify(String serviceUuid, String characteristicUuid, BleCharacteristicCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onFailure(new BleException(BleException.ERROR_GATT, "notify not set: " + characteristicUuid));
            return;
        }
        notifying.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY_DESCRIPTOR);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /** Logs a failure; a lost connection also clears the GATT handle. */
    public void handleException(BleException exception) {
        LogUtil.e(TAG, exception.toString());
        if (!connected) {
            closeGatt();
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid,
                                                           BleCharacteristicCallback callback) {
        if (gatt == null || !connected) {
            callback.onFailure(new BleException(BleException.ERROR_NOT_CONNECTED, "not connected"));
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null) {
            callback.onFailure(new BleException(BleException.ERROR_NOT_FOUND,
                    "no characteristic " + characteristicUuid + " in " + serviceUuid));
        }
        return characteristic;
    }

    private void closeGatt() {
        connected = false;
        pending.clear();
        notifying.clear();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleConnectCallback callback = connectCallback;
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        connected = true;
                        if (callback != null) {
                            callback.onConnectSuccess(g, status);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        connected = false;
                        if (callback != null) {
                            callback.onConnectFailure(new BleException(BleException.ERROR_GATT,
                                    "connection lost, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (connectCallback != null) {
                        connectCallback.onServicesDiscovered(g, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            deliver(characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            deliver(characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            final BleCharacteristicCallback callback = notifying.get(characteristic.getUuid());
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(characteristic);
                    }
                });
            }
        }

        private void deliver(final BluetoothGattCharacteristic characteristic, final int status) {
            final BleCharacteristicCallback callback = pending.remove(characteristic.getUuid());
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onSuccess(characteristic);
                    } else {
                        callback.onFailure(new BleException(BleException.ERROR_GATT,
                                "characteristic " + characteristic.getUuid() + " status " + status));
                    }
                }
            });
        }
    };
}
