package com.minofen.papa.group.activity;

import android.view.MotionEvent;
import android.view.View;

/** The description of a missing place lies over the map and keeps its touches from it. */
final class CoverTouchListener implements View.OnTouchListener {
    private final FriendListActivity activity;

    CoverTouchListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
