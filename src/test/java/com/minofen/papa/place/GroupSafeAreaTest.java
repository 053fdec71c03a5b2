package com.minofen.papa.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.group.safearea.activity.CreateSafeAreaActivity;
import com.minofen.papa.group.safearea.activity.SafeAreaListActivity;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The safe areas of a friend's group: the list, create and edit on the map, the detail's notices, delete. */
public class GroupSafeAreaTest extends ScreenTest {

    private Phone bella;
    private Phone me;
    private String groupId;

    /** Bella asked me as a friend; I sign in in China and accept. */
    private void befriendBella() throws Exception {
        bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        me = new Phone(backend, PreferenceUtil.getString(app, "token", ""));
    }

    /** Opens the safe areas of our group, as the friend card does (the group as the app loaded it). */
    private String openSafeAreas() throws Exception {
        Gson gson = new Gson();
        Group group = gson.fromJson(gson.toJson(((List<?>) me.call("papa/server/circle/loadGroupsDtl").get("groups")).get(0)), Group.class);
        groupId = group.getGroupId();
        app.startActivity(new Intent(app, SafeAreaListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("group", group));
        return run("screen");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> areas() throws Exception {
        return (List<Map<String, Object>>) me.call("papa/server/safearea/loadSafeAreaDtl/" + groupId).get("safeAreas");
    }

    @Test
    public void createsEditsAndDeletesAnArea() throws Exception {
        befriendBella();
        openSafeAreas();
        run("item normal_safe_area_list 0", "locate 39.9 116.4", "wait 12");
        String detail = run("type create_safe_area_name Home", "tap create_two_kilometre", "tap btn_ok");
        assertTrue(detail, detail.contains("\"Home\"") && detail.contains("[friend_setting] \"Add\"") && detail.contains("\"Bella\""));
        run("tap toggle_left", "tap friend_setting");
        assertFront(CreateSafeAreaActivity.class);
        Map<String, Object> home = areas().get(0);
        assertEquals("Home", home.get("safeAreaName"));
        assertEquals(600.0, home.get("safeAreaRadius"));
        assertEquals("0", home.get("safeAreaType"));
        assertEquals("1", home.get("isArrivedNotice"));
        assertEquals("0", home.get("isLeavedNotice"));

        run("back", "back");
        String list = openSafeAreas();
        assertTrue(list, list.contains("\"Home\""));
        run("item normal_safe_area_list 0", "tap toggle_arrived");
        assertEquals("0", areas().get(0).get("isArrivedNotice"));
        String edit = run("tap friend_setting");
        assertTrue(edit, edit.contains("[create_safe_area_name] edit \"Home\"") && edit.contains("[create_two_kilometre] on"));
        list = run("type create_safe_area_name School", "tap create_three_kilometre", "tap btn_ok");
        assertTrue(list, list.contains("toast: \"Saved\"") && list.contains("\"School\"") && !list.contains("\"Home\""));
        assertEquals(3200.0, areas().get(0).get("safeAreaRadius"));

        list = run("hold normal_safe_area_list 0", "tap tv_delete", "tap tv_dialog_confirm");
        assertTrue(list, list.contains("toast: \"Safe area deleted\"") && !list.contains("\"School\""));
        assertTrue(areas().isEmpty());
    }

    @Test
    public void anAreaNeedsANameAndACentre() throws Exception {
        befriendBella();
        openSafeAreas();
        String unnamed = run("item normal_safe_area_list 0", "tap btn_ok");
        assertTrue(unnamed, unnamed.contains("toast: \"Please enter a name for the safe area\""));
        String noCentre = run("type create_safe_area_name Home", "tap btn_ok");
        assertTrue(noCentre, noCentre.contains("toast: \"Your location is not known yet\""));
        assertFront(CreateSafeAreaActivity.class);
    }

    /** Bella's special area: listed apart, no edit for me; a notice change the stand-in refuses is turned back. */
    @Test
    @SuppressWarnings("unchecked")
    public void aNoticeTheStandInRefusesIsTurnedBack() throws Exception {
        befriendBella();
        groupId = (String) ((List<Map<String, Object>>) bella.call("papa/server/circle/loadGroupsDtl").get("groups")).get(0).get("groupId");
        bella.call("papa/server/safearea/generateSafeArea", "groupId", groupId, "safeAreaName", "Park",
                "centerPointLatitude", "39.9", "centerPointLongtitude", "116.4", "centerPointAltitude", "40",
                "centerPointAddress", "Park Road 1", "safeAreaRadius", "1000", "isArrivedNotice", "1",
                "isLeavedNotice", "1", "safeAreaType", "1");
        String list = openSafeAreas();
        assertTrue(list, list.indexOf("\"Park\"") > list.indexOf("\"Special safe areas\""));
        String detail = run("item special_safe_area_list 0");
        assertTrue(detail, detail.contains("\"Park\"") && !detail.contains("[friend_setting]"));
        ToggleButton arrived = (ToggleButton) front().findViewById(R.id.toggle_arrived);
        assertTrue(arrived.isToggleOn());

        bella.call("papa/server/safearea/disbandSafeArea/" + areas().get(0).get("safeAreaId"));
        detail = run("tap toggle_arrived");
        assertTrue(detail, detail.contains("toast: \"No such safe area\""));
        assertTrue(arrived.isToggleOn());
    }

    /** The friend's name opens the friend list; the friend picked there has the list. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNamePicksAnotherFriend() throws Exception {
        befriendBella();
        Phone carl = new Phone(backend, "13900000002", "Carl");
        Map<String, Object> mine = ((List<Map<String, Object>>) carl.call("papa/server/circle/generateGroup",
                "mobiles", "13800138000", "friendSource", "4").get("members")).get(0);
        me.call("papa/server/member/joinGroup", "groupId", mine.get("groupId"), "invitationId", mine.get("invitationId"));
        carl.call("papa/server/safearea/generateSafeArea", "groupId", mine.get("groupId"), "safeAreaName", "Gym",
                "centerPointLatitude", "39.9", "centerPointLongtitude", "116.4", "centerPointAltitude", "40",
                "centerPointAddress", "Gym Road 2", "safeAreaRadius", "300", "isArrivedNotice", "1",
                "isLeavedNotice", "0", "safeAreaType", "0");
        String list = openSafeAreas();
        assertTrue(list, list.contains("\"Bella\"") && !list.contains("\"Gym\""));
        list = run("tap group_name_frame", "item lv_pick_friends 1");
        assertTrue(list, list.contains("\"Carl\"") && list.contains("\"Gym\""));
        assertFront(SafeAreaListActivity.class);
    }

    /** Opened without a group, the list takes the first friend: Carl's invitation still waits, Bella is a friend. */
    @Test
    public void withoutAGroupTheListTakesTheFirstFriend() throws Exception {
        Phone carl = new Phone(backend, "13900000002", "Carl");
        carl.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        befriendBella();
        app.startActivity(new Intent(app, SafeAreaListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String list = run("screen");
        assertTrue(list, list.contains("\"Bella\"") && !list.contains("\"Carl\""));
    }
}
