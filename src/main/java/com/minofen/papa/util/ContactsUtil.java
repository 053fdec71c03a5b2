package com.minofen.papa.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * Reads the phone's contacts (needs READ_CONTACTS).
 */
public class ContactsUtil {

    /**
     * Name -> the contact's numbers, digits only ("+86 138-0013-8000" becomes "8613800138000").
     * Rows without a name or a number are left out.
     */
    public static ArrayMap<String, HashSet<String>> getContacts(Context context) {
        ArrayMap<String, HashSet<String>> contacts = new ArrayMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.replaceAll("[^0-9]", "");
                if (number.length() == 0) {
                    continue;
                }
                HashSet<String> numbers = contacts.get(name);
                if (numbers == null) {
                    numbers = new HashSet<>();
                    contacts.put(name, numbers);
                }
                numbers.add(number);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
