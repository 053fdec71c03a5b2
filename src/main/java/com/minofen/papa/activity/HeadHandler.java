package com.minofen.papa.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread: a head image was kept, so the track screen loads it.
 */
class HeadHandler extends Handler {
    private final ShareTrackActivity activity;

    HeadHandler(ShareTrackActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.headRunnable.run();
    }
}
