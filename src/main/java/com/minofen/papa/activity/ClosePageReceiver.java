package com.minofen.papa.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the warning screen when the warning has ended elsewhere.
 */
class ClosePageReceiver extends BroadcastReceiver {
    private final Activity activity;

    ClosePageReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
