package com.minofen.papa.util;

import android.util.Log;

/**
 * The app's log calls. Messages without a tag go out under "papa".
 */
public class LogUtil {
    private static final String TAG = "papa";
    /** Whether this is a debug build. */
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        log(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
