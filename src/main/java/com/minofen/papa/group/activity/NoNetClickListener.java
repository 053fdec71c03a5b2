package com.minofen.papa.group.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** The "no network" bar opens the phone's network settings. */
final class NoNetClickListener implements View.OnClickListener {
    private final FriendListActivity activity;

    NoNetClickListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
