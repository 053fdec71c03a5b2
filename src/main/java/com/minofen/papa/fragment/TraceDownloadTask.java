package com.minofen.papa.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Keeps the head image downloaded for the counter as head.png, off the main thread.
 */
class TraceDownloadTask implements Runnable {
    private final CounterFragment fragment;
    private final InputStream in;

    TraceDownloadTask(CounterFragment fragment, InputStream in) {
        this.fragment = fragment;
        this.in = in;
    }

    @Override
    public void run() {
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap != null) {
            fragment.saveHeadBitmap(bitmap);
            fragment.headBitmap = bitmap;
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
