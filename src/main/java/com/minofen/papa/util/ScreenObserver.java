package com.minofen.papa.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a callback when the screen goes off or on and when the user unlocks the phone.
 */
public class ScreenObserver {

    public interface ScreenCallback {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();
    }

    private final Context context;
    private ScreenCallback callback;
    private BroadcastReceiver receiver;

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void startObserver(ScreenCallback screenCallback) {
        callback = screenCallback;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    callback.onScreenOff();
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    callback.onScreenOn();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    callback.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void shutdownObserver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
