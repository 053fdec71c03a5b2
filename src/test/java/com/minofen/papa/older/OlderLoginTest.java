package com.minofen.papa.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.activity.IndexActivity;
import com.minofen.papa.activity.LoginActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class OlderLoginTest extends OlderScreenTest {

    @Test
    public void theOlderLoginSignsInWithTheCodeAndOpensTheOlderMainScreen() {
        backend.addUser("13800138000", "Alice", "0");
        launch();
        open(new Intent(app, LoginActivity.class));
        String screen = run("tap login_btn");
        assertTrue(screen, screen.contains("toast: \"" + app.getString(com.minofen.papa.R.string.please_input_number)));

        run("type login_edit_phonenumber 13800138000", "tap verify_btn");
        run("type login_verify_password " + backend.captchaFor("13800138000"), "tap login_btn", "wait 1");
        assertFront(IndexActivity.class);
        assertEquals("13800138000", PreferenceUtil.getString(app, "menu_user_number"));
    }
}
