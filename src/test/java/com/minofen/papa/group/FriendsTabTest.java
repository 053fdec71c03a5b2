package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.activity.ContactsActivity;
import com.minofen.papa.main.activity.AddNewFriendActivity;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.FriendInfoActivity;
import com.minofen.papa.main.activity.NewFriendActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.main.fragment.FriendFragment;
import com.minofen.papa.protocol.dispatch.ClientHolder;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class FriendsTabTest extends ScreenTest {

    static final String MOBILE = "13800138000";


    @Test
    public void theFriendsTabListsFriendsCountsNewFriendsAndShowsItsButtons() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        OtherPhone carl = new OtherPhone(backend, "13900000002", "Carl");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        carl.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree");

        String tab = run("tap rb_friend");
        assertTrue(tab, tab.contains("\"C\"\n    \"Carl\""));
        assertTrue(tab, tab.contains("\"1\""));
        assertTrue(tab, tab.contains("[img_msg] \"VIP\"") && tab.contains("[add_new_friend_button] \"Add friend\"")
                && tab.contains("[lay_new_friend]\n      \"New friends\"")
                && tab.contains("[img_group_communication_request] \"Add from phone contacts\"")
                && tab.contains("[img_location_packet] \"Emergency contacts\""));
        run("item lv_friends 1");
        assertFront(FriendInfoActivity.class);
        run("back", "tap lay_new_friend");
        assertFront(NewFriendActivity.class);
        run("back", "tap img_group_communication_request");
        assertFront(ContactsActivity.class);
        run("back", "tap img_location_packet");
        assertFront(ContactsListActivity.class);
        run("back", "tap img_msg");
        assertFront(VipPayActivity.class);
        run("back", "tap add_new_friend_button");
        assertFront(AddNewFriendActivity.class);
    }

    @Test
    public void aFriendsTabMadeAnewLeavesNoOldOneListening() {
        signInInChina(MOBILE);
        run("tap tv_dialog_cancel", "tap rb_friend", "rotate", "rotate");
        int listening = 0;
        for (Object callback : ReflectionHelpers.<List<?>>getField(ClientHolder.getInstance(), "callbacks")) {
            listening += callback instanceof FriendFragment ? 1 : 0;
        }
        assertEquals(1, listening);
    }
}
