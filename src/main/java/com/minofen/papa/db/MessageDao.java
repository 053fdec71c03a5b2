package com.minofen.papa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The friend messages kept in papa.db (messages table, through PapaDatabaseHelper): whether each was read
 * (isCheck "1") and how an invitation was answered.
 */
public class MessageDao {

    private static final String[] COLUMNS = {"messageId", "mobile", "messageType", "senderId", "senderMobile",
            "sender", "invitationId", "groupId", "invitationStatus", "createDate"};

    private final Context context;
    private final PapaDatabaseHelper db;

    private MessageDao(Context context) {
        this.context = context.getApplicationContext();
        db = PapaDatabaseHelper.getInstance(this.context);
    }

    /** A view of the app's database; it keeps nothing of its own. */
    public static MessageDao getInstance(Context context) {
        return new MessageDao(context);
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

    /** Stores each message; one stored already keeps whether it was read. */
    public void saveMessages(List<FriendMessage> messages) {
        SQLiteDatabase database = db.getWritableDatabase();
        Gson gson = new Gson();
        for (FriendMessage message : messages) {
            JsonObject json = gson.toJsonTree(message).getAsJsonObject();
            ContentValues values = new ContentValues();
            for (String column : COLUMNS) {
                values.put(column, json.has(column) ? json.get(column).getAsString() : "");
            }
            if (database.update("messages", values, "messageId=?", new String[]{message.getMessageId()}) == 0) {
                values.put("isCheck", "0");
                database.insert("messages", null, values);
            }
        }
    }

    /** Invitations to the signed-in user that still wait for an answer and were not seen. */
    public List<FriendMessage> getUnhandledMessages() {
        List<FriendMessage> list = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().query("messages", COLUMNS,
                "mobile = ? and messageType = '0' and invitationStatus = '0' and isCheck = '0'",
                new String[]{PreferenceUtil.getString(context, "user_mobile", "")}, null, null,
                "cast(messageId as integer) desc");
        try {
            while (cursor.moveToNext()) {
                JsonObject json = new JsonObject();
                for (int i = 0; i < COLUMNS.length; i++) {
                    json.addProperty(COLUMNS[i], cursor.getString(i));
                }
                list.add(new Gson().fromJson(json, FriendMessage.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The id of the newest stored message, or null. */
    public String getMaxMessageId() {
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "select messageId from messages order by cast(messageId as integer) desc limit 1", null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteAllMessages() {
        db.deleteMessages();
    }

    public void deleteMessage(String messageId) {
        db.getWritableDatabase().delete("messages", "messageId=?", new String[]{messageId});
    }

    public void updateInvitationStatus(String messageId, String invitationStatus) {
        ContentValues values = new ContentValues();
        values.put("invitationStatus", invitationStatus);
        db.getWritableDatabase().update("messages", values, "messageId=?", new String[]{messageId});
    }

    /** These messages were seen. */
    public void updateReadStatus(Set<String> messageIds) {
        ContentValues values = new ContentValues();
        values.put("isCheck", "1");
        for (String messageId : messageIds) {
            db.getWritableDatabase().update("messages", values, "messageId=?", new String[]{messageId});
        }
    }
}
