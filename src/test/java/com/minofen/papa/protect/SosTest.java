package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.WarningActivity;

import org.junit.Test;

/** Job 3: calling for help at once raises the alarm, records and uploads the sound; the safe password ends it. */
public class SosTest extends ProtectScreenTest {

    @Test
    public void theAlarmRecordsUploadsAndEndsWithTheSafePassword() {
        signInReadyToProtect("13800138111");
        String screen = run("tap tv_home", "tap tv_main_alarm");
        assertFront(WarningActivity.class);
        assertTrue(screen, screen.contains("Audio recording starts now"));

        screen = run("tap ll_cancel");
        assertTrue(screen, screen.contains("\"00:29\""));
        screen = run("wait 31");
        assertTrue(screen, screen.contains("\"Recording uploaded\""));

        run("tap tv_cancel_warning");
        assertFront(InputPwdActivity.class);
        screen = typePassword(SAFE_PASSWORD);
        assertFront(SafeOverActivity.class);
        assertTrue(screen, screen.contains("\"Protected for "));
        screen = run("tap image_back");
        assertFront(MainActivity300.class);
        assertFalse(screen, screen.contains("[fl_state]"));
    }
}
