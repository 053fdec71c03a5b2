package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.activity.IndexActivity;
import com.minofen.papa.activity.LoginActivity;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.protect.ProtectScreenTest;

import org.junit.Test;

public class IndexScreenTest extends ProtectScreenTest {

    @Test
    public void theOlderMainScreenStartsATimedProtectionThatTheSafePasswordEnds() {
        signInReadyToProtect("13800138000");
        open(LoginActivity.class, null);
        run("type login_edit_phonenumber 13800138000", "tap verify_btn");
        run("type login_verify_password " + backend.captchaFor("13800138000"), "tap login_btn", "wait 1");
        assertFront(IndexActivity.class);
        run("tap guide1_confirm", "tap guide2_confirm", "tap close_authority_dialog");
        String screen = run("tap tv_begin_count_down", "wait 2");
        assertTrue(screen, screen.contains("\"29 : 5") && screen.contains("[tv_have_safe]"));

        run("tap guide3_confirm", "tap tv_have_safe");
        typePassword(SAFE_PASSWORD);
        assertFront(SafeOverActivity.class);
    }
}
