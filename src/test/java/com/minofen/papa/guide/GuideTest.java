package com.minofen.papa.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.guidecounter.GuideInputPwdActivity;
import com.minofen.papa.guidecounter.GuideProtectStartActivity;
import com.minofen.papa.main.activity.GuideAkeyCleanActivity;
import com.minofen.papa.oversea.GuideCounterActivityOversea;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

/** The first-use guides: a protection to try, the alarm, the safe password; the one-tap clean help. */
public class GuideTest extends ScreenTest {

    private void open(Class<? extends Activity> screen) {
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
    }

    @Test
    public void theGuideGoesFromTheTimeToASavedPassword() {
        signIn("2025550123");
        open(GuideProtectStartActivity.class);
        String screen = run("screen");
        assertTrue(screen, screen.contains("\"00:30:00\""));

        screen = run("tap btn_guide_start", "tap btn_bottom_main", "tap btn_bottom_warning", "tap btn_safe",
                "tap btn_modify", "type et_input_pwd 2468", "tap btn_confirm");
        assertFront(MainActivityOversea.class);
        assertEquals("2468", PreferenceUtil.getString(app, "safe_password"));
        assertEquals("2025550123_1", PreferenceUtil.getString(app, "user_isModifyed"));
    }

    @Test
    public void theOverseasGuideSavesThePasswordToo() {
        signIn("2025550123");
        open(GuideCounterActivityOversea.class);
        run("tap btn_bottom_main", "tap btn_bottom_warning", "tap btn_safe", "tap btn_modify",
                "type et_input_pwd 1357", "tap btn_confirm");

        assertFront(MainActivityOversea.class);
        assertEquals("1357", PreferenceUtil.getString(app, "safe_password"));
    }

    @Test
    public void aPasswordOfFewerThanFourDigitsIsNotSent() {
        signIn("2025550123");
        open(GuideInputPwdActivity.class);
        String screen = run("tap btn_modify", "type et_input_pwd 135", "tap btn_confirm");

        assertFront(GuideInputPwdActivity.class);
        assertTrue(screen, screen.contains("\"1\"") && screen.contains("\"5\"") && screen.contains("\"–\""));
        assertEquals("", PreferenceUtil.getString(app, "safe_password", ""));
    }

    @Test
    public void aSectionOfTheOneTapCleanHelpOpensAndCloses() {
        signIn("2025550123");
        open(GuideAkeyCleanActivity.class);
        run("tap vivo_layout", "wait 1");
        TextView content = (TextView) front().findViewById(R.id.vivo_akey_clean_content);
        assertTrue(content.getMaxHeight() > 0);

        run("tap vivo_layout", "wait 1");
        assertEquals(0, content.getMaxHeight());
    }
}
