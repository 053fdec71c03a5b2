package com.privinex.dg.gdlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system settings. */
public class SettingsOpener {

    private final Activity activity;

    public SettingsOpener(Activity activity) {
        this.activity = activity;
    }

    /** The settings page of the app packageName, where its permissions are switched on. */
    public void openAppDetails(String packageName) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }
}
