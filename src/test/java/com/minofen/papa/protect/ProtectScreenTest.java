package com.minofen.papa.protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.ScreenTest;

/** Helpers of the protection tests: a user ready to protect, screens opened by the app's Intents. */
public abstract class ProtectScreenTest extends ScreenTest {

    protected static final String SAFE_PASSWORD = "1234";

    /**
     * Signs in in China and completes the profile as the home panel asks before the first protection:
     * an emergency contact, then the safe password typed twice. Ends on the main screen.
     */
    protected String signInReadyToProtect(String mobile) {
        String userId = signInInChina(mobile);
        run("tap tv_dialog_cancel", "tap tv_home", "tap tv_start_protect", "type emergency_contact_name Bob",
                "type emergency_contact_number 13900139000", "tap emergency_contact_relation", "tap rl_option_two",
                "tap user_root 1", "tap next_step_btn");
        for (int i = 0; i < 2; i++) {
            typePassword(SAFE_PASSWORD);
            run("tap iv_finish");
        }
        return userId;
    }

    /** Starts a timed protection from the home panel; ends on the counter with voice help left off. */
    protected String startProtection() {
        run("tap tv_home", "tap tv_start_protect");
        return run("tap tv_confirm");
    }

    /** Opens a screen with the Intent the app starts it with; returns the screen in front. */
    protected String open(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        app.startActivity(intent);
        return run("screen");
    }

    /** The counter's Intent when a timer protection with that many ms left is (re)entered. */
    protected static Intent counterIntent(long interval) {
        Bundle bundle = new Bundle();
        bundle.putLong("interval", interval);
        return new Intent().putExtra("bundle", bundle);
    }

    /** Types a 4-digit password on the keyboard in front; returns the screen after the reply. */
    protected String typePassword(String digits) {
        for (char digit : digits.toCharArray()) {
            run("tap input_number_" + digit);
        }
        return run("wait 1");
    }
}
