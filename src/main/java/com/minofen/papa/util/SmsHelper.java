package com.minofen.papa.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the SMS inbox and hands the text of each new message to its callback, so that a
 * verification code can be filled in as it arrives.
 */
public class SmsHelper extends ContentObserver {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    private final Context context;
    private SmsCallback callback;

    public SmsHelper(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this);
    }

    public void setCallback(SmsCallback callback) {
        this.callback = callback;
    }

    public void release() {
        context.getContentResolver().unregisterContentObserver(this);
        callback = null;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                callback.receiveSms(cursor.getString(0));
            }
        } catch (SecurityException e) {
            LogUtil.debug("no permission to read SMS");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
