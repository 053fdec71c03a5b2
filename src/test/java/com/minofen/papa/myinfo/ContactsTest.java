package com.minofen.papa.myinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.myinfo.activity.AddContactActivity;
import com.minofen.papa.myinfo.activity.CheckContactActivity;
import com.minofen.papa.myinfo.activity.OverseasAddContactActivity;

import org.junit.Test;

public class ContactsTest extends ProfileScreenTest {

    @Test
    public void aContactIsAddedNotifiedEditedAndDeleted() {
        signInInChina("13800138000");
        run("tap rb_mine", "tap linkman", "tap contacts_add_linear", "tap ll_call_add");
        run("type contact_name Bob", "type contact_number 13900139000", "tap emergencyContactRelation");
        run("tap rl_option_two", "tap user_root 1");
        String list = run("tap add_new_contact_btn");
        assertFront(ContactsListActivity.class);
        assertTrue(list, list.contains("\"Bob\"") && list.contains("\"13900139000\"") && list.contains("Not notified yet"));

        run("tap tv_contact_notify");
        String sms = run("tap share_sms");
        assertTrue(sms, sms.contains("smsto:13900139000"));
        String edit = run("back", "back", "back", "tap tv_contact_name");
        assertFalse(edit, edit.contains("Not notified yet"));
        assertTrue(edit, edit.contains("[emergency_contact_relation] \"Mother\""));

        run("type contacter_name Bobby");
        assertTrue(run("tap user_root 1").contains("\"Bobby\""));
        run("tap tv_contact_name", "tap delete_contact");
        String after = run("tap tv_confirm");
        assertFront(ContactsListActivity.class);
        assertFalse(after, after.contains("Bobby"));
    }

    @Test
    public void addingRefusesAnEmptyNameABadNumberAndMyOwnNumber() {
        signInInChina("13800138000");
        run("tap rb_mine", "tap linkman", "tap contacts_add_linear", "tap ll_call_add");

        assertTrue(run("tap add_new_contact_btn").contains("toast: \"Please enter the contact's name\""));
        run("type contact_name Bob!", "type contact_number 13900139000");
        assertTrue(run("tap add_new_contact_btn").contains("toast: \"The name contains characters that are not allowed\""));
        run("type contact_name Bob", "type contact_number 1390013900");
        assertTrue(run("tap add_new_contact_btn").contains("toast: \"Please enter a valid mobile number\""));
        run("type contact_number 13800138000");
        assertTrue(run("tap add_new_contact_btn").contains("toast: \"You cannot add yourself as a contact\""));
        assertFront(AddContactActivity.class);
    }

    @Test
    public void aRelationshipIsRefusedWhenEmptyMalformedOrShort() {
        signInInChina("13800138000");
        run("tap rb_mine", "tap linkman", "tap contacts_add_linear", "tap ll_call_add", "tap emergencyContactRelation");

        assertTrue(run("tap user_root 1").contains("toast: \"Please enter a relationship\""));
        run("type et_relation Aunt May");
        assertTrue(run("tap user_root 1").contains("toast: \"The name contains"));
        run("type et_relation A");
        assertTrue(run("tap user_root 1").contains("toast: \"" + "The name must be 2 to 32"));
        run("type et_relation Aunt");
        assertTrue(run("tap user_root 1").contains("[emergencyContactRelation] \"Aunt\""));
    }

    @Test
    public void anOverseasContactIsAddedAskedAgainAndDeleted() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_contact", "item overseasList 0");
        run("type et_name Bob", "type et_invite_number 2025550199");
        String list = run("tap tv_confirm");
        assertFront(CheckContactActivity.class);
        assertTrue(list, list.contains("\"Bob\"") && list.contains("\"Not confirmed\""));

        run("item overseasList 0");
        assertTrue(run("tap tv_confirm").contains("toast: \"The request was sent to your contact again\""));
        run("item overseasList 0");
        String after = run("tap tv_delete");
        assertFront(CheckContactActivity.class);
        assertFalse(after, after.contains("Bob"));
    }

    @Test
    public void anOverseasContactIsRefusedWithoutNameWithABadNumberOrMine() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_contact", "item overseasList 0");

        assertTrue(run("tap tv_confirm").contains("toast: \"Enter the contact's name\""));
        run("type et_name Bob", "type et_invite_number 123");
        assertTrue(run("tap tv_confirm").contains("toast: \"This phone number is not valid for the region\""));
        run("type et_invite_number 2025550123");
        assertTrue(run("tap tv_confirm").contains("toast: \"You can't be your own emergency contact\""));
        assertFront(OverseasAddContactActivity.class);
    }
}
