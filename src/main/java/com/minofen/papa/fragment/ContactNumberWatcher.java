package com.minofen.papa.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The contact's number was edited: what the step shows is no longer the contact it saved.
 */
class ContactNumberWatcher implements TextWatcher {
    private final CompleteContactFragment fragment;

    ContactNumberWatcher(CompleteContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.contactSaved = false;
    }
}
