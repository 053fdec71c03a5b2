package com.minofen.papa.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.main.activity.NormalTransparentActivity;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.main.activity.TemplateSixActivity;
import com.minofen.papa.main.activity.YouZanActivity;
import com.minofen.papa.protocol.bean.Group;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * App-wide helpers: region and language, device and app facts, local folders, and a few
 * conversions the screens share.
 */
public class AppHelper {
    // region codes have the form "3166-2:XX" (see PhoneRegionUtil)
    private static final String REGION_PREFIX = "3166-2:";
    private static final String CHINA = REGION_PREFIX + "CN";
    private static final String KEY_COUNTRY_ISO = "country_iso";

    // ---- region and language ----

    /** The region the user chose at login, else the SIM's or the device's country. */
    public static String getCountryIso(Context context) {
        String iso = PreferenceUtil.getString(context, KEY_COUNTRY_ISO);
        if (!TextUtils.isEmpty(iso)) {
            return iso;
        }
        String country = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimCountryIso() != null) {
            country = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        if (TextUtils.isEmpty(country)) {
            return CHINA;
        }
        return REGION_PREFIX + country.toUpperCase(Locale.US);
    }

    public static void setCountryIso(Context context, String countryIso) {
        PreferenceUtil.putString(context, KEY_COUNTRY_ISO, countryIso);
    }

    /** Any region but mainland China uses the overseas version of the app. */
    public static boolean isOverseasCountry(Context context) {
        return !CHINA.equals(getCountryIso(context));
    }

    /** The app's own display language, e.g. "zh" or "en" (LocaleHelper may set it). */
    public static String getAppLanguage() {
        return BaseApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
    }

    /** The phone's language, whatever the app shows. */
    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static boolean isChineseEnv() {
        return "zh".equalsIgnoreCase(getAppLanguage());
    }

    /** Whether the phone's language is Chinese (the map's labels follow it). */
    public static boolean isChineseLocale() {
        return "zh".equalsIgnoreCase(getSystemLanguage());
    }

    // ---- app and device ----

