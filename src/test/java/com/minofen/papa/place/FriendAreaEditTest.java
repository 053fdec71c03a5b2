package com.minofen.papa.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.SafeAreaByUserEditActivity;
import com.minofen.papa.protocol.bean.SafeAreaFriendBean;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Editing one of a friend's safe areas (SafeAreaByUserEditActivity), opened with the area and the friend. */
public class FriendAreaEditTest extends ScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void editsAndDeletesTheArea() throws Exception {
        Phone bella = new Phone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", "13800138000", "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        String me = signIn("13800138000");
        run("tap tv_agree", "tap tv_dialog_cancel");
        String groupId = (String) ((List<Map<String, Object>>) bella.call("papa/server/circle/loadGroupsDtl").get("groups")).get(0).get("groupId");
        bella.call("papa/server/safearea/generateSafeArea", "groupId", groupId, "safeAreaName", "Home",
                "centerPointLatitude", "39.9", "centerPointLongtitude", "116.4", "centerPointAltitude", "40",
                "centerPointAddress", "Home Street 1", "safeAreaRadius", "600", "isArrivedNotice", "1",
                "isLeavedNotice", "0", "safeAreaType", "0");
        Gson gson = new Gson();
        Map<String, Object> areas = bella.call("papa/safearea/listMyMemberSafearea", "memberId", me);
        SafeAreaFriendBean.ListBean area = gson.fromJson(gson.toJson(((List<?>) areas.get("list")).get(0)), SafeAreaFriendBean.ListBean.class);
        SafeAreaFriendBean.MemberBean friend = gson.fromJson("{\"id\":" + bella.userId + ",\"username\":\"Bella\"}", SafeAreaFriendBean.MemberBean.class);
        app.startActivity(new Intent(app, SafeAreaByUserEditActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("data", area).putExtra("user", friend));
        String edit = run("screen");
        assertTrue(edit, edit.contains("[edite_text] edit \"Home\"") && edit.contains("[range_600] on"));

        run("type edite_text School", "tap range_1500", "tap tv_save");
        Map<String, Object> saved = (Map<String, Object>) ((List<?>) bella.call("papa/safearea/listMyMemberSafearea", "memberId", me).get("list")).get(0);
        assertEquals("School", saved.get("safeAreaName"));
        assertEquals(1500.0, saved.get("safeAreaRadius"));

        app.startActivity(new Intent(app, SafeAreaByUserEditActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("data", area).putExtra("user", friend));
        run("screen", "tap btn_delete", "tap tv_dialog_confirm");
        assertTrue(((List<?>) bella.call("papa/safearea/listMyMemberSafearea", "memberId", me).get("list")).isEmpty());
    }
}
