package com.minofen.papa.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder, and the folder of the pictures the app takes or makes.
 */
public class CacheCleaner {

    public static void clearCache(Context context) {
        empty(context.getCacheDir());
    }

    public static void clearTemp() {
        empty(new File(AppHelper.getCameraFilePath("")));
    }

    private static void empty(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                empty(file);
            }
            file.delete();
        }
    }
}
