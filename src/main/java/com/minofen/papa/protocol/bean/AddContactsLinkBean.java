package com.minofen.papa.protocol.bean;

/**
 * Share link for inviting an emergency contact.
 */
public class AddContactsLinkBean extends ResponseResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
