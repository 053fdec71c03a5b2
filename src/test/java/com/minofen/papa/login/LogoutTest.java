package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class LogoutTest extends ScreenTest {

    @Test
    public void loggingOutOrAnExpiredSessionEndsAtTheGuide() {
        signIn("2025550123");
        Activity main = front();
        run("tap rb_home_mine", "tap rl_setting");
        Activity settings = front();
        run("tap logout_text", "tap tv_cancel");

        assertFront(GuideActivity.class);
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", PreferenceUtil.getString(app, "token", ""));

        run("tap phone_login", "type login_phone_edittext 2025550199", "tap btn_send_code");
        run("type login_code_edittext " + backend.captchaFor("2025550199"), "tap login_btn");
        assertFront(CompleteUserInfoActivity.class);
        PreferenceUtil.putString(app, "token", "signed-in-elsewhere");
        String screen = run("type tv_nickname_complete Bob", "tap btn_complete_next");

        assertFront(GuideActivity.class);
        assertTrue(screen, screen.contains("toast: \"Your login has expired"));
    }
}
