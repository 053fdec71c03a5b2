package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.VoiceWakeuper;
import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.WarningActivity;

import org.junit.Test;

/** Job 9: with voice help on, a wake word heard during a protection raises the alarm. */
public class VoiceWakeTest extends ProtectScreenTest {

    /** Starts a protection and turns voice help on from the tip the counter shows the first time. */
    private String protectWithVoiceHelp(String mobile) {
        signInReadyToProtect(mobile);
        run("tap tv_home", "tap tv_main_protect", "tap tv_protect_start");
        return run("tap tv_cancel");
    }

    /** The phone hears the wake word of that id ("Help me" is 0). */
    private String hear(int wordId) {
        VoiceWakeuper.getWakeuper().wakeForTest("{\"id\":" + wordId + "}");
        return run("screen");
    }

    @Test
    public void aWakeWordRaisesTheAlarm() {
        String screen = protectWithVoiceHelp("13800138301");
        assertFront(CounterActivity.class);
        assertTrue(screen, screen.contains("toast: \"语音唤醒启动成功\""));

        hear(0);
        assertFront(WarningActivity.class);
    }

    @Test
    public void voiceHelpSwitchedOffHearsNothing() {
        protectWithVoiceHelp("13800138302");
        String screen = run("tap love_lock");
        assertTrue(screen, screen.contains("--- popup") && screen.contains("\"Call for help by voice\""));
        run("tap tb_voice_wake", "tap tv_voice_wake_close");

        hear(0);
        assertFront(CounterActivity.class);
    }
}
