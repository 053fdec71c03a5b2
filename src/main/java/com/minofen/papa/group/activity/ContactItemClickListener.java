package com.minofen.papa.group.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A person tapped in the contacts picker is the one to invite; their row is marked once invited.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final ContactsActivity activity;

    ContactItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onContactSelected(activity.contactAdapter.getItem(position),
                activity.contactAdapter.inviteCallback(position));
    }
}
