package com.minofen.papa.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Keeps the head image downloaded for the track picture as the user's head.png, off the main
 * thread, then tells the screen.
 */
class HeadSaveRunnable implements Runnable {
    private final ShareTrackActivity activity;
    private final InputStream in;

    HeadSaveRunnable(ShareTrackActivity activity, InputStream in) {
        this.activity = activity;
        this.in = in;
    }

    @Override
    public void run() {
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap != null) {
            activity.saveHeadBitmap(bitmap);
            activity.handler.sendEmptyMessage(0);
        }
    }
}
