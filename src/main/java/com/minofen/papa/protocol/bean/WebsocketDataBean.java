package com.minofen.papa.protocol.bean;

/**
 * Payload of a websocket message.
 */
public class WebsocketDataBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
