package com.minofen.papa.protocol.bean;

import java.util.List;

/**
 * A page of friend messages. pageSize and messageId are the request's paging values.
 */
public class Messages extends ResponseResult {
    private List<FriendMessage> messages;
    private String pageSize;
    private String messageId;

    public List<FriendMessage> getMessages() {
        return messages;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
