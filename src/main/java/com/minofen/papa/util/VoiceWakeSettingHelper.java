package com.minofen.papa.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.minofen.papa.protocol.bean.CalendarBean;

import java.util.TimeZone;

/**
 * The protection's reminder in the phone's calendar: adds it once per warning and tells
 * whether it is there.
 */
public class VoiceWakeSettingHelper {

    /** Whether the calendar has an event with this title and start time. */
    public static boolean isCalendarEventAdded(Context context, CalendarBean bean) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{bean.getTitle(), String.valueOf(bean.getStart())}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the event, with an alert remindTime minutes before it, to the phone's first calendar,
     * and notes the warning it belongs to (pref calendarWarningId). False when there is no
     * calendar or the calendar refuses it.
     */
    public static boolean addCalendarEvent(Context context, CalendarBean bean) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = firstCalendarId(resolver);
        if (calendarId < 0) {
            return false;
        }
        TimeZone zone = bean.getZone() != null ? bean.getZone() : TimeZone.getDefault();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, bean.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, bean.getDescription());
        event.put(CalendarContract.Events.EVENT_LOCATION, bean.getLocation());
        event.put(CalendarContract.Events.DTSTART, bean.getStart());
        event.put(CalendarContract.Events.DTEND, bean.getEnd());
        event.put(CalendarContract.Events.EVENT_TIMEZONE, zone.getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, bean.getRemindTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        PreferenceUtil.putString(context, "calendarWarningId", PreferenceUtil.getString(context, "warningId"));
        return true;
    }

    private static long firstCalendarId(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
