package com.minofen.papa.db;

import android.content.Context;

import com.minofen.papa.protocol.bean.ContactInfo;

import java.util.List;

/**
 * The emergency contacts kept in papa.db (contacts table, through PapaDatabaseHelper).
 */
public class ContactDao {

    private static ContactDao instance;

    private final PapaDatabaseHelper db;

    private ContactDao(Context context) {
        db = PapaDatabaseHelper.getInstance(context.getApplicationContext());
    }

    public static synchronized ContactDao getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDao(context);
        }
        return instance;
    }

    /** On the sign-in screen: no one is signed in, so no contacts are kept. */
    public void init() {
        db.deleteAllContacts();
    }

    public void insert(ContactInfo contact) {
        db.insertContact(contact);
    }

    /** Replaces all stored contacts with the server's list. */
    public void saveContacts(List<ContactInfo> contacts) {
        db.replaceContacts(contacts);
    }

    public void deleteByMobile(String mobile) {
        db.deleteContact(mobile);
    }

    /** The contact's "has been told" state ("0" not yet). */
    public void updateContactState(String mobile, String isContacted) {
        db.updateIsContacted(mobile, isContacted);
    }

    /** Whether the user has seen a deleted contact's notice ("1"); empty or "0" not yet. */
    public String getShownFlag(String mobile) {
        return db.getIsContacted(mobile);
    }

    public void setShownFlag(String mobile, String shown) {
        db.updateIsContacted(mobile, shown);
    }

    /** Marks the contacts the server no longer counts (isDeleted "1"). */
    public void saveInvalidContacts(List<String> mobiles) {
        for (String mobile : mobiles) {
            db.updateIsDeleted(mobile, "1");
        }
    }

    /** The mobiles of the contacts with the given isDeleted value ("0" the current ones). */
    public List<String> getContactPhones(String isDeleted) {
        return db.getContactMobilesByDeleted(isDeleted);
    }
}
