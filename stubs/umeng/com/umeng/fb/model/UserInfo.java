// Stand-in for Umeng feedback's UserInfo (com.umeng.fb.model): the contact details sent with feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public Map<String, String> getContact() {
        return contact;
    }
}
