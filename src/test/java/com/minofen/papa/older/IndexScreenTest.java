package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.minofen.papa.R;

import com.minofen.papa.activity.IndexActivity;
import com.minofen.papa.activity.LoginActivity;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.WarningActivity;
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

    @Test
    public void theUrgentModeCallsForHelp() {
        signInReadyToProtect("13800138000");
        open(LoginActivity.class, null);
        run("type login_edit_phonenumber 13800138000", "tap verify_btn");
        run("type login_verify_password " + backend.captchaFor("13800138000"), "tap login_btn", "wait 1");
        run("tap guide1_confirm", "tap guide2_confirm", "tap close_authority_dialog");
        // The wheel turned to its first length, the urgent mode (a fling the host can't make).
        ((Gallery) front().findViewById(R.id.g_mode_list)).setSelection(0);
        run("wait 1");
        // A finger on the circle's centre: the button takes the tap where it was touched.
        View circle = front().findViewById(R.id.clock_rp);
        float x = circle.getWidth() / 2f;
        float y = circle.getHeight() / 2f;
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        String screen = run("wait 2");
        assertFront(WarningActivity.class);
        assertTrue(screen, screen.contains("Your emergency contacts are told"));
    }
}
