package com.minofen.papa.util;

import android.os.Bundle;

/**
 * Takes the app's manifest settings (AppHelper.getAppConfig) at start, in the main process.
 */
public class AppInitHelper {

    public static void init(Bundle config) {
        LogUtil.info("app channel: " + (config != null ? config.get("UMENG_CHANNEL") : null));
    }
}
