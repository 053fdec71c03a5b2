package com.minofen.papa.group.activity;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import com.minofen.papa.adapter.ContactAdapter;
import com.minofen.papa.protocol.bean.ContactItem;
import com.minofen.papa.util.ContactsUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reads the phone's contacts away from the screen, then lists them by letter in the contacts picker.
 * Without the permission to read them the list stays empty.
 */
class LoadContactsTask extends AsyncTask<Void, Void, List<ContactItem>> {
    private final ContactsActivity activity;

    LoadContactsTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ContactItem> doInBackground(Void... params) {
        ArrayMap<String, HashSet<String>> byName;
        try {
            byName = ContactsUtil.getContacts(activity);
        } catch (SecurityException e) {
            byName = new ArrayMap<>();
        }
        activity.nameToPhoneMap = new HashMap<String, String>();
        for (int i = 0; i < byName.size(); i++) {
            for (String mobile : byName.valueAt(i)) {
                activity.nameToPhoneMap.put(mobile, byName.keyAt(i));
            }
        }
        return activity.buildContacts(activity.nameToPhoneMap.keySet().toArray(new String[0]));
    }

    @Override
    protected void onPostExecute(List<ContactItem> contacts) {
        Collections.sort(contacts, activity.pinyinComparator);
        activity.contacts = contacts;
        activity.contactAdapter = new ContactAdapter(activity, contacts);
        activity.contactList.setAdapter(activity.contactAdapter);
        activity.disMissProgressDialog();
    }
}
