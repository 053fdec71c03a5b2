package com.minofen.papa.group.activity;

import android.view.View;

/** The time over the friend's head on the map tells, when tapped, why a place can be late. */
final class InfoWindowClickListener implements View.OnClickListener {
    private final FriendListActivity activity;

    InfoWindowClickListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoLocationDescription();
    }
}
