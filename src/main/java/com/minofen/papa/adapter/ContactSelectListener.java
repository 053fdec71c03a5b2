package com.minofen.papa.adapter;

import com.minofen.papa.protocol.bean.ContactItem;

/**
 * Told which person of the contacts picker is to be invited; the callback is told when they were.
 */
public interface ContactSelectListener {
    void onContactSelected(ContactItem item, InviteCallback callback);
}
