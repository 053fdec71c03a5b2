package com.minofen.papa.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.minofen.papa.util.PreferenceUtil;

/**
 * The friend messages kept in papa.db (messages table, through PapaDatabaseHelper).
 */
public class MessageDao {

    private static MessageDao instance;

    private final Context context;
    private final PapaDatabaseHelper db;

    private MessageDao(Context context) {
        this.context = context.getApplicationContext();
        db = PapaDatabaseHelper.getInstance(this.context);
    }

    public static synchronized MessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDao(context);
        }
        return instance;
    }

    /** Whether a message to the signed-in user is not read yet (isCheck "0"). */
    public boolean hasUnread() {
        String mobile = PreferenceUtil.getString(context, "user_mobile");
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "select count(*) from messages where mobile = ? and isCheck = '0'", new String[]{mobile});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
