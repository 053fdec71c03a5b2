/*
 * Wraps a response listing the contacts used for automatic sharing, each an AutoShareContact. The
 * list is held as given and is null until set.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AutoShareContacts:网络分享联系人信息bean
 *
 */

public class AutoShareContacts extends ResponseResult implements Serializable {

    private List<AutoShareContact> contacts;

    public List<AutoShareContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<AutoShareContact> contacts) {
        this.contacts = contacts;
    }
}
