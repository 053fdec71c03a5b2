package com.minofen.papa.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.minofen.papa.ScreenTest;
import com.privinex.ui.PajfVideoHelper;
import com.privinex.ui.video.VideoActivity;

import org.junit.Test;

/** Job 7: the video call module queues a call to an agent; the user hangs up, or the queue gives up. */
public class VideoCallTest extends ScreenTest {

    private String startVideoChat() {
        PajfVideoHelper helper = PajfVideoHelper.getInstance();
        helper.setAppContext(app);
        helper.startVideoChat("32639925", "{\"videoSessionUUID\":\"s1\"}", "Near the station", 30);
        return run("screen");
    }

    @Test
    public void aQueuedCallWaitsAndTheUserHangsUp() {
        String screen = startVideoChat();
        assertFront(VideoActivity.class);
        assertTrue(screen, screen.contains("\"Near the station\"") && screen.contains("[gd_video_hang_up_button_iv]"));
        screen = run("wait 2");
        assertTrue(screen, screen.contains("\"In an emergency, call 110\"") && !screen.contains("[gd_video_accept_button_iv]"));

        screen = run("tap gd_video_hang_up_button_iv");
        assertFalse(screen, screen.contains("toast:"));
        assertFalse(front() instanceof VideoActivity);
    }

    @Test
    public void whenNoAgentAnswersInThreeMinutesTheCallEnds() {
        startVideoChat();
        String screen = run("wait 179");
        assertTrue(front() instanceof VideoActivity);
        screen = run("wait 2");
        assertTrue(screen, screen.contains("toast: \"All agents are busy; please try again later\""));
        assertFalse(front() instanceof VideoActivity);
    }

    @Test
    public void noCallStartsWhileThePhoneIsInACall() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        String screen = startVideoChat();
        assertFalse(front() instanceof VideoActivity);
        assertTrue(screen, screen.contains("toast: \"麦克风占用中，请稍后再试！\""));
    }
}
