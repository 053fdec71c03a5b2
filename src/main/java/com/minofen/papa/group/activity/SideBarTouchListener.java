package com.minofen.papa.group.activity;

import com.minofen.papa.widget.SideBar;

/**
 * A letter touched on the contacts picker's side bar: the list moves to the first person under it.
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
    private final ContactsActivity activity;

    SideBarTouchListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (activity.contactAdapter == null) {
            return;
        }
        int position = activity.contactAdapter.getPositionForSection(letter);
        if (position != -1) {
            activity.contactList.setSelection(position);
        }
    }
}
