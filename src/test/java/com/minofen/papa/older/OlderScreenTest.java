package com.minofen.papa.older;

import android.content.Intent;

import com.minofen.papa.ScreenTest;

/**
 * The older screens are opened from an Intent, as Android starts them.
 */
abstract class OlderScreenTest extends ScreenTest {

    /** Starts the screen as Android would; returns it as shown. */
    String open(Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return run("screen");
    }
}
