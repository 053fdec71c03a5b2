package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.WaitWarningActivity;
import com.minofen.papa.main.activity.WarningActivity;

import org.junit.Test;

/** Job 3: calling for help at once raises the alarm, records and uploads the sound; the safe password ends it. */
public class SosTest extends ProtectScreenTest {

    @Test
    public void theAlarmRecordsUploadsAndEndsWithTheSafePassword() {
        signInWithSafePassword("2025550111");
        // as the main screen opens it once the user has an emergency contact
        String screen = open(WaitWarningActivity.class, new Intent().putExtra("type", "software"));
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
        run("tap image_back");
        assertFront(MainActivity300.class);
    }
}
