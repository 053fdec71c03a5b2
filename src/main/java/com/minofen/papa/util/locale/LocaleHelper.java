package com.minofen.papa.util.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the language the app shows, whatever the phone's language is.
 */
public class LocaleHelper {

    public static void setLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // the application's resources too, so toasts and services speak the same language
        Resources appResources = context.getApplicationContext().getResources();
        if (appResources != resources) {
            Configuration appConfig = appResources.getConfiguration();
            appConfig.locale = locale;
            appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());
        }
    }
}
