package com.minofen.papa.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.FriendListActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.SafeAreaCreateActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A safe area for a friend picked in the friend list (SafeAreaCreateActivity, FriendListActivity). */
public class PickedFriendAreaTest extends ScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void createsAnAreaForThePickedFriend() throws Exception {
        Phone bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        String me = signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        app.startActivity(new Intent(app, SafeAreaCreateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String noFriend = run("locate 39.9 116.4", "wait 11", "type safeNameET Home", "tap saveText");
        assertTrue(noFriend, noFriend.contains("toast: \"Please choose the friend first\""));

        String friends = run("tap sepFriendSelect");
        assertFront(FriendListActivity.class);
        assertTrue(friends, friends.contains("[lv_pick_friends] list of 1") && friends.contains("\"Bella\""));
        String picked = run("item lv_pick_friends 0");
        assertTrue(picked, picked.contains("\"Bella\""));
        run("tap sepRB1km", "tap saveText");
        assertFront(MainActivity300.class);
        Map<String, Object> area = (Map<String, Object>) ((List<?>) bella.call("papa/safearea/listMyMemberSafearea", "memberId", me).get("list")).get(0);
        assertEquals("Home", area.get("safeAreaName"));
        assertEquals(1500.0, area.get("safeAreaRadius"));
    }
}
