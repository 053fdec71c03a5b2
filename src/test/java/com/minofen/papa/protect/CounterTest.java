package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.ProtectStartActivity;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.WarningActivity;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import org.junit.Test;

/** Job 2: a timed protection counts down, the safe password ends it, and running out raises the alarm. */
public class CounterTest extends ProtectScreenTest {

    @Test
    public void aTimedProtectionCountsDownAndTheSafePasswordEndsIt() {
        signInReadyToProtect("13800138101");
        String screen = startProtection();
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
        screen = run("tap image_back");
        assertFront(MainActivity300.class);
        assertFalse(screen, screen.contains("[fl_state]"));
    }

    @Test
    public void theCounterAndTheSettingsPickTheContactsToShareTheTripWith() {
        signInReadyToProtect("13800138104");
        String screen = startProtection();
        assertTrue(screen, screen.contains("\"Share my trip with these contacts\"") && screen.contains("\"13900139000\""));
        screen = run("tap toggle", "tap tv_share_cancel");
        assertTrue(screen, screen.contains("toast: \"Auto share saved\"") && !screen.contains("[tv_share_cancel]"));
        run("tap tv_alarm");
        typePassword(SAFE_PASSWORD);

        run("tap image_back", "tap rb_mine", "tap action_bar_setting", "tap rl_remind_setting", "tap auto_share_btn");
        assertTrue(autoShareOn());
        screen = run("tap toggle", "tap user_root 1", "tap auto_share_btn");
        assertTrue(screen, screen.contains("\"Bob\""));
        assertFalse(autoShareOn());
    }

    private boolean autoShareOn() {
        return ((ToggleButton) front().findViewById(R.id.toggle)).isToggleOn();
    }

    @Test
    public void aForgottenSafePasswordIsSentToTheContactsOnlyWhenConfirmed() {
        signInReadyToProtect("13800138105");
        startProtection();
        run("tap tv_alarm", "tap rl_forget_password");
        String screen = run("tap tv_cancel");
        assertFalse(screen, screen.contains("--- dialog") || screen.contains("toast:"));

        run("tap rl_forget_password");
        screen = run("tap tv_confirm");
        assertTrue(screen, screen.contains("toast: \"发送成功\""));
        screen = run("tap rl_forget_password");
        assertTrue(screen, screen.contains("toast: \"一分钟内只能发送一次密码给好友\"") && !screen.contains("--- dialog"));
    }

    @Test
    public void whenTheTimeRunsOutTheAlarmGoesOff() {
        signInReadyToProtect("13800138102");
        startProtection();
        // the counter as the app enters it again with two seconds left on the stand-in's timer
        open(CounterActivity.class, counterIntent(2000));

        run("wait 3");
        assertFront(WarningActivity.class);
    }

    @Test
    public void abroadTheMainScreenCountsTheContactsBeforeProtecting() {
        signIn("2025550301");
        String screen = run("tap tv_dialog_cancel", "tap tv_start_protect");
        assertTrue(screen, screen.contains("\"No emergency contact\""));
        run("tap tv_dialog_confirm", "tap ll_call_add", "type contact_name Bob", "type contact_number 13900139000",
                "tap emergencyContactRelation", "tap rl_option_two", "tap user_root 1", "tap add_new_contact_btn",
                "back", "back", "back");

        run("tap tv_start_protect");
        assertFront(ProtectStartActivity.class);
        screen = run("tap tv_protect_start");
        assertFront(CounterActivity.class);
        assertTrue(screen, screen.contains("\"30:00\""));

        // the decoy sound stops when the counter is left, and plays again on coming back
        run("tap tv_sham_voice", "tap iv_sence", "back");
        assertFront(CounterActivity.class);
        assertTrue(front().findViewById(R.id.tv_sham_voice).isClickable());
    }
}
