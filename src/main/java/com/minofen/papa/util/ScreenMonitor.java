package com.minofen.papa.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

/**
 * Watches the screen going on and off and the phone being unlocked, for as long as a listener is
 * registered.
 */
public class ScreenMonitor extends BroadcastReceiver {
    private final Context context;
    private ScreenStateListener listener;

    public ScreenMonitor(Context context) {
        this.context = context;
    }

    public void register(ScreenStateListener listener) {
        unregister();
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        if (listener != null) {
            context.unregisterReceiver(this);
            listener = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onUserPresent();
        }
    }

    /** Told when the screen came on three times within three seconds. */
    public interface ScreenListener {
        void shouldCheckShake();
    }

    public void setListener(final ScreenListener screenListener) {
        register(new ScreenStateListener() {
            private final long[] times = new long[3];
            private int count;

            @Override
            public void onScreenOn() {
                long now = SystemClock.elapsedRealtime();
                times[count++ % 3] = now;
                if (count >= 3 && now - times[count % 3] <= 3000) {
                    count = 0;
                    screenListener.shouldCheckShake();
                }
            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    public void stop() {
        unregister();
    }
}
