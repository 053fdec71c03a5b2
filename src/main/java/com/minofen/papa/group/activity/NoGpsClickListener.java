package com.minofen.papa.group.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** The "location is off" bar opens the phone's location settings. */
final class NoGpsClickListener implements View.OnClickListener {
    private final FriendListActivity activity;

    NoGpsClickListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
