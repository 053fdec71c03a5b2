package com.minofen.papa.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keep-alive: while the screen is off a one-pixel activity (OnePixelActivity) is shown, so the
 * app counts as being in the foreground; it is closed when the screen comes back on.
 */
public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Intent pixel = new Intent(context, OnePixelActivity.class);
            pixel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pixel);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            OnePixelActivity.close();
        }
    }
}
