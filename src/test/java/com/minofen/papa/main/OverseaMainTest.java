package com.minofen.papa.main;

import static org.junit.Assert.assertTrue;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.oversea.SettingActivityOversea;

import org.junit.Test;

public class OverseaMainTest extends ScreenTest {

    private boolean shown(int fragment) {
        return ((MainActivityOversea) front()).getSupportFragmentManager().findFragmentById(fragment).isVisible();
    }

    @Test
    public void theOverseasMainScreenShowsProtectionMineAndTheSettings() {
        signIn("2025550123");
        assertTrue(shown(R.id.fr_home) && !shown(R.id.fr_mine));

        String screen = run("tap rb_home_mine");
        assertTrue(shown(R.id.fr_mine) && !shown(R.id.fr_home));
        assertTrue(screen, screen.contains("\"Alice\"") && screen.contains("\"25%\""));
        run("tap rl_setting");
        assertFront(SettingActivityOversea.class);
        run("tap left_btn");
        assertFront(MainActivityOversea.class);
        run("tap rb_home_safe");
        assertTrue(shown(R.id.fr_home));
    }
}
