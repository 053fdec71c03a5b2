package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.minofen.papa.activity.CancelWarningActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.SafeOverActivity;
import com.minofen.papa.protect.ProtectScreenTest;

import org.junit.Test;

public class CancelWarningTest extends ProtectScreenTest {

    @Test
    public void aWarningIsCancelledWithTheSafePassword() {
        signInReadyToProtect("13800138000");
        run("tap tv_home", "tap tv_main_alarm", "wait 1");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedAudioRecord", false);
        String screen = open(CancelWarningActivity.class, new Intent().putExtra("bundle", bundle));
        assertTrue(screen, screen.contains("[tv_cancel_warning]"));
        run("tap tv_cancel_warning");
        typePassword(SAFE_PASSWORD);
        assertFront(SafeOverActivity.class);
        // The warning screen closed with the warning: back no longer finds it (it ignores back).
        run("back");
        assertFront(MainActivity300.class);
    }
}
