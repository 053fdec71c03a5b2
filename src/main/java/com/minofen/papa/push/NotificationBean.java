package com.minofen.papa.push;

/**
 * A push message's fields, as the push channels carry them in the message's extras (JSON): whom it
 * is for, its message and open type, and what the screen it opens shows.
 */
public class NotificationBean {
    private String receiverMobile;
    private String messageType;
    private String openType;
    private String contentId;
    private String pushUrl;
    private String userId;
    private String pushTitle;
    private String messageContent;
    private String pushTime;
    private String modelType;

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getModelType() {
        return modelType;
    }
}
