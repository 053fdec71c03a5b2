/*
 * Runs an Android service that keeps a Bluetooth LE alarm device bound and connected, turns its
 * button presses and battery readings into app broadcasts, and reports device actions to a server
 * through ProtocolClient. Binding runs connectDevice → bindDevice → validity write and read →
 * battery → version → configuration → bindBbp, and the server reply arrives as event 183 in
 * eventCallback. Reconnecting runs reconnectIfNeeded → autoConnect, or a scan followed by
 * connectSavedDevice, and then the same battery, version, configuration and notify steps. Each
 * step hands off to the next by posting a numbered message to the handler, usually 100 to 200 ms
 * later. The connection state is shared through the BleDevice singleton and bleManager.setState,
 * and every change is announced on the action "com.minofen.papa.servicecallback.content" with an
 * int "receiver_extra" code.
 */
package com.minofen.papa.bluetooth;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.minofen.papa.R;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.bluetooth.ble.BleManager;
import com.minofen.papa.bluetooth.ble.callback.BleCharacteristicCallback;
import com.minofen.papa.bluetooth.ble.callback.BleConnectCallback;
import com.minofen.papa.bluetooth.ble.callback.BleStateListener;
import com.minofen.papa.bluetooth.ble.scan.BleScanCallback;
import com.minofen.papa.bluetooth.ble.util.BleDataUtil;
import com.minofen.papa.bluetooth.ble.exception.BleException;
import com.minofen.papa.canstants.WarningCommands;
import com.minofen.papa.main.activity.CamouflageCallActivity;
import com.minofen.papa.main.activity.DialogActivity;
import com.minofen.papa.main.activity.MyAlarmActivity;
import com.minofen.papa.oversea.MyAlarmActivityOversea;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.BindResult;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.ScreenObserver;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as three listeners at once: it handles server replies through eventCallback once onCreate
 * registers it with the ClientHolder client, it takes location fixes through onLocationChanged,
 * and it implements BleStateListener with an empty onStateNotify. Clients reach the instance
 * through LocalBinder.getService().
 */
public class BleBlueToothService extends Service implements BleStateListener, ProtocolClient.EventCallback, AMapLocationListener {
    private static final String TAG = "BleBlueToothService";
    /**
     * The WarningCountDownTimer that is currently running. Its onTick compares itself with this
     * field, so a timer that has been replaced or cleared stops at its next tick.
     */
    private WarningCountDownTimer warningTimer;
    private BleManager bleManager;
    /**
     * A single Intent that sendStateBroadcast and startAlarmCountdown reuse. Extras are never
     * removed, so once "millisUntilFinished" has been put on it, that extra travels with later
     * state broadcasts too.
     */
    Intent      broadcastIntent = new Intent();
    /**
     * Holds only the scan results whose names contain "papa" or "baby". connectSavedDevice,
     * scanResult and the failure branch of event 185 read it.
     */
    private List<BluetoothDevice> scanDevices = new ArrayList<>();
    /**
     * When true, the next event 182 reply drives connection setup, which means scanning and
     * setting the state. When false, that reply only stores the PapaDevice. The 182 handler clears
     * it before acting, so one request gives one setup pass.
     */
    private boolean             needBindRequest    = false;
    /**
     * Lets a lost connection start the 10-minute warningTimer once. It is set false when the timer
     * is started and set true again by WarningCountDownTimer.onFinish.
     */
    private boolean             retryAllowed       = true;
    /**
     * Set true by WarningCountDownTimer.onFinish and reset to false by autoConnect and bindDevice.
     * While it is true, a failed connection does not start another warningTimer.
     */
    private boolean             retryBlocked       = false;
    /**
     * Set only after the validity check in the bind flow succeeds. readConfiguration consumes it:
     * on success it sends bindBbp, and on failure it tears the binding down. In the auto-connect
     * flow it stays false, so a configuration read there just moves on to notifications.
     */
    private boolean             configReadPending  = false;
    /**
     * The challenge bytes that verifyDeviceValidity writes to characteristic ffe4. readDeviceValid
     * later checks what it reads back against them with BleDataUtil.checkValidData.
     */
    private byte[]              validData;
    private MediaPlayerReceiver mediaPlayerReceiver;
    private MediaPlayer alarmPlayer;
    private WarningResultReceiver warningResultReceiver;
    /**
     * Time of the last warning broadcast in epoch milliseconds. It starts at 0, so the first
     * warning always passes the 10-second check in sendWarningBroadcast.
     */
    private long                  lastWarningTime;
    private ZALoginOutReceiver    loginOutReceiver;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private boolean             pullRingWarning;
    /**
     * warningId, countEndTime, timeSinceCountEnd and clickNeedHelp are filled by loadWarningState.
     * They decide whether an alarm sound plays once a warning is already in progress.
     */
    private String              warningId;
    private Long countEndTime;
    private long      timeSinceCountEnd;
    private boolean   clickNeedHelp;
    public  ProtocolClient protocolClient;
    private ScreenObserver screenObserver;
    /**
     * Cleared when bindDevice or autoConnect starts an attempt and set by every connect callback
     * except bind's onConnectSuccess. The 16-second messages 9 and 10 read it to tell whether the
     * attempt ever answered.
     */
    private boolean        connectDone  = false;
    /**
     * True once a link has come up. The failure paths read it inside handleLoseNotice before
     * clearing it, so the lost-phone notice and sound follow only a connection that was actually
     * up.
     */
    private boolean        isConnected  = false;

    /**
     * Every delayed step of the flows runs through this message switch. The Handler is built
     * without a Looper, so it runs on the thread that constructs the service, which is the main
     * thread for a Service. BLE callbacks therefore never call the next step directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    verifyDeviceValidity();
                    break;
                case 2:
                    readDeviceValid();
                    break;
                case 3:
                    readBatteryLevel();
                    break;
                case 4:
                    connectSavedDevice();
                    break;
                case 5:
                    scanResult();
                    break;
                case 6:
                    startWarningTimer();
                    break;
                case 7:
                    cancelCountDown();
                    break;
                // Periodic check first posted by onStartCommand. It tries a reconnect and then
                // reposts itself every 10 minutes (1000 * 60 * 10 = 600000 ms).
                case 8:
                    LogUtil.print(TAG, "每10分钟检查一次连接状态，断开后重连");
                    reconnectIfNeeded();
                    handler.sendEmptyMessageDelayed(8, 1000 * 60 * 10);
                    break;
                // Bind timeout, posted 16 s after bindDevice starts. If no callback set
                // connectDone by then, the device is treated as unbound: state 2, broadcast 9,
                // disconnect, and the saved device is cleared.
                case 9: {
                    if (!connectDone) {
                        LogUtil.warn("连接超时了！！所以显示未绑定！！！");
                        updateState(2);
                        sendStateBroadcast(9);
                        disconnectBle();
                        BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                    }
                    break;
                }
                // Auto-connect timeout, posted 16 s after autoConnect. State 2 at this point means
                // the binding is gone, so the link is dropped and the device cleared. If the
                // attempt never answered, it is handled like a failure: state 5, a location fix,
                // and possibly the retry timer.
                case 10:
                    if (BleDevice.getInstance().getConnectState() == 2) {
                        disconnectBle();
                        BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                        return;
                    }
                    if (!connectDone) {
                        updateState(5);
                        sendStateBroadcast(12);
                        locationClientStart();
                        if (retryAllowed && !retryBlocked) {
                            retryAllowed = false;
                            handler.sendEmptyMessage(6);
                        }
                    }
                    break;
                // Posted by syncDeviceStatus when it cannot query the server. It puts back the
                // state saved before state 8 was set.
                case 11:
                    updateState(BleDevice.getInstance().getSavedState());
                    sendStateBroadcast(16);
                    break;
                case 12:
                    sendStateBroadcast(25);
                    break;
                case 13:
                    readVersion();
                    break;
                case 14:
                    readConfiguration();
                    break;
                case 15:
                    startNotify2();
                    break;
                case 16:
                    readBattery();
                    break;
                // Posted 10 s after startNotify2. The lose-voice setting is written only while the
                // state is still 7. A switch value of "0" turns it off, and any other value,
                // including null, turns it on.
                case 17:
                    if (BleDevice.getInstance().getPapaDevice() != null && BleDevice.getInstance().getConnectState() == 7) {
                        writeAlarmVoice(!"0".equals(BleDevice.getInstance().getPapaDevice().getAlarmLoseVoiceSwitch()));
                    }
                    break;
                // Messages 18 and 19 write the warning success or failure command to the device.
                // 18 comes only from WarningResultReceiver; 19 also comes from the offline
                // branches of sendWarningBroadcast and sendProtectionEvent.
                case 18:
                    sendWarningResult(true);
                    break;
                case 19:
                    sendWarningResult(false);
                    break;
                case 20:
                    sendStateBroadcast(28);
                    break;
            }
        }

    };

    /**
     * Follows the adapter state in the platform's STATE_CHANGED broadcast, where 12 is STATE_ON
     * and 10 is STATE_OFF. A missing extra defaults to 10, so it is handled as the adapter turning
     * off.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
            LogUtil.warn("蓝牙状态变化：state==" + state);
            LogUtil.warn("当前连接状态：state==" + BleDevice.getInstance().getConnectState());
            // Once the adapter is on, a device left in state 5 can be reconnected right away
            // through reconnectIfNeeded.
            if (state == 12) {
                if (bleManager != null) {
                    bleManager.refreshBluetooth();
                    sendStateBroadcast(1);
                    reconnectIfNeeded();
                }
            } else if (state == 10 && bleManager != null) {
                bleManager.refreshBluetooth();
                // States 5 to 7 fall back to 5, which is the only state reconnectIfNeeded acts on,
                // so the device can be reconnected when the adapter comes back on. Any other state
                // becomes 2.
                if (BleDevice.getInstance().getConnectState() >= 5 && BleDevice.getInstance().getConnectState() <= 7) {
                    LogUtil.info("被设置成未连接---9");
                    updateState(5);
                } else {
                    LogUtil.warn("手机蓝牙关闭，且为未绑定状态：" + BleDevice.getInstance().getConnectState());
                    updateState(2);
                }
                sendStateBroadcast(2);
            }
        }
    };


    /**
     * Stops, releases and drops the player only while it is playing. If alarmPlayer is null,
     * nothing happens.
     */
    private void stopAlarmVoice() {
        if (alarmPlayer != null) {
            if (alarmPlayer.isPlaying()) {
                alarmPlayer.stop();
                alarmPlayer.release();
                alarmPlayer = null;
            }
        }
    }

