package com.minofen.papa.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.protocol.bean.CancelWarning;

import org.junit.Test;

/** The share dialogs, each target ending at its stand-in or outside the app. */
public class ShareTest extends ScreenTest {

    @Test
    public void theAppIsSharedOverseasToFacebookTwitterAndMessages() {
        signIn("2025550123");
        run("tap tv_dialog_cancel");
        String screen = run("tap rb_home_mine", "tap rl_share", "wait 1");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("\"Facebook\""));

        screen = run("tap facebook");
        assertTrue(screen, screen.contains("outside the app") && screen.contains("package=com.facebook.katana")
                && screen.contains("share.example%2Fapp") && !screen.contains("--- dialog"));
        screen = run("tap rl_share", "wait 1", "tap twitter");
        assertTrue(screen, screen.contains("package=com.twitter.android"));
        screen = run("tap rl_share", "wait 1", "tap messenger");
        assertTrue(screen, screen.contains("outside the app: smsto:") && screen.contains("sms_body="));
    }

    @Test
    public void theSafetyNoticeGoesToWeChatQqAndMessages() {
        signInInChina("13800138000");
        // as the password screen opens it when a protection ends safely
        front().startActivity(new Intent(front(), SafeOverActivity.class).putExtra("warningData", new CancelWarning()));
        String screen = run("screen", "tap text_next");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("[img_wx]"));
        screen = run("tap img_wx");
        assertTrue(screen, screen.contains("toast: \"Please install WeChat first\""));
        screen = run("tap text_next", "tap img_qq");
        assertTrue(screen, screen.contains("toast: \"Sharing failed\""));
        screen = run("tap text_next", "tap img_sms");
        assertTrue(screen, screen.contains("outside the app: smsto:") && screen.contains("safetyShare"));
    }
}
