package com.minofen.papa.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.AddNewFriendActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.ProtectStartActivity;
import com.minofen.papa.main.activity.SafeAreaListTabActivity;
import com.minofen.papa.main.activity.VipPayActivity;

import org.junit.Test;

/** Job 1: the protect tab of the main screen in China: its state panel follows the account status, its buttons open their screens. */
public class ProtectTabTest extends ProtectScreenTest {

    @Test
    public void theStatePanelShowsARunningProtectionAndTheButtonsOpenTheirScreens() {
        signInInChina("13800138001");
        String screen = run("tap tv_dialog_cancel");
        assertFront(MainActivity300.class);
        assertFalse(screen, screen.contains("[fl_state]"));

        run("tap fb_friend");
        assertFront(AddNewFriendActivity.class);
        run("back", "tap fb_safezone");
        assertFront(SafeAreaListTabActivity.class);
        run("back", "tap fb_vip");
        assertFront(VipPayActivity.class);
        run("back");

        open(ProtectStartActivity.class, null);
        run("tap tv_protect_start", "tap tv_confirm");
        // the main screen as the app opens it again while the protection runs
        screen = open(MainActivity300.class, null);
        assertTrue(screen, screen.contains("[fl_state]") && screen.contains("\"Protecting you: tap when you are safe\""));
        assertTrue(screen, screen.contains("\"29:5"));
        run("tap fl_state");
        assertFront(InputPwdActivity.class);
    }
}
