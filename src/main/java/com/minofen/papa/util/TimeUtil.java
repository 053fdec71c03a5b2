package com.minofen.papa.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them, and the once-a-day checks for the main screen's prompts.
 */
public class TimeUtil {

    /** "2019-05-01" */
    public static String formatDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** The label of a day in a browsed range: "今天" for today's day, else its date. */
    public static String formatRange(long time, long today) {
        if (isSameDay(time, today)) {
            return "今天";
        }
        return formatDay(time);
    }

    /** "2019-05-01 18:30" */
    public static String getCurrentTimeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** How long ago a server time ("2019-05-01 18:30:00") was: "刚刚", "5分钟前", "3小时前", "2天前"; "" when unknown. */
    public static String getInterval(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()).parse(time).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                    : minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
        } catch (Exception e) {
            return "";
        }
    }

    /** Now in milliseconds, as text. */
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean shouldShowAddFriendGuide(Context context) {
        return onceADay(context, "add_friend_guide_time");
    }

    /** Not after the user went to the keep-alive settings (pref show_keep_alive). */
    public static boolean shouldShowKeepAliveDialog(Context context) {
        return !PreferenceUtil.getBoolean(context, "show_keep_alive", false)
                && onceADay(context, "keep_alive_dialog_time");
    }

    /** Only while the app's notifications are turned off. */
    public static boolean shouldShowMessageNotice(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
                && onceADay(context, "message_notice_time");
    }

    /** Not for users who paid for VIP (vip_paymentStatus "1"). */
    public static boolean shouldShowVipAd(Context context) {
        return !"1".equals(PreferenceUtil.getString(context, "vip_paymentStatus"))
                && onceADay(context, "vip_ad_time");
    }

    // the discovery tab's floating ad card: not again on the day it was hidden (search_scroll_ad)
    public static boolean canShowScrollAd(Context context) {
        return !isSameDay(PreferenceUtil.getLong(context, "search_scroll_ad", 0L), System.currentTimeMillis());
    }

    // the discovery tab's screen ad: once a day
    public static boolean canShowFindScreenAd(Context context) {
        return onceADay(context, "find_screen_ad_time");
    }

    // true the first time on a day, and notes that day under key
    static boolean onceADay(Context context, String key) {
        long now = System.currentTimeMillis();
        if (isSameDay(PreferenceUtil.getLong(context, key, 0L), now)) {
            return false;
        }
        PreferenceUtil.putLong(context, key, now);
        return true;
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
