package com.minofen.papa.main.mvp.view;

import android.os.Handler;
import android.os.Looper;

/**
 * The home panel's handler, on the main thread.
 */
class MainHandler extends Handler {
    MainHandler(MainFragment fragment) {
        super(Looper.getMainLooper());
    }
}
