package com.minofen.papa.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.activity.FriendDetailActivity;
import com.minofen.papa.activity.InvisibleSettingActivity;
import com.minofen.papa.protocol.bean.Member;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The older friend screens, opened from an Intent as Android starts them. */
public class OlderFriendScreensTest extends ScreenTest {

    static final String MOBILE = "13800138000";

    private List<Map<String, Object>> groupsOf(OtherPhone phone) throws Exception {
        return (List<Map<String, Object>>) phone.call("papa/server/circle/loadGroupsDtl").get("groups");
    }

    private String open(Class<?> screen, Member friend) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", friend);
        app.startActivity(new Intent(app, screen).putExtra("bundle", bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return run("screen");
    }

    @Test
    public void aFriendIsHiddenFromForATimeThenSeesMeAgainAndIsDeleted() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        signInInChina(MOBILE);
        run("tap tv_agree");
        Member friend = new Member();
        friend.setGroupId((String) groupsOf(bella).get(0).get("groupId"));
        friend.setMemberName("Bella");
        friend.setMobile(bella.mobile);

        open(InvisibleSettingActivity.class, friend);
        run("tap rl_8hour", "wait 1");
        assertTrue(!(front() instanceof InvisibleSettingActivity));
        Map<String, Object> me = ((List<Map<String, Object>>) groupsOf(bella).get(0).get("members")).get(0);
        assertEquals("8", me.get("hidingHours"));
        friend.setHidingHours("8");
        assertTrue(open(InvisibleSettingActivity.class, friend).contains("[tv_cancel_invisible]"));
        run("tap tv_cancel_invisible", "wait 1");
        me = ((List<Map<String, Object>>) groupsOf(bella).get(0).get("members")).get(0);
        assertEquals("", me.get("hidingHours"));

        String detail = open(FriendDetailActivity.class, friend);
        assertTrue(detail, detail.contains("\"Bella\"") && detail.contains("\"13900000001\""));
        String done = run("tap tv_delete", "tap tv_confirm");
        assertTrue(done, done.contains("toast: \"删除成功\""));
        assertTrue(groupsOf(bella).isEmpty());
    }
}
