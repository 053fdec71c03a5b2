package com.minofen.papa.util;

import android.content.Context;

import com.minofen.papa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * How a friend's last location time reads (moved here from MapFriendActivity, where the friend card panel
 * ChatFragemt reads it too).
 */
public class NetworkUtil {

    /**
     * mark 更新时间格式
     */
    public static String formatLocationTime(String timeStr, Context context) {
        // Expects the time as "yyyy-MM-dd HH:mm:ss", read in the device zone. Only ParseException
        // is caught; an unparsable string is returned as is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = -1;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (time != -1) {
            long nowTime = System.currentTimeMillis();
            // Start of today: epoch millis are cut to a whole UTC day, then moved back by the
            // zone's raw offset, with DST ignored. At UTC+8 the offset is 28,800,000 ms, so the
            // boundary falls at 16:00 UTC of the previous day, which is local midnight.
            long today = nowTime / (1000 * 3600 * 24) * (1000 * 3600 * 24) - TimeZone.getDefault().getRawOffset();
            // Less than 300,000 ms (five minutes) old reads as just updated. Later today shows
            // "today" plus HH:mm, and anything older shows the raw string.
            if (nowTime - time < 5 * 60 * 1000) {
                return context.getResources().getString(R.string.just_update);
            } else if (time > today) {
                return context.getResources().getString(R.string.today) + formatHourMinute(time);
            } else {
                return timeStr;
            }
        } else {
            return timeStr;
        }
    }

    private static String formatHourMinute(long time) {
        // Uses a 24-hour clock in the device zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }
}
