package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.minofen.papa.service.LocationServiceManager;

/**
 * Registered for ACTION_BATTERY_CHANGED: keeps the phone's battery level and charging state,
 * which every uploaded location fix carries.
 */
public class PhoneStatusBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        LocationServiceManager.getInstance().setBattery(percent, charging);
    }
}
