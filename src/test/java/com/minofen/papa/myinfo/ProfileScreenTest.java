package com.minofen.papa.myinfo;

import com.minofen.papa.ScreenTest;

import org.junit.After;

/** A screen test that closes every screen at its end, so no poll of the main screen outlives it. */
public abstract class ProfileScreenTest extends ScreenTest {

    @After
    public void closeScreens() {
        for (int i = 0; i < 20 && front() != null; i++) {
            front().finish();
            run("screen");
        }
    }
}
