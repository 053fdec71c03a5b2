package com.minofen.papa.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The contacts picker's search text changed: the list shows the people it matches.
 */
class FilterTextWatcher implements TextWatcher {
    private final ContactsActivity activity;

    FilterTextWatcher(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.contacts != null) {
            activity.filterContacts(s.toString());
        }
    }
}
