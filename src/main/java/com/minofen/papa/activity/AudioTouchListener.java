package com.minofen.papa.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where the recorder's clock was last touched, for the retry tap's check.
 */
class AudioTouchListener implements View.OnTouchListener {
    private final CancelWarningActivity activity;

    AudioTouchListener(CancelWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.touchX = event.getX();
        activity.touchY = event.getY();
        return false;
    }
}
