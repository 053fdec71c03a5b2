package com.minofen.papa.protocol.bean;

/**
 * Share link for inviting a friend.
 */
public class AddFriendLinkBean extends ResponseResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
