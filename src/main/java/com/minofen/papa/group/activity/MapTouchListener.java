package com.minofen.papa.group.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps2d.AMap;

/** Moving the map by hand leaves the friend: the button that goes back to them shows. */
final class MapTouchListener implements AMap.OnMapTouchListener {
    private final FriendListActivity activity;

    MapTouchListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.startX = event.getX();
            activity.startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
            if (Math.abs(event.getX() - activity.startX) > slop || Math.abs(event.getY() - activity.startY) > slop) {
                activity.mapFollowing = true;
                activity.locateButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
