package com.minofen.papa.common.image.util;

import android.content.Context;

import com.minofen.papa.util.AppHelper;

/**
 * Where the app keeps its photos (taken or compressed) on external storage, so that the camera
 * app can write there too. Paths end with "/".
 */
public class CacheDirs {

    public static String dir = AppHelper.getImagesDir();

    /** Makes sure the folders exist (e.g. before a warning's photos and recordings). */
    public static void create(Context context) {
        dir = AppHelper.getImagesDir();
        AppHelper.getVoicesDir();
    }
}
