package com.minofen.papa.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device and the installed app, as sent in the request headers.
 */
public class DensityUtil {
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The phone model, e.g. "Nexus 6P". */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, e.g. "3.10.0". */
    public static String getClientVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The Android id; without one, the id kept in the settings; without that, one made now and kept. */
    public static String getDeviceId(Context context) {
        String id = getPrimaryDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = getSecondaryDeviceId(context);
            if (TextUtils.isEmpty(id)) {
                id = getFallbackDeviceId(context);
            }
        }
        return id;
    }

    /** The Android id, or empty. */
    public static String getPrimaryDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The id made earlier and kept in the settings, or empty. */
    public static String getSecondaryDeviceId(Context context) {
        return PreferenceUtil.getString(context, KEY_DEVICE_ID);
    }

    /** A new id, kept in the settings for the next time. */
    public static String getFallbackDeviceId(Context context) {
        String id = UUID.randomUUID().toString();
        PreferenceUtil.putString(context, KEY_DEVICE_ID, id);
        return id;
    }

    /** Null, empty or only blanks. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Dp in pixels (as DensityUtil2 reckons them). */
    public static int dip2px(Context context, float dp) {
        return DensityUtil2.dip2px(context, dp);
    }

    /** Whether the phone is online (as AppHelper finds it). */
    public static boolean isNetworkAvailable(Context context) {
        return AppHelper.isNetworkAvailable();
    }
}
