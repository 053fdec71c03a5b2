package com.minofen.papa.protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.ScreenTest;

/** Helpers of the protection tests: a user ready to protect, screens opened by the app's Intents. */
public abstract class ProtectScreenTest extends ScreenTest {

    protected static final String SAFE_PASSWORD = "1234";

    /**
     * Signs in in China and gets ready as the app asks before the first protection: the home panel asks
     * for an emergency contact, the mine tab sets the safe password. Ends on the main screen.
     */
    protected String signInReadyToProtect(String mobile) {
        String userId = signInInChina(mobile);
        run("tap tv_dialog_cancel", "tap tv_home", "tap tv_main_protect", "tap tv_dialog_confirm", "tap ll_call_add",
                "type contact_name Bob", "type contact_number 13900139000", "tap emergencyContactRelation",
                "tap rl_option_two", "tap user_root 1", "tap add_new_contact_btn", "back", "back", "back");
        run("tap rb_mine", "tap ll_safe_code", "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next",
                "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next", "tap rb_main");
        return userId;
    }

    /** Starts a timed protection of 30 minutes from the home panel; ends on the counter with voice help left off. */
    protected String startProtection() {
        run("tap tv_home", "tap tv_main_protect", "tap tv_protect_start");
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
