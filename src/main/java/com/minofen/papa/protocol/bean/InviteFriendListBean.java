/*
 * Carries a count string and a list of message records on top of ResponseResult. Each MessagesBean
 * is a flat record of eighteen string fields, each with a plain getter and setter. No field is
 * parsed, so dates, ids and status values all arrive and leave as text. The count is not tied to
 * the list size.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class InviteFriendListBean extends ResponseResult {
    /**
     * Held as text; nothing keeps it equal to messages.size(), and no parsing happens here.
     */
    private String count;

    /**
     * Null until setMessages is called; the setter and getter pass the same list reference through
     * without copying.
     */
    private List<MessagesBean> messages;

    public String getCount() {
        return count;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * Static nested, so instances exist on their own; every field is a String, so an absent value
     * reads as null rather than 0 or false.
     */
    public static class MessagesBean implements Serializable{

        /**
         * Stored as an unparsed string, so any date handling must happen outside this class.
         */
        private String createDate;
        private String friendsSource;
        private String gender;
        private String groupId;
        private String id;
        private String imageName;
        /**
         * Several id-like fields sit side by side (id, messageId, invitationId, groupId, senderId,
         * userId, safeAreaId); each is set separately and none is derived from another.
         */
        private String invitationId;
        private String invitationStatus;
        private String messageContent;
        private String messageId;
        private String messageType;
        /**
         * mobile and senderMobile are two distinct fields, and setting one leaves the other
         * unchanged.
         */
        private String mobile;
        private String safeAreaId;
        private String sender;
        private String senderId;
        private String senderMobile;
        /**
         * status and invitationStatus are separate strings, with no check that they agree.
         */
        private String status;
        private String userId;

        public String getCreateDate() {
            return createDate;
        }

        public String getFriendsSource() {
            return friendsSource;
        }

        public String getGender() {
            return gender;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getImageName() {
            return imageName;
        }

        public String getInvitationId() {
            return invitationId;
        }

        public String getInvitationStatus() {
            return invitationStatus;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSafeAreaId() {
            return safeAreaId;
        }

        public String getSender() {
            return sender;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFriendsSource(String friendsSource) {
            this.friendsSource = friendsSource;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setInvitationId(String invitationId) {
            this.invitationId = invitationId;
        }

        public void setInvitationStatus(String invitationStatus) {
            this.invitationStatus = invitationStatus;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSafeAreaId(String safeAreaId) {
            this.safeAreaId = safeAreaId;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public void setSenderMobile(String senderMobile) {
            this.senderMobile = senderMobile;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
