package com.minofen.papa.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Keeps the head image downloaded for the menu as head.png, off the main thread, then lets the
 * menu show it.
 */
class HeadIconSaveTask implements Runnable {
    private final IndexActivity activity;
    private final InputStream in;

    HeadIconSaveTask(IndexActivity activity, InputStream in) {
        this.activity = activity;
        this.in = in;
    }

    @Override
    public void run() {
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap != null && activity.saveHeadBitmap(bitmap)) {
            activity.headBitmap = bitmap;
            activity.handler.sendEmptyMessage(0);
        }
    }
}
