package com.minofen.papa.login;

import static org.junit.Assert.assertTrue;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.oversea.MainActivityOversea;

import org.junit.Test;

public class StartTest extends ScreenTest {

    @Test
    public void aFirstStartAsksForPermissionsAndOpensTheGuide() {
        String screen = launch();

        assertFront(GuideActivity.class);
        assertTrue(screen, screen.contains("granted android.permission.READ_PHONE_STATE"));
        assertTrue(screen, screen.contains("[viewflow] page 0 of 4"));
    }

    @Test
    public void aUserWithACompleteProfileLogsInToTheMainScreen() {
        signIn("2025550123");

        assertFront(MainActivityOversea.class);
    }
}
