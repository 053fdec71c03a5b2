/*
 * Stands in for the Papa Bluetooth alarm (the "bbp" device), which can't be had here: one device lying
 * next to the phone, on Robolectric's Bluetooth as its host. It stands in as the phone's Bluetooth
 * adapter (registered for every Robolectric run in robolectric.properties), on a phone with Bluetooth
 * LE: turning Bluetooth on sends
 * the state broadcast Android sends, and a BLE scan finds the device. Its GATT services are the ones
 * the app talks to: 0000ffe0 with ffe1 (button events, notified), ffe2 (commands), ffe3 (settings,
 * read) and ffe4 (the validity challenge: what is written is read back), 0000180a with 2a24 (version)
 * and 0000180f (battery level and charge state, read and notified).
 * press(hex) is the device's button: "02" a double click, "21" the ring pulled, "11" a 3 s press.
 */
package standin.alarmdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@Implements(BluetoothAdapter.class)
public class AlarmDeviceNearby extends ShadowBluetoothAdapter {

    public static final String ADDRESS = "C8:FD:19:4A:21:7E";
    public static final String NAME = "papa-bbp";

    private static final String BASE = "-0000-1000-8000-00805f9b34fb";
    private static BluetoothGatt connected;
    private static BluetoothGattCharacteristic button;

    /** The phone has Bluetooth LE, as the alarm needs. */
    public AlarmDeviceNearby() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Resetter
    public static void reset() {
        ShadowBluetoothAdapter.reset();
        connected = null;
        button = null;
    }

    @Implementation
    @Override
    protected boolean enable() {
        boolean wasOff = !isEnabled();
        boolean done = super.enable();
        if (wasOff && done) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        }
        return done;
    }

    /** The scan hears the device advertise a moment later. */
    @Implementation
    @Override
    protected boolean startLeScan(final BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(callback);
        if (started) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getLeScanCallbacks().contains(callback)) {
                        callback.onLeScan(device(), -58, new byte[0]);
                    }
                }
            }, 500);
        }
        return started;
    }

    private BluetoothDevice device() {
        BluetoothDevice device = getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(AlarmDeviceNearby::accept);
        return device;
    }

    /** A phone connects: the device offers its services and takes the connection. */
    private static void accept(final BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService alarm = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        button = notifying(shadow, alarm, "ffe1", new byte[] {0});
        alarm.addCharacteristic(characteristic("ffe2", new byte[0]));
        alarm.addCharacteristic(characteristic("ffe3", new byte[] {0x01, 0x00, 0x01}));
        alarm.addCharacteristic(characteristic("ffe4", new byte[0]));
        BluetoothGattService info = new BluetoothGattService(uuid("180a"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic("2a24", "BBP-1.0".getBytes()));
        BluetoothGattService battery = new BluetoothGattService(uuid("180f"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifying(shadow, battery, "180f", new byte[] {80, 0});
        shadow.addDiscoverableService(alarm);
        shadow.addDiscoverableService(info);
        shadow.addDiscoverableService(battery);
        connected = gatt;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                gatt.connect();
            }
        });
    }

    /** The device's button: sends the event's code to the phone that is connected, if any. */
    public static boolean press(String hex) {
        if (connected == null || shadowOf(connected).isClosed()) {
            return false;
        }
        byte[] value = new byte[hex.length() / 2];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        button.setValue(value);
        shadowOf(connected).getGattCallback().onCharacteristicChanged(connected, button);
        return true;
    }

    /** The last command the phone wrote to the device (ffe2), or null. */
    public static byte[] lastCommand() {
        return connected == null ? null : connected.getService(uuid("ffe0")).getCharacteristic(uuid("ffe2")).getValue();
    }

    private static BluetoothGattCharacteristic notifying(ShadowBluetoothGatt shadow, BluetoothGattService service,
                                                         String id, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristic(id, value);
        characteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.allowCharacteristicNotification(characteristic);
        return characteristic;
    }

    private static BluetoothGattCharacteristic characteristic(String id, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value);
        return characteristic;
    }

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + BASE);
    }
}
