package com.minofen.papa.video;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.VideoHelpActivity;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.main.activity.VideoWaitWarningActivity;
import com.minofen.papa.main.activity.VideoWarningActivity;
import com.minofen.papa.protect.ProtectScreenTest;
import com.netease.LSMediaCapture.lsMediaCapture;

import org.junit.Test;

import java.time.Duration;

/** Job 7: the video warning streams, counts down its five minutes, and the safe password ends it. */
public class VideoWarningTest extends ProtectScreenTest {

    /** The video warning as its waiting screen starts it, with what it streams under "data". */
    private String openVideoWarning(String pushUrl) {
        VideoWaitWarningActivity.PublishParam param = new VideoWaitWarningActivity.PublishParam();
        param.pushUrl = pushUrl;
        param.streamType = lsMediaCapture.StreamType.AV;
        param.formatType = lsMediaCapture.FormatType.RTMP;
        param.frontCamera = true;
        return open(VideoWarningActivity.class, new Intent().putExtra("data", param));
    }

    /**
     * Signs in, adds an emergency contact as the main screen asks before the first protection, sets the
     * safe password on the mine tab and starts a protection, as a user does before a warning.
     */
    private void protect(String mobile) {
        signIn(mobile);
        run("tap tv_dialog_cancel", "tap tv_start_protect", "tap tv_dialog_confirm", "tap ll_call_add",
                "type contact_name Bob", "type contact_number 13900139000", "tap emergencyContactRelation",
                "tap rl_option_two", "tap user_root 1", "tap add_new_contact_btn", "back", "back", "back");
        run("tap rb_home_mine", "tap rl_safe_password", "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next",
                "type et_safe_pwd " + SAFE_PASSWORD, "tap tv_pwd_next", "tap rb_home_safe");
        run("tap tv_start_protect", "tap tv_protect_start");
    }

    @Test
    public void theVideoWarningCountsDownAndTheSafePasswordEndsIt() {
        protect("2025550171");

        String screen = openVideoWarning("rtmp://live.example/papa/1");
        assertFront(VideoWarningActivity.class);
        assertTrue(screen, screen.contains("\"05:00\""));
        screen = run("wait 6");
        assertTrue(screen, screen.contains("\"04:54\"") && screen.contains("\"Recording the sound around you\""));

        run("tap activity_warning_video_video_end_warning_text_view");
        assertFront(InputPwdActivity.class);
        screen = typePassword(SAFE_PASSWORD);
        assertFront(SafeOverActivity.class);
        assertTrue(screen, screen.contains("\"Protected for "));
    }

    @Test
    public void backKeepsTheVideoWarningAndItsEndOpensTheHelpScreen() {
        openVideoWarning("rtmp://live.example/papa/2");
        run("back");
        assertFront(VideoWarningActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        String screen = run("screen");
        assertFront(VideoHelpActivity.class);
        assertTrue(screen, screen.contains("Help is on its way"));
    }

    @Test
    public void withoutAStreamUrlNoCountdownRuns() {
        String screen = openVideoWarning("");
        assertTrue(screen, screen.contains("toast: \"The video could not be connected\""));
        screen = run("wait 6");
        assertFalse(screen, screen.contains(":5"));
        assertFront(VideoWarningActivity.class);
    }
}
