package com.minofen.papa.main;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.MainActivity300;

import org.junit.Test;

public class MainScreenTest extends ScreenTest {

    @Test
    public void aUserInChinaLogsInToTheMainScreen() {
        signInInChina("13800138000");

        assertFront(MainActivity300.class);
    }
}
