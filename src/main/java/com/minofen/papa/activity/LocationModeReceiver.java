package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The location setting changed: the older main screen's panels show the no-GPS bar while GPS is
 * off.
 */
class LocationModeReceiver extends BroadcastReceiver {
    private final IndexActivity activity;

    LocationModeReceiver(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean noGps = !activity.isGpsEnable();
        activity.counterFragment.setNoGpsVisible(noGps);
        activity.alarmFragment.setNoGpsVisible(noGps);
    }
}
