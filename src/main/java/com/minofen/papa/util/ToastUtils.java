package com.minofen.papa.util;

import android.widget.Toast;

import com.minofen.papa.application.BaseApplication;

/**
 * Short toasts shown through the application context, so callers need no activity.
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
