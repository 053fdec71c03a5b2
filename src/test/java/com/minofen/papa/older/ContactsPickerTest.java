package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.minofen.papa.FakeProvider;
import com.minofen.papa.group.activity.ContactsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsPickerTest extends OlderScreenTest {

    /** The phone's address book: two people. */
    public static class AddressBook extends FakeProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Zoe", "139-0000-0009"});
            cursor.addRow(new Object[] {"Bella", "13900000001"});
            return cursor;
        }
    }

    @Test
    public void aPersonPickedFromTheAddressBookIsInvitedBySms() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        signInInChina("13800138000");
        open(new Intent(app, ContactsActivity.class));
        run("wait 1");
        String list = run("type filter_edit Zo");
        assertTrue(list, list.contains("\"Zoe\"") && !list.contains("\"Bella\""));

        String sms = run("item lv_contact_list 0");
        assertTrue(sms, sms.contains("smsto:13900000009") && sms.contains("sms_body=Zoe%EF%BC%8C")
                && sms.contains("\"Invited\""));
    }
}
