package com.minofen.papa.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread of the older main screen: a downloaded head image was kept, so the menu
 * shows it.
 */
class IndexHandler extends Handler {
    private final IndexActivity activity;

    IndexHandler(IndexActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.headBitmap != null) {
            activity.headImage.setImageBitmap(activity.headBitmap);
        }
    }
}
