package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.ProtectStartActivity;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.WarningActivity;

import org.junit.Test;

/** Job 2: a timed protection counts down, the safe password ends it, and running out raises the alarm. */
public class CounterTest extends ProtectScreenTest {

    @Test
    public void aTimedProtectionCountsDownAndTheSafePasswordEndsIt() {
        signInWithSafePassword("2025550101");
        open(ProtectStartActivity.class, null);

        String screen = run("tap tv_protect_start");
        assertFront(CounterActivity.class);
        assertTrue(screen, screen.contains("\"30:00\"") && screen.contains("[camouflage_call]") && screen.contains("[iv_sence]"));
        screen = run("wait 2");
        assertTrue(screen, screen.contains("\"29:58\""));

        run("tap tv_alarm");
        assertFront(InputPwdActivity.class);
        screen = typePassword("9876");
        assertFront(InputPwdActivity.class);
        assertTrue(screen, screen.contains("toast: \"The safe password is wrong\""));

        screen = typePassword(SAFE_PASSWORD);
        assertFront(SafeOverActivity.class);
        assertTrue(screen, screen.contains("\"Protected for "));
    }

    @Test
    public void whenTheTimeRunsOutTheAlarmGoesOff() {
        signInWithSafePassword("2025550102");
        open(ProtectStartActivity.class, null);
        run("tap tv_protect_start");
        // the counter as the main screen re-enters it with two seconds left on the server's timer
        open(CounterActivity.class, counterIntent(2000));

        run("wait 3");
        assertFront(WarningActivity.class);
    }
}
