package com.minofen.papa.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.listener.OnDialogConfirmListener;
import com.minofen.papa.main.activity.CustomerDepositStatusActivity;
import com.minofen.papa.main.dialog.CustomerServiceDialog;

import java.util.List;

/**
 * Base of the alarm device screens: turns BleBlueToothService's state broadcasts
 * ("com.minofen.papa.servicecallback.content", extra receiver_extra) into the callbacks below,
 * which do nothing unless a screen overrides them.
 */
public abstract class BleBlueBaseActivity extends ZAActivityBase {

    private final BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onServiceState(intent.getIntExtra("receiver_extra", 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(serviceReceiver, new IntentFilter("com.minofen.papa.servicecallback.content"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(serviceReceiver);
        super.onDestroy();
    }

    private void onServiceState(int code) {
        switch (code) {
            case 1:
                onBleBlueToothOpened();
                break;
            case 2:
                onBleBlueToothClosed();
                break;
            case 3:
                unBind();
                break;
            case 4:
                onScanning();
                break;
            case 5:
                onScanSuccessed(BleDevice.getInstance().getScanDevices());
                break;
            case 6:
                onScanFailed();
                break;
            case 7:
                onBinding();
                break;
            case 8:
                onBindSuccessed();
                break;
            case 9:
                onBindFailed();
                break;
            case 10:
            case 12:
                onNotConnect();
                break;
            case 11:
                onConnetting();
                break;
            case 13:
                onConnectSuccessed();
                break;
            case 14:
                onConnected();
                break;
            case 17:
                unBoundSuccessed();
                break;
            case 24:
                onSetVoiceSuccessed();
                break;
            case 25:
                onSetVoiceFailed();
                break;
            case 29:
                popGiveCustomerServiceDialog();
                break;
            default:
                break;
        }
    }

    /** The phone's Bluetooth was turned on. */
    public void onBleBlueToothOpened() {
    }

    /** The phone's Bluetooth was turned off. */
    public void onBleBlueToothClosed() {
    }

    /** The device is now in state 2 (not bound). */
    public void unBind() {
    }

    public void onScanning() {
    }

    /** A scan found devices (each with its bind state). */
    public void onScanSuccessed(List<ScanDevice> devices) {
    }

    /** A scan found no device. */
    public void onScanFailed() {
    }

    public void onBinding() {
    }

    public void onBindSuccessed() {
    }

    public void onBindFailed() {
    }

    /** The bound device is not (or no longer) connected. */
    public void onNotConnect() {
    }

    public void onConnetting() {
    }

    /** The GATT services of the device were found. */
    public void onConnectSuccessed() {
    }

    /** The device is in state 7 (connected). */
    public void onConnected() {
    }

    /** The server confirmed the unbinding. */
    public void unBoundSuccessed() {
    }

    /** The device took the loss alarm sound switch. */
    public void onSetVoiceSuccessed() {
    }

    public void onSetVoiceFailed() {
    }

    /**
     * The server says binding the device came with the exclusive customer service: tells the user
     * and offers its page.
     */
    public void popGiveCustomerServiceDialog() {
        CustomerServiceDialog.newInstance(getString(R.string.bbp_give_customer_service),
                getString(R.string.bbp_give_customer_service_later),
                getString(R.string.bbp_give_customer_service_view),
                new OnDialogConfirmListener() {
                    @Override
                    public void onConfirm(int which) {
                        if (which == 2) {
                            startActivity(new Intent(BleBlueBaseActivity.this, CustomerDepositStatusActivity.class));
                        }
                    }
                }).show(getSupportFragmentManager(), "CustomerServiceDialog");
    }
}