    /** The app's meta-data from the manifest. */
    public static Bundle getAppConfig() {
        Context context = BaseApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** One meta-data value of the manifest (e.g. "UMENG_CHANNEL"), "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The launch channel's flag image (drawable "channel_<channel>"), or -1 when it has none. */
    public static int getChannelCode(Context context) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            return -1;
        }
        int resId = context.getResources().getIdentifier("channel_" + channel.toLowerCase(Locale.US),
                "drawable", context.getPackageName());
        return resId == 0 ? -1 : resId;
    }

    /** Keep-alive tricks are left out of the Google Play channel. */
    public static boolean isChannelAllowed(Context context) {
        return !"google".equalsIgnoreCase(getMetaData(context, "UMENG_CHANNEL"));
    }

    /** Labels of the apps the user installed, comma separated. */
    public static String getUserAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder names = new StringBuilder();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(app.loadLabel(pm));
        }
        return names.toString();
    }

    /** Google maps and push need Google Play services. */
    public static boolean isMapInitialized(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /** "1" when Google Play services are there, else "0". */
    public static String getMapInitStatus(Context context) {
        return isMapInitialized(context) ? "1" : "0";
    }

    public static void showMapInitError() {
        ToastUtils.show(R.string.utils_map_init_error);
    }

    /** Wide screens (more than 960 px) get the large pictures. */
    public static boolean isLargeScreen(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels > 960;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active network is a connected Wi-Fi. */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Turns the screen on for a moment (the countdown has run out). */
    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "papa:wake");
        lock.acquire(10 * 1000L);
    }

    /** Dark status-bar icons on Meizu (Flyme) phones. */
    public static void setMeizuStatusBarDark(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            // not a Flyme system
        }
    }

    // ---- local folders (each path ends with "/") ----

    private static String appDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "papa/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getApkDir() {
        return appDir("apk");
    }

    /** Where a picture the app takes or makes is kept, e.g. getCameraFilePath("shareQR.jpg"). */
    public static String getCameraFilePath(String fileName) {
        return appDir("camera") + fileName;
    }

    /** The file path behind a picture's content URI, or null when the media store has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getImagesDir() {
        return appDir("images");
    }

    public static String getVoicesDir() {
        return appDir("voices");
    }

    /** Whether an app (by package name) has its data folder here, i.e. is installed. */
    public static boolean hasDataDir(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    // ---- pages and links ----

    /**
     * Opens the page of an ad or campaign item by its openType: "1" shop, "3" white web page,
     * "4" transparent web page, "5" sign-in, "6" template page. Returns whether a page opened.
     */
    public static boolean jumpToPage(Context context, String openType, String url, String id) {
        Intent intent;
        if ("1".equals(openType)) {
            intent = new Intent(context, YouZanActivity.class);
            intent.putExtra("url", url);
        } else if ("3".equals(openType)) {
            intent = new Intent(context, NormalWhiteActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", id);
        } else if ("4".equals(openType)) {
            intent = new Intent(context, NormalTransparentActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", id);
        } else if ("5".equals(openType)) {
            intent = new Intent(context, SignInActivity.class);
            intent.putExtra("url", url);
        } else if ("6".equals(openType)) {
            intent = new Intent(context, TemplateSixActivity.class);
            intent.putExtra("url", url);
        } else {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The item id of a shop link: its last path part, e.g. ".../goods/2xk8q?x=1" gives "2xk8q". */
    public static String extractYouzanId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last != null ? last : url;
    }

    /** Shows a place in the AMap app. */
    public static void openAmapPoi(double latitude, double longitude, String name, String address) {
        Context context = BaseApplication.getInstance();
        Uri uri = Uri.parse("androidamap://viewMap?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(name) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, R.string.utils_no_amap, Toast.LENGTH_SHORT).show();
        }
    }

    /** Where the sample friends papa001..papa003 (number 1..3) are: {latitude, longitude}, in Beijing. */
    public static String[] getVirtualFriendLocation(int number) {
        switch (number) {
            case 2:
                return new String[]{"39.915119", "116.403963"};
            case 3:
                return new String[]{"39.990464", "116.481488"};
            default:
                return new String[]{"39.908743", "116.397573"};
        }
    }

    /** A friend who closed their location may be asked to share it again once a day. */
    public static boolean canRequestPermission() {
        return TimeUtil.onceADay(BaseApplication.getInstance(), "request_permission_time");
    }

    // ---- values ----

    /** The safe password, AES-encrypted with the request's timestamp as key (Base64 text). */
    public static String encryptParams(String password, long timestamp) {
        try {
            return new String(CryptoUtil.encrypt(password.getBytes("UTF-8"), String.valueOf(timestamp)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** a / b rounded half-up to scale decimals, e.g. (1234, 1000, 1) gives 1.2. */
    public static double divideWithScale(double a, double b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A warning's length given in seconds, e.g. 3900 gives "1 h 5 min". */
    public static String formatDuration(long seconds, Context context) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return context.getString(R.string.utils_duration_hours, hours, minutes);
        } else if (minutes > 0) {
            return context.getString(R.string.utils_duration_minutes, minutes);
        }
        return context.getString(R.string.utils_duration_seconds, seconds);
    }

    /** Cuts text to at most maxBytes GBK bytes without splitting a character. */
    public static String truncateGbk(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        try {
            int bytes = 0;
            for (int i = 0; i < text.length(); i++) {
                bytes += String.valueOf(text.charAt(i)).getBytes("GBK").length;
                if (bytes > maxBytes) {
                    return text.substring(0, i);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /** The default avatar for a gender: none, "男" or any other. */
    public static int getGenderAvatarRes(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return R.mipmap.icon_default;
        } else if (TextUtils.equals("男", gender)) {
            return R.mipmap.icon_inf_photo_boy;
        } else {
            return R.mipmap.icon_inf_photo_girl;
        }
    }

    // the head backgrounds a contact without a photo gets, one picked at random
    private static final int[] CONTACT_HEADS = {R.drawable.bg_contacts_head_a, R.drawable.bg_contacts_head_b,
            R.drawable.bg_contacts_head_c, R.drawable.bg_contacts_head_d};

    public static int randomLayoutRes() {
        return CONTACT_HEADS[new Random().nextInt(CONTACT_HEADS.length)];
    }

    /** The safety status of a friend group's member as the server reports it. */
    public static String getSafeStatus(Group group, LatLng myLocation) {
        if (group == null || group.getMembers() == null || group.getMembers().isEmpty()) {
            return "";
        }
        return group.getMembers().get(0).getStatus();
    }

    // ---- places ----

    /** Addresses at a point (the first is the closest), or null when none can be had. */
    public static List<Address> getAddressList(double latitude, double longitude) {
        try {
            return new Geocoder(BaseApplication.getInstance(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
        } catch (Exception e) {
            return null;
        }
    }

    /** A rough box around China, enough to tell AMap's area from the rest. */
    public static boolean isInChina(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347
                && latitude >= 0.8293 && latitude <= 55.8271;
    }

    /** The words for how a friend was added (friendSource): "1" an invitation link, "2" a QR code, "3" the phone book, "4" a number search. */
    public static String getTypeName(Context context, String friendSource) {
        switch (friendSource) {
            case "1":
                return context.getString(R.string.friend_source_link);
            case "2":
                return context.getString(R.string.friend_source_code);
            case "3":
                return context.getString(R.string.friend_source_contacts);
            case "4":
                return context.getString(R.string.friend_source_phone);
            default:
                return "";
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The text cut to its first maxLength characters and "...", when it is longer. */
    public static String truncateWithEllipsis(String text, int maxLength) {
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }
}