    /**
     * Writes the warning success or failure command to characteristic ffe2 of service ffe0. If
     * bleManager is null, nothing is written. A write failure is logged and passed to
     * bleManager.handleException.
     */
    private void sendWarningResult(boolean success) {
        LogUtil.print(TAG, "报警成功或失败结果反馈：" + success);
        if (bleManager != null) {
            if (success) {
                byte[] bytes = BleDataUtil.hexToBytes(WarningCommands.WARNING_SUCCESS);
                bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
                    @Override
                    public void onFailure(BleException exception) {

                        LogUtil.d("报警成功或失败结果反馈 write 失败: " + exception.toString());
                        LogUtil.e("warningResult", exception.getDescription());
                        bleManager.handleException(exception);
                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {

                        LogUtil.info("报警成功或失败结果反馈 write 成功: " + String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));

                    }
                });
            } else {
                byte[] bytes = BleDataUtil.hexToBytes(WarningCommands.WARNING_FAILURE);
                bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
                    @Override
                    public void onFailure(BleException exception) {

                        LogUtil.d("报警成功或失败结果反馈 write 失败: " + exception.toString());
                        LogUtil.e("warningResult", exception.getDescription());
                        bleManager.handleException(exception);
                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {

                        LogUtil.info("报警成功或失败结果反馈 write 成功: " + String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));
                    }
                });
            }
        }
    }

    /**
     * Reconnects to the device saved in BleDevice. The timeout message 10 is posted before the
     * early return, so even with no device, or a connect mode other than 1, message 10 still runs
     * 16 s later and may start the retry timer.
     */
    private void autoConnect() {
        handler.sendEmptyMessageDelayed(10, 16000L);
        connectDone = false;
        retryBlocked = false;
        // Connect mode 1 is the only mode that auto-reconnect acts on. reconnectIfNeeded and
        // startConnect check the same value.
        if ((BleDevice.getInstance().getBluetoothDevice() == null) || (BleDevice.getInstance().getConnectMode() != 1)) {
            updateState(5);
            return;
        }
        updateState(6);
        bleManager.connect(BleDevice.getInstance().getBluetoothDevice(), false, new BleConnectCallback() {
            @Override
            public void onConnectFailure(BleException exception) {
                connectDone = true;
                LogUtil.print(TAG, "----autoConnect 断开连接-------------------onConnectFailure");
                // A failure reported while the state is 3 is ignored entirely. States 4 and 2 make
                // it a binding failure; any other state counts as a lost connection.
                if (BleDevice.getInstance().getConnectState() != 3) {
                    LogUtil.warn("连接失败时的连接状态：" + BleDevice.getInstance().getConnectState());
                    if ((BleDevice.getInstance().getConnectState() == 4) || (BleDevice.getInstance().getConnectState() == 2)) {
                        LogUtil.warn("-------连接失败，且为未绑定状态");
                        updateState(2);
                        sendStateBroadcast(9);
                    } else {
                        LogUtil.info("被设置成未连接---1");
                        updateState(5);
                        sendStateBroadcast(12);
                        LogUtil.info("开始定位---autoConnect");
                        locationClientStart();
                        // Only the first failure while retryAllowed is true plays the lost-phone
                        // notice and starts the 10-minute timer through message 6. Later failures
                        // skip this until the timer's onFinish sets retryAllowed again.
                        if (retryAllowed && !retryBlocked) {
                            retryAllowed = false;
                            // handleLoseNotice runs before isConnected is cleared, so it still
                            // sees whether a link was up. A second failure in a row finds false
                            // and shows no notice.
                            handleLoseNotice();
                            isConnected = false;
                            handler.sendEmptyMessage(6);
                        }
                    }
                }
            }

            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                // The state stays as it is here. It only becomes 7 in onServicesDiscovered, after
                // the GATT services are known.
                connectDone = true;
                isConnected = true;
                LogUtil.print(TAG, "----autoConnect 连接成功-------------------onConnectSuccess");
                gatt.discoverServices();
            }

            @Override
            public void onNotFoundDevice() {
                connectDone = true;
                LogUtil.print(TAG, "-----------------------onNotFoundDevice");
                updateState(5);
                sendStateBroadcast(12);
            }

            // A completed reconnect sets state 7 and stores the MAC without colons, for example
            // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". It then starts the read chain 3 → 13 →
            // 14 → 15 → 16 after 100 ms and cancels any running retry timer with message 7.
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                connectDone = true;
                updateState(7);
                BleDevice.getInstance().setMac(BleDevice.getInstance().getBluetoothDevice().getAddress().replaceAll(":", ""));
                sendStateBroadcast(13);
                sendStateBroadcast(21);
                handler.sendEmptyMessageDelayed(3, 100);
                handler.sendEmptyMessage(7);

            }
        });
    }

    /**
     * Connects a device the user picked so it can be bound. Success leads to the validity check
     * (message 1) instead of straight to state 7. Message 9 is the 16-second timeout for the whole
     * attempt.
     */
    private void bindDevice(BluetoothDevice socketDevice) {
        LogUtil.d("卧槽，这TM执行了----3");
        connectDone = false;
        handler.sendEmptyMessageDelayed(9, 16000L);
        LogUtil.print(TAG, "开始绑定，bind方法被调用");
        retryBlocked = false;
        if ((bleManager != null) && (socketDevice != null)) {
            bleManager.connect(socketDevice, false, new BleConnectCallback() {
                @Override
                public void onConnectFailure(BleException exception) {
                    LogUtil.print(TAG, "----bind 断开连接-------------------onConnectFailure");
                    connectDone = true;
                    if (BleDevice.getInstance().getConnectState() != 3) {
                        if ((BleDevice.getInstance().getConnectState() == 4) || (BleDevice.getInstance().getConnectState() == 2)) {
                            LogUtil.warn("bind-----连接失败");
                            updateState(2);
                            sendStateBroadcast(9);
                        } else {
                            LogUtil.info("被设置成未连接---3");
                            updateState(5);
                            sendStateBroadcast(12);
                            LogUtil.info("开始定位---bind");
                            locationClientStart();
                            if (retryAllowed && !retryBlocked) {
                                retryAllowed = false;
                                handleLoseNotice();
                                isConnected = false;
                                handler.sendEmptyMessage(6);
                            }
                        }
                    }


                    LogUtil.e("bind", exception.getDescription());
                    LogUtil.e("bind", exception.toString());

                    // After the state handling above, every bind failure also reaches
                    // handleException and an explicit disconnect.
                    bleManager.handleException(exception);
                    bleManager.disconnect();
                }

                @Override
                public void onConnectSuccess(BluetoothGatt gatt, int status) {
                    isConnected = true;
                    LogUtil.print(TAG, "---bind 连接成功----------01----蓝牙连接成功，准备验证设备有效性-----");
                    // Logs the boolean from discoverServices, which tells whether discovery could
                    // start. The result itself arrives in onServicesDiscovered.
                    LogUtil.d("res==" + gatt.discoverServices());
                }

                @Override
                public void onNotFoundDevice() {
                    connectDone = true;
                    LogUtil.print(TAG, "-----------------------onNotFoundDevice");
                    updateState(2);
                    sendStateBroadcast(9);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    LogUtil.print(TAG, "-------------01----bind()--onServicesDiscovered-----");
                    connectDone = true;
                    // A device already in state 7 skips the validity write. Message 7 still
                    // cancels any running retry timer.
                    if (BleDevice.getInstance().getConnectState() != 7)
                        handler.sendEmptyMessageDelayed(1, 100);
                    handler.sendEmptyMessage(7);
                }
            });
        }
    }

    /**
     * Runs as message 4 after startScan(4). It looks for the saved MAC among the filtered scan
     * results by comparing colon-free addresses. A match is stored and connected through
     * autoConnect. No match sets state 5, and having no saved MAC at all falls back to
     * bleManager's default state.
     */
    private void connectSavedDevice() {
        LogUtil.warn("1");
        if ((scanDevices == null) || (scanDevices.size() < 1)) {
            LogUtil.warn("2");
            LogUtil.info("被设置成未连接---4");
            updateState(5);
            return;
        }
        LogUtil.warn("9");
        String savedMac = BleDevice.getInstance().getMac(this);
        if (!TextUtils.isEmpty(savedMac)) {
            LogUtil.warn("10");
            for (int i = 0; i < scanDevices.size(); i++) {
                if (scanDevices.get(i).getAddress().replaceAll(":", "").equals(savedMac)) {
                    LogUtil.warn("11");
                    BleDevice.getInstance().setBluetoothDevice(scanDevices.get(i));
                    autoConnect();
                    return;
                }
            }
            LogUtil.warn("12");
            LogUtil.info("被设置成未连接---5");
            updateState(5);
            return;
        }

        LogUtil.warn("13-----" + bleManager.getDefaultState());
        LogUtil.warn("deviceCheck-----601");
        updateState(bleManager.getDefaultState());
    }

    /**
     * First step of binding. It writes fresh challenge bytes to ffe4 and, 100 ms after the write
     * succeeds, reads them back with message 2. A failed write treats the device as invalid and
     * clears it.
     */
    private void verifyDeviceValidity() {
        LogUtil.print(TAG, "验证数据有效性-数据写入开始");
        byte[] bytes = (validData = BleDataUtil.createValidData());
        bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                LogUtil.info("------02---deviceIsValid()----onFailure");
                updateState(2);
                sendStateBroadcast(9);
                disconnectBle();
                BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                LogUtil.e("deviceIsValid", exception.getDescription());
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                LogUtil.info("------02---deviceIsValid()----onSuccess");
                handler.sendEmptyMessageDelayed(2, 100);
            }

        });
    }

    private void disconnectBle() {
        LogUtil.info("注意了，看下一行日志");
        if (bleManager != null) {
            bleManager.disconnect();
        }
    }

    /**
     * Reads the saved warning state and derives timeSinceCountEnd = now − countEndTime. With no
     * saved countEndTime the default 0 gives the current epoch time, which is positive. An end
     * time 30 s in the future gives −30000. The "totalCounterTime" value read here is not kept.
     */
    private void loadWarningState() {
        warningId = PreferenceUtil.getString(this, "warningId");
        countEndTime = PreferenceUtil.getLong(this, "countEndTime", 0L);
        PreferenceUtil.getLong(this, "totalCounterTime", 0L);

        timeSinceCountEnd = Calendar.getInstance().getTimeInMillis() - countEndTime;
        clickNeedHelp = PreferenceUtil.getBoolean(this, "isClickNeedHelp", false);
    }

    /**
     * Sends the lose-voice on or off command chosen by flag to ffe2. It runs only from message 17,
     * once state 7 is confirmed. A failure is only logged and passed to handleException.
     */
    private void writeAlarmVoice(boolean flag) {
        BleCommand command;
        if (flag) {
            //开防丢
            command = WarningCommands.ALARM_VOICE_ON;
        } else {
            //关防丢
            command = WarningCommands.ALARM_VOICE_OFF;
        }
        if (bleManager != null) {
            bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", WarningCommands.toBytes(command), new BleCharacteristicCallback() {
                @Override
                public void onFailure(BleException exception) {
                    LogUtil.info("------04---initAlarmVoice()----onFailure");
                    bleManager.handleException(exception);
                }

                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    LogUtil.info("------04---initAlarmVoice()----onSuccess");
                }
            });
        }

    }

    /**
     * Sets up the location client for a single high-accuracy fix with address, with this service
     * as the listener. locationClientStart triggers the fix when a connection is lost, and
     * onLocationChanged stores the result.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(60000);
        locationClient.setLocationOption(locationOption);

    }

    /**
     * Copies the device's two lost-phone switches into preferences, so that later calls without a
     * PapaDevice use the last known values. Only the value "1" enables each one. The notification
     * 5001 needs a connection that was up before.
     */
    private void handleLoseNotice() {
        PapaDevice papaDevice = BleDevice.getInstance().getPapaDevice();
        if (papaDevice != null) {
            //保存两个开关
            PreferenceUtil.putString(this, "spMobileLoseNotice", papaDevice.getMobileLoseNoticeSwitch());
            PreferenceUtil.putString(this, "spMobileLoseVoice", papaDevice.getMobileLoseVoiceSwitch());
        }
        LogUtil.warn("开关==" + PreferenceUtil.getString(this, "spMobileLoseNotice"));
        LogUtil.warn("isDisConnect==" + isConnected);
        if ((TextUtils.equals("1", PreferenceUtil.getString(this, "spMobileLoseNotice")) && isConnected)) {
            //手机丢失通知
            ActionManager.getInstance(this).showNotification(5001, getResources().getString(R.string.phone_lose), false);
        }
        if (TextUtils.equals("1", PreferenceUtil.getString(this, "spMobileLoseVoice"))) {
            loadWarningState();
            stopAlarmVoice();
            // With a warning in progress (warningId set), the sound plays only while
            // timeSinceCountEnd is negative and help was not clicked. For example, countEndTime 30
            // s ahead gives −30000 and the sound plays; a past end time stops it instead.
            if (isConnected) {
                //手机丢失提示音，连接断开时播放
                if (TextUtils.isEmpty(warningId)) {

                    playAlarmSound();
                } else {

                    //报警成功后，不会播放报警音
                    if ((timeSinceCountEnd >= 0L) || clickNeedHelp) {
                        stopAlarmVoice();
                    } else {
                        playAlarmSound();
                    }
                }
            }
        }
    }

    /**
     * Step 14 of both flows. It reads characteristic ffe3 and formats its first three bytes as
     * "0x..,0x..,0x..". In the bind flow (configReadPending) a successful read also sends bindBbp
     * with the MAC, version and configuration, and a failed read tears the binding down.
     * Notifications (message 15) follow in every other case.
     */
    private void readConfiguration() {
        bleManager.readCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                if (configReadPending) {
                    updateState(2);
                    sendStateBroadcast(9);
                    disconnectBle();
                    BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                } else {
                    handler.sendEmptyMessageDelayed(15, 200);
                }
                // Cleared after every failure as well, so only one configuration read per validity
                // check can trigger bindBbp or the teardown.
                configReadPending = false;
                LogUtil.info("------07---readDeviceConfigurationData()----onFailure");
                LogUtil.e("readDeviceConfiguration", exception.getDescription());
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                handler.sendEmptyMessageDelayed(15, 200);
                LogUtil.info("------07---readDeviceConfigurationData()----onSuccess");
                byte[] data = characteristic.getValue();
                if (data != null) {
                    // Needs at least three bytes; indexes 0, 1 and 2 are read with no length
                    // check.
                    String configData = "0x" + BleDataUtil.byteToHex(data[0]) + ",0x" + BleDataUtil.byteToHex(data[1])
                            + ",0x" + BleDataUtil.byteToHex(data[2]);
                    BleDevice.getInstance().setConfigData(configData);
                    if (configReadPending) {
                        configReadPending = false;
                        ApiRequestSender.getInstance().bindBbp(protocolClient, BleDevice.getInstance().getBluetoothDevice().getAddress().replaceAll(":", ""),
                                BleDevice.getInstance().getVersion(), BleDevice.getInstance().getConfigData());
                    }
                }
            }
        });
    }


    /**
     * Step 2 of binding. It reads ffe4 back and compares it with validData. On a match it saves
     * the colon-free MAC, sets configReadPending and goes on to read the battery. A mismatch or a
     * failed read treats the device as invalid: state 2, broadcast 9, disconnect and clear.
     */
    private void readDeviceValid() {
        bleManager.readCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                LogUtil.info("------03---readDeviceIsValidData()----onFailure");
                updateState(2);
                sendStateBroadcast(9);
                disconnectBle();
                BleDevice.getInstance().clearDevice(BleBlueToothService.this);

                LogUtil.e("readDeviceIsValidData", exception.getDescription());
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                if (BleDataUtil.checkValidData(validData, data)) {
                    LogUtil.info("------0301---readDeviceIsValidData()----onSuccess");
                    // This preference is what onBluetoothServiceConnected uses to reconnect when
                    // there is no network.
                    PreferenceUtil.putString(BleBlueToothService.this, "ble_bluetooth_mac", BleDevice.getInstance().getBluetoothDevice().getAddress().replaceAll(":", ""));
                    configReadPending = true;
                    handler.sendEmptyMessageDelayed(3, 100);
                } else {
                    LogUtil.info("------0302---readDeviceIsValidData()----onSuccess");
                    updateState(2);
                    sendStateBroadcast(9);
                    disconnectBle();
                    BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                }
            }

        });
    }

    /**
     * Step 13. It reads characteristic 0x2A24 of the standard Device Information service (0x180A)
     * and keeps the bytes, decoded with the platform default charset, as the device version. The
     * chain continues to message 14 after a failure too.
     */
    private void readVersion() {
        bleManager.readCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a24-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                handler.sendEmptyMessageDelayed(14, 200);
                LogUtil.info("------06---readDeviceVersionData()----onFailure");
                LogUtil.e("readDeviceVersionData", exception.getDescription());
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                handler.sendEmptyMessageDelayed(14, 200);
                LogUtil.info("------06---readDeviceVersionData()----onSuccess");
                final byte[] b = characteristic.getValue();
                String s = new String(b);
                BleDevice.getInstance().setVersion(s);
                sendStateBroadcast(20);
            }
        });

    }

    /**
     * Scans for 8000 (the value given to BleScanCallback) and then posts message num. With 4 that
     * runs connectSavedDevice and the state is first set to 6; with 5 that runs scanResult and the
     * state is set to 3. States 3, 4, 6 and 8 refuse to start a scan.
     */
    private void startScan(final int num) {
        LogUtil.print(TAG, "扫描开始了，这次的发起者是：" + num);
        if (bleManager == null) {
            return;
        }
        if (BleDevice.getInstance().getConnectState() == 3) {
            return;
        }

        if (BleDevice.getInstance().getConnectState() == 6) {
            return;
        }
        if (BleDevice.getInstance().getConnectState() == 4) {
            //正在绑定设备，请勿重新绑定
            return;
        }

        if (BleDevice.getInstance().getConnectState() == 8) {
            return;
        }
        if (num == 4) {
            updateState(6);
        } else {
            updateState(3);
        }
        if (scanDevices != null) {
            scanDevices.clear();
        }

        bleManager.scan(new BleScanCallback(8000) {
            @Override
            public void onScanFinished(List<BluetoothDevice> devices) {
                // A null or empty result leaves scanDevices as cleared above, so the follow-up
                // message finds no devices.
                if (devices != null) {
                    if (devices.size() >= 1) {
                        if (scanDevices == null) {
                            scanDevices = new ArrayList<>();
                        }
                        scanDevices.clear();
                        for (int i = 0; i < devices.size(); i++) {
                            String name = devices.get(i).getName();
                            // Devices with a null or empty name are dropped. The substring match
                            // is case-sensitive, so "Papa-01" would not be kept.
                            if (!TextUtils.isEmpty(name) && (name.contains("papa") || name.contains("baby"))) {
                                scanDevices.add(devices.get(i));
                                LogUtil.print(TAG, "发现设备：" + devices.get(i).getName() + "--" + devices.get(i).getAddress());
                            }
                        }
                        LogUtil.print(TAG, "共发现" + scanDevices.size() + "台设备");
                    }
                }
                handler.sendEmptyMessage(num);
            }

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                super.onLeScan(device, rssi, scanRecord);
                LogUtil.print(TAG, "扫描到设备：" + device.getName() + "--" + device.getAddress());
            }
        });
    }

    /**
     * Message 5 after a manual scan. Each device is labelled 0 when there are no bind records, 1
     * when its colon-free MAC is in the bind list, and 2 otherwise. For example, a bind list
     * holding "AABBCCDDEEFF" labels a scanned "AA:BB:CC:DD:EE:FF" as 1. The list ends in BleDevice
     * and broadcast 5 follows; with no devices, broadcast 6 is sent instead.
     */
    private void scanResult() {
        LogUtil.print(TAG, "清洗扫描结果：scanResult()");
        if ((scanDevices == null) || (scanDevices.size() < 1)) {
            LogUtil.warn("清洗扫描的结果，扫描数据为0");
            updateState(2);
            sendStateBroadcast(6);
        } else {
            List<ScanDevice> showDevices = new ArrayList<>();
            List<BindMessages> bindMessages = null;
            List<String> bindMac = null;

            PapaDevice papaDevice = BleDevice.getInstance().getPapaDevice();
            if ((papaDevice == null) || ((papaDevice.getBindMessages() == null)) ||
                    (papaDevice.getBindMessages().size() <= 0)) {
                for (int i = 0; i < scanDevices.size(); i++) {
                    showDevices.add(new ScanDevice(scanDevices.get(i), 0));
                }
            } else {
                bindMessages = papaDevice.getBindMessages();
                if (bindMac == null) {
                    bindMac = new ArrayList<>();
                }
                bindMac.clear();
                for (int j = 0; j < bindMessages.size(); j++) {
                    bindMac.add(bindMessages.get(j).getBbpDeviceId());
                }
                for (int i = 0; i < scanDevices.size(); i++) {
                    if (bindMac.contains(scanDevices.get(i).getAddress().replaceAll(":", ""))) {
                        showDevices.add(new ScanDevice(scanDevices.get(i), 1));
                    } else {
                        showDevices.add(new ScanDevice(scanDevices.get(i), 2));
                    }
                }
            }

            updateState(2);
            BleDevice.getInstance().setScanDevices(showDevices);
            sendStateBroadcast(5);
        }
    }

    /**
     * Stores the state in bleManager and then announces it with a mapped code: 2→3, 3→4, 4→7,
     * 5→10, 6→11, 7→14 and 8→15. Any other value is stored but not broadcast. With bleManager
     * null, the state is neither stored nor broadcast.
     */
    private void updateState(int state) {
        if (bleManager != null) {
            bleManager.setState(state);
            switch (state) {
                case 2:
                    sendStateBroadcast(3);
                    break;
                case 3:
                    sendStateBroadcast(4);
                    break;
                case 4:
                    sendStateBroadcast(7);
                    break;
                case 5:
                    sendStateBroadcast(10);
                    break;
                case 6:
                    sendStateBroadcast(11);
                    break;
                case 7:
                    sendStateBroadcast(14);
                    break;
                case 8:
                    sendStateBroadcast(15);
                    break;
            }
        }
    }

    /**
     * Creates a new player for R.raw.ding each time it is called, so callers stop the previous one
     * first. Returning false from onError makes MediaPlayer call the completion listener, which
     * runs stopAlarmVoice.
     */
    private void playAlarmSound() {
        alarmPlayer = MediaPlayer.create(this, R.raw.ding);
        alarmPlayer.start();
        //设置播放完毕监听器
        alarmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAlarmVoice();
            }
        });
        //错误监听器
        alarmPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast(getResources().getString(R.string.play_rtsp_failure));
                return false;
            }
        });
    }

    /**
     * Step 15. It schedules the lose-voice write (message 17) 10 s ahead and enables notifications
     * on ffe1. Each value delivered to onSuccess is read as a button code, but only when a login
     * token exists and the state is 7. A failure goes straight on to step 16.
     */
    private void startNotify2() {
        handler.sendEmptyMessageDelayed(17, 10000);
        bleManager.enableNotify("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                handler.sendEmptyMessageDelayed(16, 200);
                LogUtil.info("------08---startNotify()----onFailure");
                LogUtil.e("startNotify", exception.getDescription());
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                String hexString = String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue()));
                if (!TextUtils.isEmpty(PreferenceUtil.getStringOrDefault(BleBlueToothService.this, "token", "")) && (BleDevice.getInstance().getConnectState() == 7)) {
                    // Codes: "01" single click is logged to analytics only; "02" double click and
                    // "21" ring pull both send a warning and differ only in pullRingWarning; "11"
                    // is a 3-second press; "20" cancels the warning. Any other code is ignored.
                    if ("01".equals(hexString)) {
                        //单击
                        MobclickAgent.onEvent(BleBlueToothService.this, "bbpOnClickEvent", "单击");
                    } else if (hexString.equals("02")) {
                        LogUtil.info("双击开启预警");
                        //双击
                        MobclickAgent.onEvent(BleBlueToothService.this, "bbpDoubleClickEvent", "双击");
                        pullRingWarning = false;
                        sendWarningBroadcast();
                    } else if (hexString.equals("21")) {
                        //拔拉环
                        MobclickAgent.onEvent(BleBlueToothService.this, "bbpPullRingEvent", "拔拉环");
                        LogUtil.info("拔出拉环开启预警");
                        pullRingWarning = true;
                        sendWarningBroadcast();
                    } else if (hexString.equals("11")) {
                        //长按3秒
                        MobclickAgent.onEvent(BleBlueToothService.this, "bbpLongClickEvent", "长按3s");
                        PapaDevice papaDevice = BleDevice.getInstance().getPapaDevice();
                        if (papaDevice != null) {
                            PreferenceUtil.putString(BleBlueToothService.this, "spLongPressOperate", papaDevice.getLongPressOperateType());
                        }

                        // When no PapaDevice is loaded, the last saved long-press setting is used.
                        // "2" sends a protection event, "1" shows notification 5002 and plays the
                        // sound under the same warning rule as handleLoseNotice, and "3" opens the
                        // fake call. Any other value does nothing.
                        String operateChoice = PreferenceUtil.getString(BleBlueToothService.this, "spLongPressOperate");

                        if (TextUtils.equals("2", operateChoice)) {
                            sendProtectionEvent();
                        } else if (TextUtils.equals("1", operateChoice)) {
                            ActionManager.getInstance(BleBlueToothService.this).showNotification(5002,
                                    getResources().getString(R.string.routine_lose_call_warning), false);
                            stopAlarmVoice();
                            loadWarningState();
                            if (TextUtils.isEmpty(warningId)) {
                                playAlarmSound();
                            } else {
                                if ((timeSinceCountEnd >= 0L) || clickNeedHelp) {
                                    stopAlarmVoice();
                                } else {
                                    playAlarmSound();
                                }
                            }
                        } else if (TextUtils.equals("3", operateChoice)) {
                            //长按三秒,拨号盘伪装来电
                            openCamouflageCall();
                        }
                    } else if (hexString.equals("20")) {
                        cancelWarning();
                        PreferenceUtil.putBoolean(BleBlueToothService.this, "startWarningFromService", Boolean.FALSE);
                    }
                }
                // Each time onSuccess runs, it also posts message 16, the battery notification
                // step, after 200 ms.
                handler.sendEmptyMessageDelayed(16, 200);
                LogUtil.info("------08---startNotify()----onSuccess");
            }
        });
    }

    /**
     * Step 16. It enables notifications on the battery UUID. Byte 0 is stored as the level and
     * byte 1 as the charge state. Integer.valueOf(String.valueOf(b[0])) keeps the signed byte
     * value, so 0x64 becomes 100 and bytes above 0x7F become negative. With a token present, state
     * "3" shows the notification 5003.
     */
    private void readBattery() {
        bleManager.enableNotify("0000180f-0000-1000-8000-00805f9b34fb", "0000180f-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                LogUtil.info("获取电量失败");
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue()));
                final byte[] b = characteristic.getValue();
                BleDevice.getInstance().setBattery(Integer.valueOf(String.valueOf(b[0])));
                BleDevice.getInstance().setChargeState(String.valueOf(b[1]));
                sendStateBroadcast(18);
                if (!TextUtils.isEmpty(PreferenceUtil.getStringOrDefault(BleBlueToothService.this, "token", ""))) {
                    if (TextUtils.equals(String.valueOf(b[1]), "0")) {
                        LogUtil.info("没充电");
                    } else if (TextUtils.equals(String.valueOf(b[1]), "1")) {
                        LogUtil.info("充电中");
                    } else if (TextUtils.equals(String.valueOf(b[1]), "2")) {
                        LogUtil.info("充满电");
                    } else if (TextUtils.equals(String.valueOf(b[1]), "3")) {
                        LogUtil.info("低电");
                        ActionManager.getInstance(BleBlueToothService.this).showNotification(5003,
                                getResources().getString(R.string.low_battery_warning), true);
                    }
                }
            }
        });
    }

    /**
     * Broadcasts "hardware.protection.warning" with hardwareType "warning", at most once every 10
     * s. For example, triggers at t=0, 5000 and 10001 ms send at 0 and 10001 only. With no
     * network, it writes the failure command to the device after 2 s (message 19).
     */
    public void sendWarningBroadcast() {
        if (AppHelper.isNetworkAvailable()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastWarningTime > 10000) {
                Intent localIntent = new Intent();

                localIntent.putExtra("hardwareType", "warning");
                localIntent.setAction("hardware.protection.warning");
                sendBroadcast(localIntent);
                lastWarningTime = currentTimeMillis;
            }
        } else {
            handler.sendEmptyMessageDelayed(19, 2000);
        }
    }

    /**
     * Manual refresh. It saves the current state so it can be restored, then sets state 8. With a
     * network and a saved MAC it asks the server for the device status; otherwise message 11
     * restores the saved state after 1 s.
     */
    public void syncDeviceStatus() {
        //手动同步页面刷新

        if (bleManager == null) {

            return;
        }

        BleDevice.getInstance().setSavedState(bleManager.getState());

        updateState(8);
        if (isNetworkAvailable() && !TextUtils.isEmpty(BleDevice.getInstance().getMac(BleBlueToothService.this))) {
            //手动刷新
            ApiRequestSender.getInstance().queryDeviceStatus(protocolClient, BleDevice.getInstance().getMac(this));
        } else {
            handler.sendEmptyMessageDelayed(11, 1000);
        }
    }

    /**
     * After sending the power-off command, broadcast 28 is posted for 10 s later whether or not
     * the write succeeds. A failed write also sends 28 at once, from sendPowerOffCommand.
     */
    public void powerOffWarner() {
        if (bleManager != null) {
            sendPowerOffCommand();
            handler.sendEmptyMessageDelayed(20, 10000);
        } else {
            sendStateBroadcast(28);
            showToast(getResources().getString(R.string.warner_power_off_fail));
        }
    }

    /**
     * Entry point for binding a device the user picked. State 4 is set first, so startScan refuses
     * to start while binding. With no network, the state goes straight back to 2 with failure
     * broadcast 9.
     */
    public void connectDevice(BluetoothDevice bluetoothDevice) {
        updateState(4);
        //连接蓝牙设备
        if (isNetworkAvailable()) {
            BleDevice.getInstance().setBluetoothDevice(bluetoothDevice);
            bindDevice(BleDevice.getInstance().getBluetoothDevice());
        } else {
            LogUtil.print(TAG, "当前网络不稳定，请稍后再试！");
            updateState(2);
            sendStateBroadcast(9);
        }
    }

    public void cancelCountDown() {
        if (warningTimer != null) {
            warningTimer.cancel();
            warningTimer = null;
        }
    }

    /**
     * Used as a 10-minute retry window: it ticks every 30 s, and each tick posts reconnectIfNeeded
     * to the handler. onFinish allows the next lost connection to start a new window and clears
     * the field.
     */
    public class WarningCountDownTimer extends CountDownTimer {

        public WarningCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtil.warn("Counter onFinish 执行了");
            retryAllowed = true;
            retryBlocked = true;
            cancelCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A timer that is no longer warningTimer, whether replaced by startWarningTimer or
            // cleared by cancelCountDown, cancels itself here. Without this check, it would keep
            // posting reconnects.
            if (this != warningTimer) {
                this.cancel();
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reconnectIfNeeded();
                }
            });
        }
    }

    /**
     * Writes the cancel-warning command to ffe2. It is called for the device's "20" code and for
     * warning result 3. A failure is only logged and passed to handleException.
     */
    public void cancelWarning() {
        LogUtil.print(TAG, "解除预警-开始解除预警");
        if (bleManager != null) {
            byte[] bytes = BleDataUtil.hexToBytes(WarningCommands.CANCEL_WARNING);
            bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
                @Override
                public void onFailure(BleException exception) {

                    LogUtil.d("解除预警- 写入数据失败（解除失败）failure: " + exception.toString());
                    LogUtil.e("disWarning", exception.getDescription());
                    bleManager.handleException(exception);
                }

                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {

                    LogUtil.info("解除预警-写入数据成功（解除成功） success: " + String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));
                }
            });
        }
    }

    /**
     * Makes the device sound so it can be found. Once the write succeeds, the 5.2 s countdown is
     * started through the handler, because a CountDownTimer must be created on a thread with a
     * Looper. A failed write sends broadcast 23.
     */
    public void sendFindDevice() {
        if (bleManager != null) {
            byte[] bytes = BleDataUtil.hexToBytes(WarningCommands.FIND_DEVICE);
            bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
                @Override
                public void onFailure(BleException exception) {
                    LogUtil.d("write failure: " + exception.toString());
                    sendStateBroadcast(23);
                    LogUtil.e("findDeviceByAlarmVoice", exception.getDescription());
                    bleManager.handleException(exception);
                }

                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    LogUtil.info("write success: " +
                            String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));
                    LogUtil.info("---------------------数据写入完成");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startAlarmCountdown();
                        }
                    });


                }
            });
        }
    }

    public int getConnectMode() {
        return BleDevice.getInstance().getConnectMode();
    }

    public int getConnectState() {
        return BleDevice.getInstance().getConnectState();
    }

    /**
     * Step 3 of both flows. It reads byte 0 as the battery level and byte 1 as the charge state,
     * and a charge state of "3" shows notification 5003. Message 13 (readVersion) follows after
     * 200 ms whether or not the read succeeded.
     */
    public void readBatteryLevel() {
        LogUtil.print(TAG, "开始获取电量");
        if (bleManager == null) {

            return;
        }
        bleManager.readCharacteristic("0000180f-0000-1000-8000-00805f9b34fb", "0000180f-0000-1000-8000-00805f9b34fb", new BleCharacteristicCallback() {
            @Override
            public void onFailure(BleException exception) {
                handler.sendEmptyMessageDelayed(13, 200);
                LogUtil.info("------05---getElectricityRemaining()----onFailure");
                bleManager.handleException(exception);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                handler.sendEmptyMessageDelayed(13, 200);
                LogUtil.info("------05---getElectricityRemaining()----onSuccess");
                final byte[] b = characteristic.getValue();
                BleDevice.getInstance().setBattery(Integer.valueOf(String.valueOf(b[0])));
                BleDevice.getInstance().setChargeState(String.valueOf(b[1]));
                sendStateBroadcast(18);
                if ("3".equals(String.valueOf(b[1]))) {
                    ActionManager.getInstance(BleBlueToothService.this).showNotification(5003,
                            getResources().getString(R.string.low_battery_warning), true);
                }

            }
        });
    }

    /**
     * Called once a client has bound. It does nothing when the state is already 7. With a network
     * and a login token, it asks for the bind list, and the reply drives setup through event 182.
     * Offline, it uses the default state and reconnects to the MAC saved by readDeviceValid or
     * event 183.
     */
    public void onBluetoothServiceConnected() {
        LogUtil.info("bluetoothServiceConnection---2");
        if (BleDevice.getInstance().getConnectState() != 7) {
            if (isNetworkAvailable()) {
                LogUtil.print(TAG, "初始化蓝牙连接状态isNetworkEnable");

                if (!TextUtils.isEmpty(PreferenceUtil.getString(BleBlueToothService.this, "token"))) {
                    needBindRequest = true;
                    ApiRequestSender.getInstance().getUserBindList(protocolClient);
                }
            } else {
                LogUtil.print(TAG, "初始化连接状态--无网络，获取默认连接状态==" + bleManager.getDefaultState());
                updateState(bleManager.getDefaultState());
                String address = PreferenceUtil.getString(this, "ble_bluetooth_mac");
                if (!TextUtils.isEmpty(address)) {
                    BleDevice.getInstance().setMac(address);
                    reconnectIfNeeded();
                }
            }
        }
    }

    /**
     * Reports true only when there is an active network and it is available. No active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Registers this service with bleManager as its state listener. Nothing happens until
     * onStartCommand has created bleManager.
     */
    public void attachBleCallback() {
        if (bleManager != null) {
            bleManager.setStateListener(BleBlueToothService.this);
        }
    }

    /**
     * Stops a running request before starting again, so that each lost connection gets a fresh
     * single fix.
     */
    public void locationClientStart() {
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        locationClient.startLocation();
    }


    /**
     * Sends the shared broadcastIntent, so any extras set earlier stay on it.
     */
    protected void sendStateBroadcast(int paramInt) {
        broadcastIntent.setAction("com.minofen.papa.servicecallback.content");
        broadcastIntent.putExtra("receiver_extra", paramInt);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Stops the alarm sound when the app broadcasts "com.minofen.papa.mediaplayerCallback".
     */
    public class MediaPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopAlarmVoice();
        }
    }

    /**
     * Returned from onBind. Bound clients call getService() to reach this instance and its public
     * methods.
     */
    public class LocalBinder extends Binder {
        public BleBlueToothService getService() {
            return BleBlueToothService.this;
        }
    }

    /**
     * Result 1 writes the success command and result 2 the failure command, both after 600 ms.
     * Result 3 cancels the warning and clears "startWarningFromService". A missing extra (0) or
     * any other value is ignored.
     */
    public class WarningResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("warningResult", 0);
            LogUtil.print(TAG, "预警返回结果：" + result);
            if (result == 1) {
                handler.sendEmptyMessageDelayed(18, 600);
            } else if (result == 2) {
                handler.sendEmptyMessageDelayed(19, 600);
            } else if (result == 3) {
                cancelWarning();
                PreferenceUtil.putBoolean(BleBlueToothService.this, "startWarningFromService", Boolean.FALSE);
            }
        }
    }

    /**
     * "InOrOut" 2 means logout: the link is dropped, the device cleared and the state set to 2. 1
     * means login: the bind list is requested with needBindRequest set, so the reply sets up the
     * connection.
     */
    public class ZALoginOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("InOrOut", 0);
            if (type == 2) {
                LogUtil.print(TAG, "接收到了退出账号的通知");
                if ((bleManager != null) && (bleManager.isConnected())) {
                    bleManager.disconnect();
                }
                BleDevice.getInstance().clearDevice(BleBlueToothService.this);
                disconnectBle();

                LogUtil.warn("退出登录，token失效");
                updateState(2);
            } else if (type == 1) {
                needBindRequest = true;
                ApiRequestSender.getInstance().getUserBindList(protocolClient);
            }
        }
    }

    /**
     * Stops the alarm sound when the screen turns off. Screen-on and user-present events are
     * ignored.
     */
    private class ScreenStateListener
            implements ScreenObserver.ScreenCallback {

        @Override
        public void onScreenOff() {
            stopAlarmVoice();
        }

        @Override
        public void onScreenOn() {

        }

        @Override
        public void onUserPresent() {

        }
    }

    /**
     * Handles server replies. Returning true marks a reply as handled. Code 101 only shows the
     * description and returns false. Event 188 is the reply to setAlarmLoseVoice's
     * setBbpOperation(188, …) and maps success to broadcast 24 and failure to broadcast 25.
     */
    @Override
    public boolean eventCallback(int eventType, int responseCode, String desc, Object object) {
        if (responseCode == 101) {
            try {
                showToast(desc);
            } catch (Exception e) {
            }
            return false;
        }
        if (eventType == 188) {
            if (responseCode == 0) {
                sendStateBroadcast(24);
            } else {
                sendStateBroadcast(25);
            }
            return true;
        }
        switch (eventType) {
            case 326:
                if (responseCode == 200) {
                    if (object != null) {
                        showToast(desc);
                    }
                } else {
                    showToast(desc);
                }
                return true;
            case 182: {//得到绑定结果
                if (needBindRequest) {
                    needBindRequest = false;
                    if ((responseCode == 0) && (object != null)) {//有绑定记录

                        PapaDevice papaDevice = (PapaDevice) object;
                        LogUtil.warn("----001-----");
                        BleDevice.getInstance().setPapaDevice(papaDevice);
                        if ((papaDevice.getBindMessages() != null) && (papaDevice.getBindMessages().size() > 0)) {
                            for (int i = 0; i < papaDevice.getBindMessages().size(); i++) {
                                if (papaDevice.getBindMessages().get(i).getIsUnbound().equals("0")) {
                                    LogUtil.info("被设置成未连接---6");
                                    updateState(5);
                                    BleDevice.getInstance().setMac(papaDevice.getBindMessages().get(i).getBbpDeviceId());
                                    PreferenceUtil.putString(this, "ble_bluetooth_mac", papaDevice.getBindMessages().get(i).getBbpDeviceId());
                                    //发起扫描流程
                                    if ((bleManager != null) && (bleManager.isBluetoothEnabled())) {
                                        LogUtil.print(TAG, "初始化时，扫描设备 -- MSG_WHAT_SCAN_INIT");
                                        startScan(4);
                                        return true;
                                    }
                                    break;
                                }
                            }
                        } else {
                            LogUtil.warn("获取用户绑定信息");
                            updateState(2);
                        }
                    }

                    if (bleManager != null)
                        updateState(bleManager.getDefaultState());
                } else if ((responseCode == 0) && (object != null)) {
                    PapaDevice papaDevice = (PapaDevice) object;
                    LogUtil.warn("-----2------");
                    BleDevice.getInstance().setPapaDevice(papaDevice);
                }
                return true;
            }
            // Reply to bindBbp from readConfiguration. Success makes the bond final (state 7,
            // stored MAC, broadcasts 8, 13 and 21), and popState "1" adds broadcast 29. Failure
            // clears the device and opens DialogActivity with FLAG_ACTIVITY_NEW_TASK, which is
            // needed to start an activity from a service.
            case 183: {//硬件绑定
                if (responseCode == 0) {
                    isConnected = true;
                    LogUtil.info("被设置成未连接---7");
                    updateState(7);
                    String address = BleDevice.getInstance().getBluetoothDevice().getAddress();
                    String mac = null;
                    if (!TextUtils.isEmpty(address)) {
                        mac = address.replaceAll(":", "");
                    }
                    if ((object != null) && "1".equals(((BindResult)object).getPopState())) {
                        sendStateBroadcast(29);
                    }
                    BleDevice.getInstance().setMac(mac);
                    sendStateBroadcast(8);
                    sendStateBroadcast(13);
                    sendStateBroadcast(21);
                    AnalyticsTracker.getInstance().trackEvent("2001010");
                } else {//绑定硬件失败
                    disconnectBle();
                    BleDevice.getInstance().clearDevice(this);
                    LogUtil.warn("硬件绑定失败");
                    updateState(2);
                    sendStateBroadcast(9);
                    Intent intent_f = new Intent(this, DialogActivity.class);
                    intent_f.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_f);
                }
                return true;
            }
            // Unbind reply. Success clears the device and refreshes the bind list with
            // needBindRequest false, so that reply only stores the device. Failure restores the
            // state saved by syncDeviceStatus.
            case 184: {
                //解绑
                if (responseCode == 0) {
                    Analytics.getInstance().onEvent(this, "报警器解除绑定");
                    LogUtil.print(TAG, "解绑与服务器通信成功");
                    sendStateBroadcast(17);
                    disconnectBle();
                    BleDevice.getInstance().clearDevice(this);
                    LogUtil.warn("解绑成功");
                    updateState(2);
                    needBindRequest = false;
                    ApiRequestSender.getInstance().getUserBindList(protocolClient);
                } else {
                    updateState(BleDevice.getInstance().getSavedState());
                    sendStateBroadcast(16);
                    LogUtil.print(TAG, "解绑与服务器通信失败");
                }
                return true;
            }
            // Success stores the queried device and refreshes the bind list. Failure shows the
            // scanned devices, all labelled 0, as if no bind records existed.
            case 185: {
                if ((responseCode == 0) && (object != null)) {
                    BleDevice.getInstance().setQueryDevice((PapaDevice) object);
                    needBindRequest = false;
                    ApiRequestSender.getInstance().getUserBindList(protocolClient);
                    return true;
                } else {
                    List<ScanDevice> showDevices = new ArrayList<>();

                    for (int i = 0; i < scanDevices.size(); i++) {
                        showDevices.add(new ScanDevice(scanDevices.get(i), 0));
                    }

                    LogUtil.warn("查询绑定信息失败");
                    updateState(2);
                    BleDevice.getInstance().setScanDevices(showDevices);
                    sendStateBroadcast(5);
                }
                return true;
            }
            // Binding goes ahead only when the first bind record has an empty deviceId. Any other
            // reply, including an error, reports the device as already bound elsewhere (state 2,
            // broadcast 9).
            case 186: {
                if ((responseCode == 0) && (object != null)) {
                    PapaDevice papaDevice = (PapaDevice) object;
                    BleDevice.getInstance().setQueryDevice(papaDevice);
                    if ((papaDevice.getBindMessages() != null) && (papaDevice.getBindMessages().size() > 0) &&
                            TextUtils.isEmpty(papaDevice.getBindMessages().get(0).getDeviceId())) {
                        bindDevice(BleDevice.getInstance().getBluetoothDevice());
                        return true;
                    }
                }

                LogUtil.warn("该硬件已被其他设备绑定");
                updateState(2);
                sendStateBroadcast(9);
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the power-off command to ffe2. A failure sends broadcast 28 and shows a toast.
     * Nothing is written while bleManager is null.
     */
    public void sendPowerOffCommand() {
        LogUtil.print(TAG, "报警器关机");
        if (bleManager != null) {
            byte[] bytes = BleDataUtil.hexToBytes(WarningCommands.POWER_OFF);
            bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", bytes, new BleCharacteristicCallback() {
                @Override
                public void onFailure(BleException exception) {

                    LogUtil.d("报警器关机 failure: " + exception.toString());
                    LogUtil.e("报警器关机", exception.getDescription());
                    sendStateBroadcast(28);
                    showToast(getResources().getString(R.string.warner_power_off_fail));
                    bleManager.handleException(exception);
                }

                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {

                    LogUtil.info("报警器关机 success: " +
                            String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));
                }
            });
        }
    }

    /**
     * Acts only in connect mode 1 and state 5. With no known device, it goes through startConnect,
     * which scans first; otherwise it reconnects directly.
     */
    public void reconnectIfNeeded() {
        if (BleDevice.getInstance().getConnectMode() != 1) {
            return;
        }
        if (BleDevice.getInstance().getConnectState() != 5) {
            return;
        }

        if (BleDevice.getInstance().getBluetoothDevice() == null) {
            LogUtil.print(TAG, "重连 getBluetoothDevice() == null 执行 startConnect");
            startConnect();
        } else {
            autoConnect();
        }
    }

    /**
     * Sets the device's lose-voice switch from the UI. After a successful write, the change is
     * copied into PapaDevice and reported with setBbpOperation(188), whose reply is handled as
     * event 188. With no PapaDevice, broadcast 24 is sent at once. With no network, message 12
     * sends failure broadcast 25 after 500 ms.
     */
    public void setAlarmLoseVoice(boolean flag) {
        //flag true 开防丢
        if (isNetworkAvailable()) {
            final BleCommand command;
            if (flag) {
                //开防丢
                command = WarningCommands.ALARM_VOICE_ON;
            } else {
                //关防丢
                command = WarningCommands.ALARM_VOICE_OFF;
            }
            if (bleManager != null) {
                bleManager.writeCharacteristic("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb", WarningCommands.toBytes(command), new BleCharacteristicCallback() {
                    @Override
                    public void onFailure(BleException exception) {

                        LogUtil.d("write failure: " + exception.toString());
                        sendStateBroadcast(25);
                        LogUtil.e("setAlarmVoice", exception.getDescription());
                        bleManager.handleException(exception);
                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        LogUtil.info("write success: " +
                                String.valueOf(BleDataUtil.bytesToHex(characteristic.getValue())));
                        LogUtil.info("---------------------数据写入完成");
                        if (BleDevice.getInstance().getPapaDevice() != null) {
                            BleDevice.getInstance().getPapaDevice().setAlarmLoseVoiceSwitch((flag ? "1" : "0"));
                            //收集防丢数据，保存到服务端
                            ApiRequestSender.getInstance().setBbpOperation(188,
                                    null, flag ? "1" : "0", null, null, protocolClient);
                        } else {
                            sendStateBroadcast(24);
                        }
                    }
                });


            }
        } else {
            handler.sendEmptyMessageDelayed(12, 500);
        }
    }

    @Override
    public void onStateNotify() {
    }

    /** Registers a receiver of the app's own broadcasts, which other apps can't send to it. */
    private void registerInnerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // API 33 and above use the not-exported flag. Older versions register the receiver behind
        // the app's "INNER_BROADCAST" permission instead, so only senders holding that permission
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, "com.minofen.papa.permission.INNER_BROADCAST", null);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.print(TAG, "Service onBind");
        return new LocalBinder();
    }

    /**
     * Registers the protocol callback, the receivers, location and the screen observer. bleManager
     * is only created later, in onStartCommand, which is why many methods check it for null. On
     * API 26 and above, the service also creates channel "100" and runs in the foreground with id
     * 10001.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.print(TAG, "Service onCreate");
        if (protocolClient == null) {
            protocolClient = ClientHolder.getInstance();
            protocolClient.addCallback(BleBlueToothService.this);
        }
        //监听蓝牙状态
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // The adapter state broadcast comes from the system, so it is registered with plain
        // registerReceiver rather than registerInnerReceiver.
        registerReceiver(stateReceiver, localIntentFilter);

        initLocation();
        screenObserver = new ScreenObserver(this);
        screenObserver.startObserver(new ScreenStateListener());

        mediaPlayerReceiver = new MediaPlayerReceiver();
        IntentFilter localIntentFilter1 = new IntentFilter("com.minofen.papa.mediaplayerCallback");
        registerInnerReceiver(mediaPlayerReceiver, localIntentFilter1);

        warningResultReceiver = new WarningResultReceiver();
        IntentFilter localIntentFilter2 = new IntentFilter("com.minofen.papa.warning.result");
        registerInnerReceiver(warningResultReceiver, localIntentFilter2);

        loginOutReceiver = new ZALoginOutReceiver();
        IntentFilter localIntentFilter4 = new IntentFilter("com.minofen.papa.loginOutCallback");
        registerInnerReceiver(loginOutReceiver, localIntentFilter4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("100", "2", NotificationManager.IMPORTANCE_HIGH);
            //是否允许指示灯
            channel.enableLights(true);
            //指示灯颜色
            channel.setLightColor(Color.RED);
            //是否在桌面icon右上角展示小红点
            channel.setShowBadge(true);
            //设置是否应在锁定屏幕上显示此频道的通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                //创建channel
                notificationManager.createNotificationChannel(channel);
            }
            startForeground(10001, new Notification.Builder(getApplicationContext())
                    .setChannelId("100")
                    .setContentText(getResources().getString(R.string.notification_ble_lisining))
                    .setSmallIcon(R.drawable.permission_boot_icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: the foreground notification, the four receivers, the screen
        // observer and the protocol callback.
        super.onDestroy();
        LogUtil.print(TAG, "---- Service onDestroy ----");

        stopForeground(true);
        unregisterReceiver(stateReceiver);
        unregisterReceiver(mediaPlayerReceiver);
        unregisterReceiver(warningResultReceiver);
        unregisterReceiver(loginOutReceiver);

        screenObserver.shutdownObserver();

        protocolClient.removeCallback(BleBlueToothService.this);
    }

    /**
     * Keeps the part of the address after the first "市". split returns the piece between the first
     * and second occurrence, so "A市B路1号" gives "B路1号". An error code, or a null location, stores
     * an empty string instead.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                StringBuilder address = new StringBuilder();
                address.append(amapLocation.getAddress());
                address.append(amapLocation.getStreet());
                address.append(amapLocation.getStreetNum());
                BleDevice.getInstance().setDisconnectLocation(address.toString().split("市")[1]);
                PreferenceUtil.putString(this, "disConnectedLocation", address.toString().split("市")[1]);
                LogUtil.info("disConnectedLocation----" + address.toString().split("市")[1]);
                sendStateBroadcast(19);
            } else {
                LogUtil.info("定位失败---" + amapLocation.getErrorCode());
                BleDevice.getInstance().setDisconnectLocation("");
                PreferenceUtil.putString(this, "disConnectedLocation", "");
            }
        } else {
            LogUtil.info("定位失败---");
            BleDevice.getInstance().setDisconnectLocation("");
            PreferenceUtil.putString(this, "disConnectedLocation", "");
        }

    }

    /**
     * Creates bleManager the first time it is called and starts the 10-minute reconnect check.
     * Each further start command posts another message 8.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.print(TAG, "Service onStartCommand");
        if (bleManager == null) {
            bleManager = new BleManager(this);
        }
        if (!bleManager.isSupportBle()) {
            Toast.makeText(this, R.string.not_support_ble, Toast.LENGTH_SHORT).show();
        }
        bleManager.refreshBluetooth();
        handler.sendEmptyMessageDelayed(8, 1000 * 60 * 10);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the toast to the main Looper, so it can be called from BLE and network callback
     * threads.
     */
    public void showToast(final String content) {
        try {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Acts only in connect mode 1 and state 5. It reconnects directly when a device is known;
     * otherwise it scans with message 4 so that connectSavedDevice can pick the saved MAC from the
     * results.
     */
    public void startConnect() {

        if (BleDevice.getInstance().getConnectMode() != 1) {
            return;
        }//不是自动绑定，退出流程

        if (BleDevice.getInstance().getConnectState() == 5) {
            if (BleDevice.getInstance().getBluetoothDevice() != null) {
                autoConnect();
            } else {//断开连接，执行扫描
                LogUtil.print(TAG, "开始连接，扫描设备 getBluetoothDevice() == null-- MSG_WHAT_SCAN_INIT");
                startScan(4);
            }
        }
    }

    /**
     * Marks both alarm activities as in a call for 5200 ms. Each 1000 ms tick sends broadcast 26
     * with the remaining milliseconds, and onFinish clears the flags and sends broadcast 27.
     */
    public void startAlarmCountdown() {
        MyAlarmActivity.IS_CALL_ALARM = true;
        MyAlarmActivityOversea.IS_CALL_ALARM = true;
        CountDownTimer countDownTimer = new CountDownTimer(5200, 1000) {
            @Override
            public void onFinish() {
                MyAlarmActivity.IS_CALL_ALARM = false;
                MyAlarmActivityOversea.IS_CALL_ALARM = false;
                sendStateBroadcast(27);
            }

            @Override
            public void onTick(long l) {
                broadcastIntent.setAction("com.minofen.papa.servicecallback.content");
                broadcastIntent.putExtra("receiver_extra", 26);
                broadcastIntent.putExtra("millisUntilFinished", l);
                sendBroadcast(broadcastIntent);
            }
        };

        countDownTimer.start();
    }

    /**
     * Starts a new 10-minute timer that ticks every 30 s (10 * 60 * 1000 = 600000 ms). Any earlier
     * timer is no longer warningTimer and cancels itself at its next tick.
     */
    public void startWarningTimer() {
        warningTimer = new WarningCountDownTimer(10 * 60 * 1000L, 30 * 1000L);
        warningTimer.start();
    }

    /**
     * Does nothing while the login screen, the guide screen or a warning is active. Below API 23
     * there is no runtime permission check; from API 23 on, the call opens only if storage
     * permission was granted.
     */
    public void openCamouflageCall() {
        if (!BaseApplication.getInstance().onLoginScreen && !BaseApplication.getInstance().onGuideScreen &&
                !BaseApplication.getInstance().warningActive) {
            if (Build.VERSION.SDK_INT < 23) {
                Intent intent = new Intent(getApplicationContext(), CamouflageCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(getApplicationContext(), CamouflageCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showToast(getResources().getString(R.string.permission_storage));
            }
        }

    }

    /**
     * Sends the same action as sendWarningBroadcast but with hardwareType "protection" and without
     * the 10-second check. With no network, it writes the failure command after 2 s.
     */
    public void sendProtectionEvent() {
        if (AppHelper.isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.putExtra("hardwareType", "protection");
            intent.setAction("hardware.protection.warning");
            sendBroadcast(intent);
        } else {
            handler.sendEmptyMessageDelayed(19, 2000);
        }
    }

    /**
     * Scans and then runs scanResult (message 5), which labels the found devices for the binding
     * list.
     */
    public void startManualScan() {
        LogUtil.print(TAG, "绑定手动，扫描设备 startScanDevices() == null-- MSG_WHAT_SCAN");
        startScan(5);
    }
}
