package com.minofen.papa.group.config;

import android.net.Uri;

import java.util.List;

/**
 * One row of a chat. Types: 0/2 text in/out, 1/3 emoji in/out, 6/7 image in/out, 4 a system
 * row, 5 the friend's closing line.
 * senderType "1" is an emoji message, "2" a text or image one.
 */
public class ChatMessage {
    private int index;
    private final int id;
    private final String userId;
    private final String userImage;
    private final String gender;
    private final String senderType;
    private final String text;
    private final List<EmojiCount> itemList;
    private final Uri thumbUri;
    private final Uri imageUri;
    private final String time;
    private final long sentTime;
    private final int type;

    public ChatMessage(int index, int id, String userId, String userImage, String gender, String senderType,
                       String text, List<EmojiCount> itemList, String time, long sentTime, int type) {
        this(index, id, userId, userImage, gender, senderType, text, itemList, null, null, time, sentTime, type);
    }

    public ChatMessage(int index, int id, String userId, String userImage, String gender, String senderType,
                       Uri thumbUri, Uri imageUri, String time, long sentTime, int type) {
        this(index, id, userId, userImage, gender, senderType, null, null, thumbUri, imageUri, time, sentTime, type);
    }

    /** A row of a scripted chat, not from the IM service. */
    public ChatMessage(int index, String userId, String userImage, String gender, String senderType,
                       String text, List<EmojiCount> itemList, String time, int type) {
        this(index, 0, userId, userImage, gender, senderType, text, itemList, null, null, time, 0, type);
    }

    /** A text row of a scripted chat, as its user writes it. */
    public ChatMessage(String senderType, String text, int type) {
        this(0, 0, "", "", "", senderType, text, null, null, null, "", 0, type);
    }

    /** An emoji row of a scripted chat: the emoji as they were picked (a copy, the picking goes on). */
    public ChatMessage(String senderType, List<EmojiCount> itemList, int type) {
        this(0, 0, "", "", "", senderType, null, new java.util.ArrayList<>(itemList), null, null, "", 0, type);
    }

    private ChatMessage(int index, int id, String userId, String userImage, String gender, String senderType,
                        String text, List<EmojiCount> itemList, Uri thumbUri, Uri imageUri, String time,
                        long sentTime, int type) {
        this.index = index;
        this.id = id;
        this.userId = userId;
        this.userImage = userImage;
        this.gender = gender;
        this.senderType = senderType;
        this.text = text;
        this.itemList = itemList;
        this.thumbUri = thumbUri;
        this.imageUri = imageUri;
        this.time = time;
        this.sentTime = sentTime;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getText() {
        return text;
    }

    public List<EmojiCount> getItemList() {
        return itemList;
    }

    public String getUserImage() {
        return userImage;
    }

    public Uri getImageUri() {
        return imageUri != null ? imageUri : thumbUri;
    }
}
