package com.minofen.papa.fragment;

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
