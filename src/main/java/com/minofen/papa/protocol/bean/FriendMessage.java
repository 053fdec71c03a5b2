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
    private String messageType;
    private String invitationStatus;
    private String mobile;
    private String gender;
    private String createDate;
    private String messageContent;
    private String safeAreaId;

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

    /** "0" an invitation, "1" it was accepted, "2" it was refused, "3" the friend removed me, "4" a safe area. */
    public String getMessageType() {
        return messageType;
    }

    /** Of an invitation: "0" waiting for an answer, "2" accepted, "6" refused, "3" the friend was removed. */
    public String getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(String invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    /** The mobile of the user the message was sent to. */
    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getSafeAreaId() {
        return safeAreaId;
    }
}
