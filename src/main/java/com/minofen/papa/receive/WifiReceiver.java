package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minofen.papa.service.LocationServiceManager;

/**
 * Registered for CONNECTIVITY_ACTION: locating saves battery on Wi-Fi only, so the mode is
 * checked again when the network changes.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationServiceManager.getInstance().onNetworkChanged();
    }
}
