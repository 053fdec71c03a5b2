package com.minofen.papa.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where the help button was last touched, for the tap's check.
 */
class ProgressTouchListener implements View.OnTouchListener {
    private final AlarmFragment fragment;

    ProgressTouchListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.touchX = event.getX();
        fragment.touchY = event.getY();
        return false;
    }
}
