package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The network came or went: the older main screen's panels show the no-network bar while it is
 * away.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private final IndexActivity activity;

    NetworkChangeReceiver(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean noNet = !activity.isNetworkEnable();
        activity.counterFragment.setNoNetVisible(noNet);
        activity.alarmFragment.setNoNetVisible(noNet);
    }
}
