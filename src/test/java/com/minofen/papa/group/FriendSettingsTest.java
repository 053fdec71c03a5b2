package com.minofen.papa.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.R;
import com.minofen.papa.myinfo.ProfileScreenTest;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import org.junit.Test;

public class FriendSettingsTest extends ProfileScreenTest {

    static final String MOBILE = "13800138000";

    /** Bella asked to be friends and was accepted; her settings are open. */
    private String openBellasSettings() throws Exception {
        OtherPhone bella = new OtherPhone(backend, "13900000001", "Bella");
        bella.call("papa/server/circle/generateGroup", "mobiles", MOBILE, "friendSource", "4");
        PreferenceUtil.putString(app, "country_iso", "3166-2:CN");
        signIn(MOBILE);
        run("tap tv_agree");
        return run("tap rb_friend", "item lv_friends 1", "tap tv_friend_setting");
    }

    /** Back to the friends tab, which loads the friends again, and into the settings once more. */
    private String reopen() {
        return run("back", "back", "tap rb_main", "tap rb_friend", "item lv_friends 1", "tap tv_friend_setting");
    }

    private boolean on(int toggle) {
        return ((ToggleButton) front().findViewById(toggle)).isToggleOn();
    }

    @Test
    public void theRemarkPinNoticeAndLocationSharingAreKeptAndShownAgain() throws Exception {
        openBellasSettings();
        assertTrue(on(R.id.self_close_toggle) && on(R.id.notice_me_toggle) && !on(R.id.toggle));
        run("tap tv_remark", "type et_remark Bee");
        assertTrue(run("tap tv_save").contains("\"Bee\""));
        run("tap toggle", "tap notice_me_toggle");
        assertTrue(run("tap self_close_toggle").contains("\"You do not share your location with this friend\""));

        String again = reopen();
        assertTrue(again, again.contains("\"Bee\"") && again.contains("\"Nickname: Bella\""));
        assertTrue(again, again.contains("\"You do not share your location with this friend\"") && !again.contains("[ll_hide_2_hour]"));
        assertTrue(on(R.id.toggle) && !on(R.id.notice_me_toggle) && !on(R.id.self_close_toggle));
    }

    @Test
    public void hidingForHoursIsKeptUntilStoppedAndTheFriendCanBeDeleted() throws Exception {
        openBellasSettings();
        run("tap ll_hide_2_hour");
        String cancelled = run("tap tv_cancel_hide_text");
        assertFalse(cancelled, cancelled.contains("[tv_confirm_hide_text]"));
        run("tap ll_hide_9_hour");
        String hidden = run("tap tv_confirm_hide_text");
        assertTrue(hidden, hidden.contains("\"You are hidden from this friend's map\"") && hidden.contains("[tv_stop_hiding_text]"));

        String again = reopen();
        assertTrue(again, again.contains("\"You are hidden from this friend's map\"") && (again.contains("\"09:00:00\"") || again.contains("\"08:59:5")));
        String stopped = run("tap tv_stop_hiding_text");
        assertFalse(stopped, stopped.contains("hidden from this friend's map"));
        assertFalse(reopen().contains("hidden from this friend's map"));

        run("tap fr_more", "tap tv_delete_friend_popup");
        String friends = run("tap tv_cancel");
        assertFront(MainActivity300.class);
        assertFalse(friends, friends.contains("\"Bella\""));
    }
}
