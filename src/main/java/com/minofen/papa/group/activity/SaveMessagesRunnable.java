package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.bean.FriendMessage;

import java.util.List;

/** The loaded messages are shown: their ids are kept, to be marked read when the screen is left. */
final class SaveMessagesRunnable implements Runnable {
    private final MessageCenterActivity activity;
    private final List<FriendMessage> messages;

    SaveMessagesRunnable(MessageCenterActivity activity, List<FriendMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (FriendMessage message : messages) {
            activity.messageIds.add(message.getMessageId());
        }
    }
}
