package com.minofen.papa.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WaitingBar's handler: message N shows dot N of the bar in full and the others faint, then sends
 * the next dot's message, while the bar is still there.
 */
class WaitingHandler extends Handler {

    private static final long STEP_MILLIS = 400;

    private final WeakReference<WaitingBar> bar;

    WaitingHandler(WaitingBar bar) {
        super(Looper.getMainLooper());
        this.bar = new WeakReference<WaitingBar>(bar);
    }

    @Override
    public void handleMessage(Message msg) {
        WaitingBar waitingBar = bar.get();
        if (waitingBar == null) {
            return;
        }
        for (int i = 0; i < waitingBar.getChildCount(); i++) {
            waitingBar.getChildAt(i).setAlpha(i == msg.what ? 1f : 0.3f);
        }
        sendEmptyMessageDelayed((msg.what + 1) % waitingBar.dotCount, STEP_MILLIS);
    }
}
