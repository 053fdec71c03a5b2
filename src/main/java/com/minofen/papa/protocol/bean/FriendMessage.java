package com.minofen.papa.protocol.bean;

import java.io.Serializable;

/**
 * One friend message (invitation or reply) and who sent it.
 */
public class FriendMessage implements Serializable {
    private String messageId;
    private String senderId;
    private String sender;
    private String senderMobile;
    private String imageName;
    private String groupId;
    private String invitationId;

    public String getMessageId() {
        return messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getImageName() {
        return imageName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInvitationId() {
        return invitationId;
    }
}
