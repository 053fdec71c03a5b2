package com.minofen.papa.util;

import android.app.Activity;
import android.content.Context;

/**
 * Gets the newer version of the app once the user agreed: its download starts (ApkUpdater shows
 * its progress and installs it), unless one runs already or there is no network.
 */
public class AppUpdateChecker {

    private final Context context;
    private ApkUpdater updater;

    public AppUpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void check(Activity activity) {
        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.show(activity.getString(com.minofen.papa.R.string.toogo_no_network));
            return;
        }
        if (!ApkUpdater.downloading) {
            if (updater == null) {
                updater = new ApkUpdater();
            }
            updater.startDownload();
        }
    }
}
