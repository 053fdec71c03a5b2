package com.minofen.papa.older;

import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;

import org.junit.Test;

public class HomePanelTest extends OlderScreenTest {

    @Test
    public void theHomePanelShowsOverTheTabsAndSendsAnIncompleteProfileToItsSteps() {
        signInInChina("13800138000");
        assertFront(MainActivity300.class);
        String screen = run("tap tv_home");
        assertTrue(screen, screen.contains("[tv_start_protect]") && screen.contains("\"Alice\""));

        run("tap tv_start_protect");
        assertFront(CompleteInfoActivity.class);
    }
}
