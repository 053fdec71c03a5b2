package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.AddNewFriendActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.SafeAreaListTabActivity;
import com.minofen.papa.main.activity.VipPayActivity;

import org.junit.Test;

/** Job 1: the protect tab of the main screen: its state panel follows the account status, its buttons open their screens. */
public class ProtectTabTest extends ProtectScreenTest {

    @Test
    public void theStatePanelShowsARunningProtectionAndTheButtonsOpenTheirScreens() {
        signInReadyToProtect("13800138001");
        String screen = run("screen");
        assertFront(MainActivity300.class);
        assertFalse(screen, screen.contains("[fl_state]"));

        run("tap fb_friend");
        assertFront(AddNewFriendActivity.class);
        run("back", "tap fb_safezone");
        assertFront(SafeAreaListTabActivity.class);
        run("back", "tap fb_vip");
        assertFront(VipPayActivity.class);
        run("back");

        startProtection();
        // the main screen as the app opens it again while the protection runs
        screen = open(MainActivity300.class, null);
        assertTrue(screen, screen.contains("[fl_state]") && screen.contains("\"Protecting you: tap when you are safe\""));
        assertTrue(screen, screen.contains("\"30:00\"") || screen.contains("\"29:5"));
        run("tap fl_state");
        assertFront(InputPwdActivity.class);
    }
}
