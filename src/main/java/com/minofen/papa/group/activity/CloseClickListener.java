package com.minofen.papa.group.activity;

import android.view.View;

/** Closes the description of a missing place, as back does. */
final class CloseClickListener implements View.OnClickListener {
    private final FriendListActivity activity;

    CloseClickListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
