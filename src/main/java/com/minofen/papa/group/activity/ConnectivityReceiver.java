package com.minofen.papa.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The network came or went: the "no network" bar follows. */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final FriendListActivity activity;

    ConnectivityReceiver(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateNoNetView();
    }
}
