package com.minofen.papa.group.activity;

import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.util.EventBusHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Brings the friend cards in step with newly loaded messages: an invitation I accepted made a friend (2), one
 * refused or a friend who removed me takes the card away (6). Invitations that still wait for my answer are
 * gathered into friendMessages and shown in the invitation dialog.
 */
final class SyncMessagesRunnable implements Runnable {
    private final FriendListActivity activity;
    private final List<FriendMessage> messages;
    private final List<FriendMessage> friendMessages;

    SyncMessagesRunnable(FriendListActivity activity, List<FriendMessage> messages, List<FriendMessage> friendMessages) {
        this.activity = activity;
        this.messages = messages;
        this.friendMessages = friendMessages;
    }

    @Override
    public void run() {
        for (FriendMessage message : messages) {
            String type = message.getMessageType();
            if ("0".equals(type) && "0".equals(message.getInvitationStatus())) {
                friendMessages.add(message);
            } else if ("1".equals(type)) {
                MemberEvent event = new MemberEvent();
                event.type = 2;
                event.groupId = message.getGroupId();
                event.status = "1";
                event.userId = message.getSenderId();
                event.memberName = message.getSender();
                event.invitationId = message.getInvitationId();
                EventBusHelper.getInstance().post(event);
            } else if ("2".equals(type) || "3".equals(type)) {
                MemberEvent event = new MemberEvent();
                event.type = 6;
                event.groupId = message.getGroupId();
                EventBusHelper.getInstance().post(event);
            }
        }
        if (!friendMessages.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("messages", (Serializable) friendMessages);
            activity.startActivity(new Intent(activity, AddFriendDetailActivity.class).putExtra("bundle", bundle));
        }
    }
}
