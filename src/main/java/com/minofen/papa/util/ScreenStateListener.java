package com.minofen.papa.util;

/**
 * Told when the screen goes on or off and when the user unlocks the phone.
 */
public interface ScreenStateListener {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
