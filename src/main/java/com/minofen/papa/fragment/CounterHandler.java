package com.minofen.papa.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread of the counter: the downloaded head image was kept.
 */
class CounterHandler extends Handler {
    private final CounterFragment fragment;

    CounterHandler(CounterFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.headReady = fragment.headBitmap != null;
    }
}
