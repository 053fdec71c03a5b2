package com.minofen.papa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.MainActivity300;

import org.junit.Test;

public class MainScreenTest extends ScreenTest {

    private boolean shown(int fragment) {
        return ((MainActivity300) front()).getSupportFragmentManager().findFragmentById(fragment).isVisible();
    }

    @Test
    public void eachTabShowsItsFragmentAndDoubleBackLeaves() {
        signInInChina("13800138000");
        assertFront(MainActivity300.class);
        assertTrue(shown(R.id.frag_protect));
        // the keep-alive advice the protect tab opens on the first start
        run("tap tv_dialog_cancel");

        run("tap rb_friend");
        assertTrue(shown(R.id.frag_friend) && !shown(R.id.frag_protect));
        run("tap rb_life");
        assertTrue(shown(R.id.frag_life) && !shown(R.id.frag_friend));
        run("tap rb_mine");
        assertTrue(shown(R.id.frag_mine) && !shown(R.id.frag_life));
        run("tap tv_home");
        assertTrue(shown(R.id.frag_main));
        run("tap rb_main");
        assertTrue(shown(R.id.frag_protect) && !shown(R.id.frag_main) && !shown(R.id.frag_mine));

        assertTrue(run("back").contains("toast: \"" + app.getString(R.string.quit_message)));
        run("back");
        assertEquals(null, front());
    }
}
