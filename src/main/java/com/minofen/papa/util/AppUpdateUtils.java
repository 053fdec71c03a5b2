package com.minofen.papa.util;

import android.content.Context;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.service.LocationUploadService;
import com.minofen.papa.util.location.LocationSwitcher;

/**
 * Whether the app's background parts run (the location upload service, and the AMap locating that
 * feeds it), and whether a newer version of the app is out.
 */
public class AppUpdateUtils {

    public static boolean isLocationUploadServiceRunning() {
        return AppHelper.isServiceRunning(BaseApplication.getInstance(), LocationUploadService.class.getName());
    }

    public static boolean isAMapServiceRunning() {
        return LocationSwitcher.getInstance().isLocating();
    }

    public static boolean isUpdateAvailable(Context context) {
        return new ApkUpdater().needsUpdate();
    }
}
