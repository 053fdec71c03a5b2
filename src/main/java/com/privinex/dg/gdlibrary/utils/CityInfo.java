package com.privinex.dg.gdlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.privinex.dg.gdlibrary.location.LocationStore;

/** What the module's first page is opened with, each ready for a URL: the app, the city, the phone's number. */
public class CityInfo {

    public static String getSource(Context context) {
        return Uri.encode(context.getPackageName());
    }

    public static String getCity(Context context) {
        String city = LocationStore.getInstance().getCity();
        return city == null ? "" : Uri.encode(city);
    }

    public static String getCallPhone(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            return number == null ? "" : Uri.encode(number);
        } catch (SecurityException e) {
            return "";
        }
    }
}
