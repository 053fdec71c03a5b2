package com.minofen.papa.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Location was turned on or off: the "location is off" bar follows. */
final class LocationModeReceiver extends BroadcastReceiver {
    private final FriendListActivity activity;

    LocationModeReceiver(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateNoGpsView();
    }
}
