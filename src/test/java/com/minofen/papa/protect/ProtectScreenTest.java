package com.minofen.papa.protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.ScreenTest;

/** Helpers of the protection tests: a user with a safe password, screens opened by the app's Intents. */
public abstract class ProtectScreenTest extends ScreenTest {

    protected static final String SAFE_PASSWORD = "1234";

    /** Signs in and sets the safe password on the mine tab, as a user does before protecting. */
    protected String signInWithSafePassword(String mobile) {
        String userId = signIn(mobile);
        run("tap rb_home_mine", "tap rl_safe_password", "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next",
                "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next", "tap rb_home_safe");
        return userId;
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

    /** Types a 4-digit password on the safe password keyboard; returns the screen after the reply. */
    protected String typePassword(String digits) {
        for (char digit : digits.toCharArray()) {
            run("tap input_number_" + digit);
        }
        return run("wait 1");
    }
}
