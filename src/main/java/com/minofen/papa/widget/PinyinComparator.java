package com.minofen.papa.widget;

import com.minofen.papa.protocol.bean.ContactItem;

import java.util.Comparator;

/**
 * Orders the contacts picker's people by their letter, A to Z, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<ContactItem> {
    @Override
    public int compare(ContactItem a, ContactItem b) {
        boolean aNone = "#".equals(a.getSortLetters());
        boolean bNone = "#".equals(b.getSortLetters());
        if (aNone != bNone) {
            return aNone ? 1 : -1;
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
